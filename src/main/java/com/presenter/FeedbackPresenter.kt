/*
 * Sends user feedback in two steps. uploadImages posts the image files as one multipart request
 * and, on status "200", stores the returned URL list and calls submitFeedback. submitFeedback
 * gathers the text and user fields from the view and posts them. Every call is kept in calls so
 * that detach can cancel whatever is still running.
 */
package com.presenter

import com.base.http.ApiCallback
import com.base.http.RemoteApi
import com.base.http.RetrofitHelper
import com.domain.api.UserApi
import com.domain.model.NormalResponse
import com.domain.model.UploadImageResponse
import com.view.FeedbackView
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import java.io.File

/**
 * Uploads the feedback's images, then submits its text with their URLs.
 */
class FeedbackPresenter(private val view: FeedbackView) {
    /**
     * A getter, so each access builds the UserApi service anew from the base URL.
     */
    private val api get() = RetrofitHelper.getInstance(RemoteApi.getUrl("base")).retrofit.create(UserApi::class.java)
    private val calls = ArrayList<Call<*>>()
    /** The uploaded images' URLs, comma separated, in the order of the text's "[img] " marks. */
    private var imageUrls = ""

    fun uploadImages(files: List<File>) {
        val parts = files.map {
            MultipartBody.Part.createFormData("files", it.name, RequestBody.create(MediaType.parse("image/*"), it))
        }
        val call = api.uploadFeedbackImages(parts)
        calls.add(call)
        call.enqueue(object : ApiCallback<UploadImageResponse>() {
            override fun onSuccess(data: UploadImageResponse) {
                if (data.status == "200") {
                    // This must be set before submitFeedback runs, because that method reads it
                    // into the imgUrls field.
                    imageUrls = data.imgUrl
                    submitFeedback()
                } else {
                    view.showError(data.msg ?: "")
                }
            }

            override fun onSpecial(data: UploadImageResponse) {
            }

            override fun onFail(msg: String) {
                view.showError(msg)
            }
        })
    }

    fun submitFeedback() {
        // The view supplies the text and user fields at send time, and imgUrls is whatever the
        // last successful upload stored.
        val map = hashMapOf(
            "content" to view.getContent(),
            "imgUrls" to imageUrls,
            "userId" to view.getFeedbackUserId(),
            "loginUserName" to view.getLoginUserName(),
            "mobile" to view.getMobile()
        )
        val call = api.submitFeedback(map)
        calls.add(call)
        call.enqueue(object : ApiCallback<NormalResponse>() {
            override fun onSuccess(data: NormalResponse) {
                // The loading state ends on any answer from the server, whatever its status.
                view.dismissLoading()
                if (data.status == "200") view.onSubmitSuccess(data) else view.showError(data.msg)
            }

            override fun onSpecial(data: NormalResponse) {
            }

            override fun onFail(msg: String) {
                view.showError(msg)
            }
        })
    }

    /** Cancels the requests still under way. */
    fun detach() {
        calls.forEach { it.cancel() }
        calls.clear()
    }
}
