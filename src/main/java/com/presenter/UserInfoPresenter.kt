/*
 * Drives the profile screen through three requests: loading the profile, setting the gender and
 * uploading an avatar, each enqueued and kept in calls. The view is held only between attachView
 * and detachView, and every callback reaches it through a nullable reference, so answers that
 * arrive after detach are dropped. detachView cancels the pending calls first. The stored token is
 * read from preferences at each request, while the avatar upload takes its token as a parameter.
 */
package com.presenter

import com.base.http.ApiCallback
import com.base.http.ApiResponse
import com.base.http.RemoteApi
import com.base.http.RetrofitHelper
import com.base.utils.AppContextHolder
import com.base.utils.PrefsHelper
import com.domain.api.UserApi
import com.domain.api.UserNameApi
import com.domain.model.UploadImageResponse
import com.domain.model.UserInfoResponse
import com.view.UserInfoView
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call

/**
 * Loads the user's profile and changes its gender and avatar on the server.
 */
class UserInfoPresenter {
    private var view: UserInfoView? = null
    private val calls = ArrayList<Call<*>>()
    /**
     * Rebuilt from the base URL's helper on each access.
     */
    private val retrofit get() = RetrofitHelper.getInstance(RemoteApi.getUrl("base")).retrofit

    fun attachView(view: UserInfoView) {
        this.view = view
    }

    fun detachView() {
        cancelRequests()
        view = null
    }

    fun cancelRequests() {
        calls.forEach { it.cancel() }
        calls.clear()
    }

    /**
     * Read fresh on every call, so a token saved after login is picked up without recreating the
     * presenter.
     */
    private fun token(): String =
        PrefsHelper.getString(AppContextHolder.getContext(), PrefsHelper.PrefKey.USER_TOKEN, "")

    fun loadUserInfo() {
        val call = retrofit.create(UserApi::class.java).getUserInfo(token())
        calls.add(call)
        call.enqueue(object : ApiCallback<UserInfoResponse>() {
            override fun onSuccess(data: UserInfoResponse) {
                // Status "200" means success; any other status shows the server's msg.
                if (data.status == "200") view?.showUserInfo(data) else view?.showToast(data.msg)
            }

            override fun onSpecial(data: UserInfoResponse) {
            }

            override fun onFail(msg: String) {
                view?.showToast(msg)
            }
        })
    }

    /** gender: 0 female, 1 male. */
    fun updateGender(gender: Int) {
        view?.showLoading("保存中...")
        val context = AppContextHolder.getContext()
        // userId and token come from preferences, and gender is sent as text, so 1 becomes "1".
        val map = hashMapOf(
            "userId" to PrefsHelper.getString(context, PrefsHelper.PrefKey.USER_ID, ""),
            "gender" to gender.toString(),
            "token" to token()
        )
        val call = retrofit.create(UserNameApi::class.java).updateUserInfo(map)
        calls.add(call)
        call.enqueue(object : ApiCallback<ApiResponse<Any>>() {
            override fun onSuccess(data: ApiResponse<Any>) {
                view?.dismissLoading()
                // businessCode 0 is success; the view then shows the gender that was sent, not a
                // value taken from the answer.
                if (data.businessCode == 0) view?.showGender(gender) else view?.showToast(data.description)
            }

            override fun onSpecial(data: ApiResponse<Any>) {
            }

            override fun onFail(msg: String) {
                view?.dismissLoading()
                view?.showToast(msg)
            }
        })
    }

    /** Uploads the cropped avatar image (fileBody) as the user's of token. */
    fun uploadHeadImage(fileBody: RequestBody, token: String) {
        view?.showLoading("上传中...")
        // The body is sent as a part named "file" with the fixed file name head.png.
        val part = MultipartBody.Part.createFormData("file", "head.png", fileBody)
        val call = retrofit.create(UserApi::class.java).uploadHeadImage(part, token)
        calls.add(call)
        call.enqueue(object : ApiCallback<UploadImageResponse>() {
            override fun onSuccess(data: UploadImageResponse) {
                view?.dismissLoading()
                // On status "200" the view gets the new avatar URL from imgUrl.
                if (data.status == "200") view?.onUploadSuccess(data.imgUrl) else view?.showToast(data.msg)
            }

            override fun onSpecial(data: UploadImageResponse) {
            }

            override fun onFail(msg: String) {
                view?.dismissLoading()
                view?.showToast(msg)
            }
        })
    }
}
