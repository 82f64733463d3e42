package app.api;

import androidx.lifecycle.LiveData;

import com.valmetor.library_base.base_api.res_data.LocalTopBean;
import com.valmetor.library_base.bean.CaseInfoBean;
import com.valmetor.library_base.bean.ChatInfo;
import com.valmetor.library_base.bean.DesignerBean;
import com.valmetor.library_base.bean.DiscountBean;
import com.valmetor.library_base.bean.EvaluationBean;
import com.valmetor.library_base.bean.MapBean;
import com.valmetor.library_base.bean.ReadyInfo;
import com.valmetor.module_network.bean.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import okhttp3.RequestBody;

/**
 * <p>描述：本地接口</p>
 */
public interface LocalApiService {

    /**
     * 获取地方装修列表
     */
    @GET("/phoenix-server/api/v1/local_decorate/list")
    LiveData<ApiResponse<List<LocalTopBean>>> getLocalDecorateList(@Query("areaCode") String area);


    /**
     * 获取本地口碑
     */
    @GET("/phoenix-server/api/v1/public_praise/list")
    LiveData<ApiResponse<EvaluationBean>> getPublicPraiseList(@Query("bundledCity") String bundledCity, @Query("pageNum") int pageNum, @Query("pageSize") String pageSize);

    /**
     * 本地模块 获取本地案例列表
     */
    @GET("/phoenix-server/api/v1/case/local_case")
    LiveData<ApiResponse<List<CaseInfoBean>>> getLocalCases(@Query("areaCode") String area);

    /**
     * 获取设计师列表
     */
    @POST("/phoenix-server/api/v1/spaceDesigner/list")
    LiveData<ApiResponse<List<DesignerBean>>> getLocalDesignerList(@Body RequestBody requestBody);

    /**
     * 获取地方工地列表
     */
    @GET("/phoenix-server/api/v1/liveOffice/search")
    LiveData<ApiResponse<MapBean>> getLocalConsturctionList(@Query("areaCode") String areaCode,
                                                            @Query("pageNum") int pageNum,
                                                            @Query("pageSize") String pageSize);

    /**
     * 地方门店活动
     */
    @GET("/phoenix-server/api/v1/store_activity/list/{areaCode}")
    LiveData<ApiResponse<List<DiscountBean>>> getLocalDiscountList(@Path("areaCode") String areaCode);

    /**
     * 获取悬浮窗详情
     */
    @GET("/phoenix-server/api/v1/floating_window/detail/{id}")
    LiveData<ApiResponse<ChatInfo>> getChatInfo(@Path("id") String id);

    /**
     * 按地区获取套餐列表
     */
    @GET("/phoenix-server/api/v1/package/area/{areaCode}")
    LiveData<ApiResponse<List<ReadyInfo>>> getReadyList(@Path("areaCode") String areaCode);

}
