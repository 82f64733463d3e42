package com.domain.api

import com.base.http.ApiResponse
import com.domain.model.NormalResponse
import com.domain.model.NormalStatusResponse
import com.domain.model.UploadImageResponse
import com.domain.model.UserInfoResponse
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The user's profile, avatar, emails and feedback.
 */
interface UserApi {
    /** The profile and identity data of the user of token. */
    @GET("app/user/info")
    fun getUserInfo(@Query("token") token: String): Call<UserInfoResponse>

    /** Stores the image as the user's avatar and answers its URL. */
    @Multipart
    @POST("app/user/uploadHeadImg")
    fun uploadHeadImage(@Part file: MultipartBody.Part, @Query("token") token: String): Call<UploadImageResponse>

    /** {changeNo, emailNo, userName} */
    @POST("app/user/changeEmail")
    fun sendChangeEmail(@Body map: Map<String, String>): Call<ApiResponse<NormalStatusResponse>>

    /** {orderNo, emailNo} */
    @POST("app/order/sendEmail")
    fun sendOrderEmail(@Body map: Map<String, String>): Call<ApiResponse<NormalStatusResponse>>

    /** Stores the feedback images; imgUrl answers their URLs, comma separated, in order. */
    @Multipart
    @POST("app/feedback/uploadImages")
    fun uploadFeedbackImages(@Part files: List<MultipartBody.Part>): Call<UploadImageResponse>

    /** {content, imgUrls, userId, loginUserName, mobile} */
    @POST("app/feedback/submit")
    fun submitFeedback(@Body map: Map<String, String>): Call<NormalResponse>
}
