/*
 * Binds each RecommendedBean into the banner's image holder by loading its icon URL through
 * ImageLoader2 with a default picture.
 */
package app.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.valmetor.library_base.bean.RecommendedBean;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

import app.util.ImageLoader2;

/**
 * The video list's banner: each recommendation's picture.
 */
public class BannerAdapter extends BannerImageAdapter<RecommendedBean> {
    public final Activity activity;

    public BannerAdapter(List<RecommendedBean> list, Activity activity) {
        super(list);
        this.activity = activity;
    }

    @Override
    public void onBindView(BannerImageHolder holder, RecommendedBean data, int position, int size) {
        // The cast relies on the banner holder's item view being an ImageView.
        ImageLoader2.getInstance().loadImageWithDefault((ImageView) holder.itemView, data.getIconFileUrl());
    }
}
