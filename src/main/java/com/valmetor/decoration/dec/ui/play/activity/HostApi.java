package com.valmetor.decoration.dec.ui.play.activity;

import com.base.http.IResponse;
import com.domain.model.AnchorInfoBean;
import com.domain.model.PlayInfoBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The content (video) calls, on RemoteApi.getUrl("host_new").
 */
public interface HostApi {
    /** A video's title, text, label, publisher and share link. */
    @GET("video/info")
    Call<IResponse<PlayInfoBean>> getPlayInfo(@Query("id") String id);

    /** A creator's name, picture, introduction and videos. */
    @GET("creator/info")
    Call<IResponse<AnchorInfoBean>> getAnchorInfo(@Query("authorId") String authorId);
}
