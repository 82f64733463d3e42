package api;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.valmetor.library_base.base_api.res_data.CityInfo;
import com.valmetor.library_base.base_api.res_data.LearnBean;
import com.valmetor.library_base.base_api.res_data.LocalTopBean;
import com.valmetor.library_base.bean.BannerInfo;
import com.valmetor.library_base.bean.BottomViewBean;
import com.valmetor.library_base.bean.CaseInfoBean;
import com.valmetor.library_base.bean.ChatInfo;
import com.valmetor.library_base.bean.DesignerBean;
import com.valmetor.library_base.bean.DialogBean;
import com.valmetor.library_base.bean.DiscountBean;
import com.valmetor.library_base.bean.DoorCityListBean;
import com.valmetor.library_base.bean.DoorModelBean;
import com.valmetor.library_base.bean.DoorModelInfoBean;
import com.valmetor.library_base.bean.EvaluationBean;
import com.valmetor.library_base.bean.HomeTab;
import com.valmetor.library_base.bean.HomeTitle;
import com.valmetor.library_base.bean.HouseKeeperInfo;
import com.valmetor.library_base.bean.MapBean;
import com.valmetor.library_base.bean.PlayListBean;
import com.valmetor.library_base.bean.ReadyInfo;
import com.valmetor.library_base.bean.RecommendedBean;
import com.valmetor.library_base.bean.RecordList;
import com.valmetor.library_base.bean.SplashDialogBean;
import com.valmetor.library_base.bean.TabBean;
import com.valmetor.library_base.bean.TeamBean;
import com.valmetor.library_base.bean.TeamHouseBean;
import com.valmetor.library_base.bean.WorkerInfo;
import com.valmetor.library_base.bean.WorkerRecordList;
import com.valmetor.module_network.bean.ApiResponse;

import java.util.List;

import app.api.AppConfigApiService;
import app.api.DecorateApiService;
import app.api.HomeApiService;
import app.api.LocalApiService;
import app.network.LiveDataCallAdapterFactory;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one client of the app.api services. The screens reach it through any of its accessors and
 * call each endpoint under their own name. The host is the system property decoration.server when
 * set (the stand-in server sets it), else the app's own host.
 */
public class ApiClient {
    public static final String SERVER_PROPERTY = "decoration.server";
    private static final String HOST = "https://api.decor.example/";
    private static ApiClient instance;

    private final String baseUrl;
    private final Retrofit retrofit;
    private final AppConfigApiService appConfigApi;
    private final HomeApiService homeApi;
    private final LocalApiService localApi;
    private final DecorateApiService decorateApi;

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .build();
        appConfigApi = retrofit.create(AppConfigApiService.class);
        homeApi = retrofit.create(HomeApiService.class);
        localApi = retrofit.create(LocalApiService.class);
        decorateApi = retrofit.create(DecorateApiService.class);
    }

    public static synchronized ApiClient getInstance() {
        String url = System.getProperty(SERVER_PROPERTY, HOST);
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new ApiClient(url);
        }
        return instance;
    }

    public static ApiClient getApi() {
        return getInstance();
    }

    public static ApiClient getService() {
        return getInstance();
    }

    public static ApiClient getHomeApi() {
        return getInstance();
    }

    public static ApiClient getProductApi() {
        return getInstance();
    }

    /** The service interfaces of other hosts of this generation (PlayRepository) share its Retrofit. */
    public <S> S create(Class<S> service) {
        return retrofit.create(service);
    }

    // AppConfigApiService

    public LiveData<ApiResponse<List<CityInfo>>> getCityList() {
        return appConfigApi.getCityList();
    }

    public LiveData<ApiResponse<DialogBean>> getDialog(String id) {
        return appConfigApi.getPopupData(id);
    }

    public LiveData<ApiResponse<List<SplashDialogBean>>> getSplashDialogs(String platform) {
        return appConfigApi.getSplashData(platform);
    }

    public LiveData<ApiResponse<String>> fetchFinish() {
        return appConfigApi.getUserToken();
    }

    public LiveData<ApiResponse<BottomViewBean>> getBottomButtons(String page) {
        return appConfigApi.getBottomViewData(page);
    }

    public LiveData<ApiResponse> submitUserInfo(RequestBody body) {
        return appConfigApi.getAdvertisingData(body);
    }

    public LiveData<ApiResponse> withBody(RequestBody body) {
        return appConfigApi.getAdvertisingData(body);
    }

    public LiveData<ApiResponse> submitInfo(RequestBody body) {
        return appConfigApi.getAdvertisingData(body);
    }

    // HomeApiService

    public LiveData<ApiResponse<List<BannerInfo>>> getBanners(String areaCode, String clientType, String moduleType) {
        return homeApi.getBannerData(areaCode, clientType, moduleType);
    }

    public LiveData<ApiResponse<List<BannerInfo>>> getBannerList(String areaCode, String clientType, String moduleType) {
        return homeApi.getBannerData(areaCode, clientType, moduleType);
    }

    public LiveData<ApiResponse<MapBean>> getNearbyMap(String location, String areaCode, String distance, int pageNum, String pageSize) {
        return homeApi.searchLiveOffice(location, areaCode, distance, pageNum, pageSize);
    }

    public LiveData<ApiResponse<MapBean>> getNearbyProjects(String location, String areaCode, String distance, int pageNum, String pageSize) {
        return homeApi.searchLiveOffice(location, areaCode, distance, pageNum, pageSize);
    }

    public LiveData<ApiResponse<List<TabBean>>> getTabs() {
        return homeApi.getHomeTab();
    }

    public LiveData<ApiResponse<HomeTitle>> getHomeTitles(int pageNum, String pageSize) {
        return homeApi.getBrandList(pageNum, pageSize);
    }

    public LiveData<ApiResponse<HomeTab>> getHomeTabs(String area, int pageNum, String pageSize) {
        return homeApi.getKingkongDistrictList(area, pageNum, pageSize);
    }

    public LiveData<ApiResponse<List<CaseInfoBean>>> fetchCaseList(String mainLabelId, int pageNum, String pageSize) {
        return homeApi.getIndexCases(mainLabelId, pageNum, pageSize);
    }

    public LiveData<ApiResponse<DoorModelBean>> getDoorModelList(int pageNum, String pageSize) {
        return homeApi.getDoorModelList(pageNum, pageSize);
    }

    public LiveData<ApiResponse<DoorModelInfoBean>> uploadDoorModel(List<MultipartBody.Part> parts) {
        return homeApi.houseParse(parts);
    }

    public LiveData<ApiResponse<DoorModelInfoBean>> postQuestion(List<MultipartBody.Part> parts) {
        return homeApi.houseParseQuestion(parts);
    }

    public LiveData<ApiResponse<DoorModelInfoBean>> getLatestDoorModel() {
        return homeApi.getHouseParseInfo();
    }

    public LiveData<ApiResponse<DoorModelInfoBean>> getDoorModelById(int id) {
        return homeApi.getHouseParseInfoDetail(id);
    }

    public LiveData<ApiResponse<List<DoorCityListBean>>> getDoorCityList() {
        return homeApi.getSaleOrgRegionTree();
    }

    public LiveData<ApiResponse<HouseKeeperInfo>> getHouseKeeperInfo(String managerCode) {
        return homeApi.getHouseKeeperInfo(managerCode);
    }

    public LiveData<ApiResponse<WorkerInfo>> getWorkerInfo(String workerCode) {
        return homeApi.getWorkerInfo(workerCode);
    }

    public LiveData<ApiResponse<RecordList>> getHouseKeeperRecords(String managerCode, int pageNum, String pageSize) {
        return homeApi.getHouseKeeperRecord(managerCode, pageNum, pageSize);
    }

    public LiveData<ApiResponse<WorkerRecordList>> getWorkerRecords(String workerCode, int pageNum, String pageSize) {
        return homeApi.getWorkerRecord(workerCode, pageNum, pageSize);
    }

    public LiveData<ApiResponse<TeamHouseBean>> getHousekeeperList(int pageNum, String pageSize, String storeNo) {
        return homeApi.getManagerList(pageNum, pageSize, storeNo);
    }

    public LiveData<ApiResponse<TeamHouseBean>> getHousekeepers(int pageNum, String pageSize, String storeNo) {
        return homeApi.getManagerList(pageNum, pageSize, storeNo);
    }

    public LiveData<ApiResponse<List<TeamBean>>> getWorkerList(int pageNum, String pageSize, String storeNo) {
        return homeApi.getWorkTeamList(pageNum, pageSize, storeNo);
    }

    public LiveData<ApiResponse<List<TeamBean>>> getWorkers(int pageNum, String pageSize, String storeNo) {
        return homeApi.getWorkTeamList(pageNum, pageSize, storeNo);
    }

    public LiveData<ApiResponse<PlayListBean>> getPlayList(int pageNum, String pageSize, String category) {
        return homeApi.getPlayList(pageNum, pageSize, category);
    }

    // DecorateApiService

    public LiveData<ApiResponse<List<RecommendedBean>>> getRecommended() {
        return decorateApi.getJournalSystemList();
    }

    public LiveData<ApiResponse<List<LearnBean>>> getLearnTabs() {
        return decorateApi.getDesignList();
    }

    // LocalApiService

    public LiveData<ApiResponse<List<ReadyInfo>>> getReadyInfo(String areaCode) {
        return localApi.getReadyList(areaCode);
    }

    public LiveData<ApiResponse<List<ReadyInfo>>> getReadyList(String areaCode) {
        return localApi.getReadyList(areaCode);
    }

    public LiveData<ApiResponse<ChatInfo>> getChatPrompts(String id) {
        return localApi.getChatInfo(id);
    }

    public LiveData<ApiResponse<MapBean>> getMapList(String areaCode, int pageNum, String pageSize) {
        return localApi.getLocalConsturctionList(areaCode, pageNum, pageSize);
    }

    public LiveData<ApiResponse<EvaluationBean>> getEvaluations(String bundledCity, int pageNum, String pageSize) {
        return localApi.getPublicPraiseList(bundledCity, pageNum, pageSize);
    }

    public LiveData<ApiResponse<List<CaseInfoBean>>> getCases(String areaCode) {
        return localApi.getLocalCases(areaCode);
    }

    public LiveData<ApiResponse<List<DesignerBean>>> getDesigners(RequestBody body) {
        return localApi.getLocalDesignerList(body);
    }

    public LiveData<ApiResponse<List<DiscountBean>>> getDiscounts(String areaCode) {
        return localApi.getLocalDiscountList(areaCode);
    }

    public LiveData<ApiResponse<List<LocalTopBean>>> getTopShops(String areaCode) {
        return localApi.getLocalDecorateList(areaCode);
    }
}
