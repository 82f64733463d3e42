/*
 * Declares three Retrofit GET endpoints for video: recommendations fixed to detail/1, one video's
 * info with an int id in the path, and the category list. Each returns LiveData of ApiResponse.
 */
package app.api;

import androidx.lifecycle.LiveData;

import com.valmetor.library_base.bean.PlayInfo;
import com.valmetor.library_base.bean.PlayTab;
import com.valmetor.library_base.bean.RecommendedBean;
import com.valmetor.module_network.bean.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;

import java.util.List;

/**
 * <p>描述：视频接口</p>
 */
public interface VideoApiService {


    @GET("/phoenix-server/api/v1/recommend/detail/1")
    LiveData<ApiResponse<List<RecommendedBean>>> getVideoRecommend();

    @GET("/phoenix-server/api/v1/video/info/{id}")
    LiveData<ApiResponse<PlayInfo>> getPlayInfo(@Path("id") int id);

    @GET("/phoenix-server/api/v1/video/category")
    LiveData<ApiResponse<List<PlayTab>>> getVideoCategory();

}
