/*
 * Makes the video screens' calls through VideoApiService and HomeApiService, both created with
 * ApiClient.create so they share its Retrofit, host and LiveData adapter. getInstance asks
 * ApiClient for its current client each time and rebuilds this repository when that client is a
 * different object, which follows a host change.
 */
package api;

import androidx.lifecycle.LiveData;

import com.valmetor.library_base.bean.PlayInfo;
import com.valmetor.library_base.bean.PlayInfoListBean;
import com.valmetor.library_base.bean.PlayTab;
import com.valmetor.library_base.bean.RecommendedBean;
import com.valmetor.module_network.bean.ApiResponse;

import java.util.List;

import app.api.HomeApiService;
import app.api.VideoApiService;

/**
 * The video screens' calls, on the same host as ApiClient.
 */
public class PlayRepository {
    private static PlayRepository instance;

    /**
     * Kept so getInstance can tell by identity whether ApiClient has been rebuilt since these
     * services were made.
     */
    private final ApiClient client;
    private final VideoApiService videoApi;
    private final HomeApiService homeApi;

    private PlayRepository(ApiClient client) {
        this.client = client;
        videoApi = client.create(VideoApiService.class);
        homeApi = client.create(HomeApiService.class);
    }

    public static synchronized PlayRepository getInstance() {
        ApiClient client = ApiClient.getInstance();
        // A new ApiClient object means the services here point at the old Retrofit, so they are
        // created again.
        if (instance == null || instance.client != client) {
            instance = new PlayRepository(client);
        }
        return instance;
    }

    public LiveData<ApiResponse<List<PlayTab>>> getPlayTabs() {
        return videoApi.getVideoCategory();
    }

    public LiveData<ApiResponse<List<RecommendedBean>>> getRecommended() {
        return videoApi.getVideoRecommend();
    }

    public LiveData<ApiResponse<PlayInfo>> getPlayInfo(int id) {
        return videoApi.getPlayInfo(id);
    }

    public LiveData<ApiResponse<PlayInfoListBean>> getPlayList(int pageNum, String pageSize, String category) {
        // The video list comes from the home service's getVideoList, not from the play list
        // endpoint that ApiClient.getPlayList uses.
        return homeApi.getVideoList(pageNum, pageSize, category);
    }
}
