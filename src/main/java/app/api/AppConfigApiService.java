/*
 * Declares the Retrofit endpoints for app-wide configuration: splash agreements, the latest
 * version, the city list, bottom buttons, popups, the user token, IP, online customer service and
 * several record_order reports. Each method returns LiveData, so the Retrofit instance that
 * implements this interface must have a call adapter that produces LiveData.
 */
package app.api;

import androidx.lifecycle.LiveData;

import com.valmetor.library_base.base_api.res_data.CityInfo;
import com.valmetor.library_base.bean.BottomViewBean;
import com.valmetor.library_base.bean.DialogBean;
import com.valmetor.library_base.bean.SplashDialogBean;
import com.valmetor.library_base.bean.UniBean;
import com.valmetor.module_network.bean.ApiResponse;
import com.valmetor.module_network.bean.IResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import okhttp3.RequestBody;

/**
 * <p>描述：应用配置接口</p>
 */
public interface AppConfigApiService {


    @GET("/phoenix-server/api/v1/agreement/last_all")
    LiveData<ApiResponse<List<SplashDialogBean>>> getSplashData(@Query("platform") String platform);

    @GET("/phoenix-server/api/v1/version/latest")
    LiveData<ApiResponse<UniBean>> getUniData();


    @GET("/phoenix-server/api/v1/area/app_list")
    LiveData<ApiResponse<List<CityInfo>>> getCityList();

    /**
     * The int baiduType is turned into text and URL-encoded into the path segment, and the raw
     * ApiResponse leaves the result body untyped.
     */
    @POST("/phoenix-server/api/v1/app_device/baidu/record_order/{baiduType}")
    LiveData<ApiResponse> getBaiDuData(@Path("baiduType") int baiduType);

    /**
     * This path has no leading slash, so it resolves relative to the base URL's own path. The
     * slash-led paths in this interface replace the base URL's whole path instead. The result is
     * an IResponse rather than an ApiResponse.
     */
    @GET("app/advertisement/all")
    LiveData<IResponse> getAdDialogData();

    @GET("/phoenix-server/api/v1/page_bottom_button/detail/{id}")
    LiveData<ApiResponse<BottomViewBean>> getBottomViewData(@Path("id") String page);

    @GET("/phoenix-server/api/v1/user/token")
    LiveData<ApiResponse<String>> getUserToken();

    /**
     * The parameter named page fills the {id} segment, as it does in getBottomViewData.
     */
    @GET("/phoenix-server/api/v1/popup/config/detail/{id}")
    LiveData<ApiResponse<DialogBean>> getPopupData(@Path("id") String page);

    @GET("/phoenix-server/api/v1/common/ip")
    LiveData<ApiResponse> getIpAddress();

    @POST("/phoenix-server/api/v1/reservation/add")
    LiveData<ApiResponse> getAdvertisingData(@Body RequestBody requestBody);

    /**
     * There is no body parameter, so Retrofit sends this POST with an empty body, as it does for
     * getHuaweiData.
     */
    @POST("/phoenix-server/api/v1/app_device/tou_tiao/record_order")
    LiveData<ApiResponse> getTouTiaoData();

    @POST("/phoenix-server/api/v1/app_device/huawei/record_order")
    LiveData<ApiResponse> getHuaweiData();

    //在线客服
    @GET("/phoenix-server/api/v1/common/online_customer_service")
    LiveData<ApiResponse<String>> getOnlineCustomerService();
}
