package app.api;

import androidx.lifecycle.LiveData;

import com.valmetor.library_base.base_api.res_data.UserInfo;
import com.valmetor.module_network.bean.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

/**
 * <p>描述：登录接口</p>
 */
public interface LoginApiService {


    /**
     * 发送短信验证码
     */
    @POST("/phoenix-server/api/v1/captcha/sms/send")
    LiveData<ApiResponse> sendSmsCode(@Body RequestBody requestBody);


    /**
     * 校验短信验证码
     */
    @POST("/phoenix-server/api/v1/captcha/sms/validate")
    LiveData<ApiResponse> validateSmsCode(@Body RequestBody requestBody);


    /**
     * 手机号登录or注册
     */
    @POST("/user_server/api/v1/user/login/mobile")
    LiveData<ApiResponse<UserInfo>> loginOrRegister(@Body RequestBody requestBody);
    /**
     * 极光认证获取用户信息
     */
    @POST("/phoenix-server/api/v1/user/login/jiguang")
    LiveData<ApiResponse<UserInfo>> loginByJiguang(@Body RequestBody requestBody);


}
