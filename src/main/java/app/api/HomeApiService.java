/*
 * Declares the Retrofit endpoints behind the home page: tabs, brands, cases, banners, the kingkong
 * district, live-office sites and map search, sale regions, videos, work teams and managers, and
 * floor-plan parsing with uploads. Paged calls take pageNum as an int and pageSize as a String,
 * and both are sent as query parameters. Results come back as LiveData of ApiResponse, so callers
 * observe them rather than block. The Retrofit instance needs a LiveData call adapter to implement
 * these methods.
 */
package app.api;

import androidx.lifecycle.LiveData;

import com.valmetor.library_base.bean.BannerInfo;
import com.valmetor.library_base.bean.CaseInfoBean;
import com.valmetor.library_base.bean.CaseType;
import com.valmetor.library_base.bean.ConsturctionBean;
import com.valmetor.library_base.bean.DoorCityListBean;
import com.valmetor.library_base.bean.DoorModelBean;
import com.valmetor.library_base.bean.DoorModelInfoBean;
import com.valmetor.library_base.bean.HomeTab;
import com.valmetor.library_base.bean.HomeTitle;
import com.valmetor.library_base.bean.HouseKeeperInfo;
import com.valmetor.library_base.bean.MapBean;
import com.valmetor.library_base.bean.PlayInfoListBean;
import com.valmetor.library_base.bean.PlayListBean;
import com.valmetor.library_base.bean.RecordList;
import com.valmetor.library_base.bean.TabBean;
import com.valmetor.library_base.bean.TeamBean;
import com.valmetor.library_base.bean.TeamHouseBean;
import com.valmetor.library_base.bean.WorkerInfo;
import com.valmetor.library_base.bean.WorkerRecordList;
import com.valmetor.module_network.bean.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * <p>描述：首页接口</p>
 */
public interface HomeApiService {

    /**
     * 获取首页推荐案例(首页tab页)
     */
    @GET("/phoenix-server/api/v1/recommend_case/home_tab")
    LiveData<ApiResponse<List<TabBean>>> getHomeTab();

    /**
     * 获取品牌列表
     */
    @GET("/phoenix-server/api/v1/brand/list")
    LiveData<ApiResponse<HomeTitle>> getBrandList(@Query("pageNum") int pageNum, @Query("pageSize") String pageSize);

    /**
     * 获取案例条件
     */
    @GET("/phoenix-server/api/v1/spaceCase/query/condition")
    LiveData<ApiResponse<CaseType>> getCaseConditions();

    /**
     * 获取首页案例
     */
    @GET("/phoenix-server/api/v1/case/index_cases")
    LiveData<ApiResponse<List<CaseInfoBean>>> getIndexCases(@Query("mainLabelId") String mainLabelId, @Query("pageNum") int pageNum, @Query("pageSize") String pageSize);


    /**
     * 获取案例列表
     */
    @POST("/phoenix-server/api/v1/case/case_list")
    LiveData<ApiResponse<List<CaseInfoBean>>> getCaseList(@Body RequestBody requestBody);

    /**
     * 首页banner
     */
    @GET("/phoenix-server/api/v1/banner/data")
    LiveData<ApiResponse<List<BannerInfo>>> getBannerData(@Query("areaCode") String areaCode
            , @Query("clientType") String clientType, @Query("moduleType") String moduleType);


    /**
     * 获取首页金刚区
     */
    @GET("/phoenix-server/api/v1/kingkong_district/list")
    LiveData<ApiResponse<HomeTab>> getKingkongDistrictList(@Query("area") String area, @Query("pageNum") int pageNum, @Query("pageSize") String pageSize);


    /**
     * The int id is written into the {id} path segment, and the detail is parsed into
     * ConsturctionBean.
     */
    @GET("/phoenix-server/api/v1/liveOffice/detail/{id}")
    LiveData<ApiResponse<ConsturctionBean>> getLiveOfficeDetail(@Path("id") int id);

    /**
     * 获取地图数据
     */
    @GET("/phoenix-server/api/v1/liveOffice/search")
    LiveData<ApiResponse<MapBean>> searchLiveOffice(@Query("location") String location,
                                                    @Query("areaCode") String areaCode,
                                                    @Query("distance") String distance,
                                                    @Query("pageNum") int pageNum,
                                                    @Query("pageSize") String pageSize);

    /**
     * 售卖区域
     */
    @GET("/phoenix-server/api/v1/area/sale_org_region_tree")
    LiveData<ApiResponse<List<DoorCityListBean>>> getSaleOrgRegionTree();

    /**
     * Uses the same URL and query parameters as getVideoList; only the type the body is parsed
     * into differs. Keep the two in step if the endpoint changes.
     */
    @GET("/phoenix-server/api/v1/video/list")
    LiveData<ApiResponse<PlayListBean>> getPlayList(@Query("pageNum") int pageNum,
                                                    @Query("pageSize") String pageSize,
                                                    @Query("category") String category);

    /**
     * Sends the same request as getPlayList but parses the reply into PlayInfoListBean.
     */
    @GET("/phoenix-server/api/v1/video/list")
    LiveData<ApiResponse<PlayInfoListBean>> getVideoList(@Query("pageNum") int pageNum,
                                                     @Query("pageSize") String pageSize,
                                                     @Query("category") String category);

    /**
     * Returns a plain list, while getManagerList, with the same storeNo and paging, returns a
     * TeamHouseBean wrapper.
     */
    @GET("/phoenix-server/api/v1/build/team/worker/list")
    LiveData<ApiResponse<List<TeamBean>>> getWorkTeamList(@Query("pageNum") int pageNum,
                                                          @Query("pageSize") String pageSize,
                                                          @Query("storeNo") String storeNo);

    @GET("/phoenix-server/api/v1/build/team/manager_list")
    LiveData<ApiResponse<TeamHouseBean>> getManagerList(@Query("pageNum") int pageNum,
                                                        @Query("pageSize") String pageSize,
                                                        @Query("storeNo") String storeNo);

    /**
     * Sends a GET to the same path that houseParse POSTs to, so only the HTTP method separates
     * listing from uploading.
     */
    @GET("/phoenix-server/api/v1/house_parse")
    LiveData<ApiResponse<DoorModelBean>> getDoorModelList(@Query("pageNum") int pageNum, @Query("pageSize") String pageSize);

    /**
     * 上传户型解析
     */
    @Multipart
    @POST("/phoenix-server/api/v1/house_parse")
    LiveData<ApiResponse<DoorModelInfoBean>> houseParse(@Part List<MultipartBody.Part> partList);

    /**
     * 上传户型解析问题
     */
    @Multipart
    @POST("/phoenix-server/api/v1/house_parse/question")
    LiveData<ApiResponse<DoorModelInfoBean>> houseParseQuestion(@Part List<MultipartBody.Part> partList);

    /**
     * Takes no parameters and uses the same result type as houseParse and getHouseParseInfoDetail.
     */
    @GET("/phoenix-server/api/v1/house_parse/myDiagnose")
    LiveData<ApiResponse<DoorModelInfoBean>> getHouseParseInfo();

    /**
     * The int id fills the {id} segment, and the reply uses the same DoorModelInfoBean as the
     * upload calls.
     */
    @GET("/phoenix-server/api/v1/house_parse/{id}")
    LiveData<ApiResponse<DoorModelInfoBean>> getHouseParseInfoDetail(@Path("id") int id);

    /**
     * Retrofit URL-encodes workerCode into the path, so slashes or spaces in a code are escaped
     * rather than splitting the path.
     */
    @GET("/phoenix-server/api/v1/build/team/worker/detail/{workerCode}")
    LiveData<ApiResponse<WorkerInfo>> getWorkerInfo(@Path("workerCode") String workerCode);

    /**
     * Manager counterpart of getWorkerInfo, keyed by managerCode in the path.
     */
    @GET("/phoenix-server/api/v1/build/team/manager_detail/{managerCode}")
    LiveData<ApiResponse<HouseKeeperInfo>> getHouseKeeperInfo(@Path("managerCode") String managerCode);

    /**
     * Unlike getWorkerInfo, the worker code is sent here as a query parameter alongside the paging
     * values. A null query value is left out of the URL.
     */
    @GET("/phoenix-server/api/v1/build/team/worker/detail/record")
    LiveData<ApiResponse<WorkerRecordList>> getWorkerRecord(@Query("workerCode") String workerCode,
                                                            @Query("pageNum") int pageNum,
                                                            @Query("pageSize") String pageSize);

    /**
     * Fetches paged service records for a manager, with managerCode as a query parameter. Its
     * result type, RecordList, differs from the worker's WorkerRecordList.
     */
    @GET("/phoenix-server/api/v1/build/team/manager_server_detail")
    LiveData<ApiResponse<RecordList>> getHouseKeeperRecord(@Query("managerCode") String managerCode,
                                                           @Query("pageNum") int pageNum,
                                                           @Query("pageSize") String pageSize);

}
