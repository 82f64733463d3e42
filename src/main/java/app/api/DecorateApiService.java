/*
 * Declares two Retrofit GET endpoints for the decorating school screen, both returning
 * LiveData-wrapped lists: the decorate list, and recommendations fixed to detail_new/2.
 */
package app.api;

import androidx.lifecycle.LiveData;

import com.valmetor.library_base.base_api.res_data.LearnBean;
import com.valmetor.library_base.bean.RecommendedBean;
import com.valmetor.module_network.bean.ApiResponse;

import retrofit2.http.GET;

import java.util.List;

/**
 * <p>描述：装修学堂</p>
 */
public interface DecorateApiService {

    @GET("/phoenix-server/api/v1/decorate/decorate_list_new")
    LiveData<ApiResponse<List<LearnBean>>> getDesignList();

    @GET("/phoenix-server/api/v1/recommend/detail_new/2")
    LiveData<ApiResponse<List<RecommendedBean>>> getJournalSystemList();

}
