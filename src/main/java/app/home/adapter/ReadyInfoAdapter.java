/*
 * Shows package entries as image cards with a blurred backdrop, a price and an example floor area,
 * sizing each card by how many entries the list holds. bindItem loads the first home image with
 * Glide and, once it is drawn, points the BlurringView at it. Taps on the image pass the position
 * and base package to the listener from setListener. Entries without images are cleared, so a
 * recycled view keeps no stale picture, text or click handler.
 */
package app.home.adapter;

import app.ui.list.BaseListAdapter;
import app.ui.list.OnItemClickListener;

import com.base.utils.DensityUtils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valmetor.library_base.bean.ReadyInfo;
import com.valmetor.library_base.widget.BlurringView;
import com.zalnenex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.AppHolder;

import java.util.List;

public class ReadyInfoAdapter extends BaseListAdapter<ReadyInfo> {
    public Activity activity;

    public ReadyInfoAdapter(List<ReadyInfo> list, Activity activity) {
        super(list);
        this.activity = activity;

        // Single-card width in pixels is the screen width minus 32dp. For example, a 1080px screen
        // at density 3 gives 1080 - 96 = 984.
        itemWidth = DensityUtils.getScreenWidth(AppHolder.getInstance().getContext()) - DensityUtils.dp2px(AppHolder.getInstance().getContext(), 32) ;

    }

    public int itemWidth;

    @Override
    public int getLayoutId() {
        return R.layout.item_grid;
    }

    public ViewGroup.LayoutParams itemLayoutParams = null;

    @Override
    public void bindItem(BaseListViewHolder holder, final ReadyInfo data, final int position) {

        final ImageView ivBg = holder.getView(R.id.iv);

        // Items with a null or empty image list are cleared and bind nothing past this point: no
        // price, area, width or click listener is set.
        if (data.getHomeImg() == null || data.getHomeImg().size() == 0) {
            Glide.with(activity).clear(ivBg);
            ivBg.setOnClickListener(null);
            ((TextView) holder.getView(R.id.tvPrice)).setText("");
            ((TextView) holder.getView(R.id.tvArea)).setText("");
            return;
        }

        // Only the first image of the list is shown, and the check above guarantees it exists.
        String url = data.getHomeImg().get(0).getUrl();

        final BlurringView ivBgs = holder.getView(R.id.ivBg);
        TextView tvPrice = holder.getView(R.id.tvPrice);
        TextView tvArea = holder.getView(R.id.tvArea);
        final RelativeLayout rvImage = holder.getView(R.id.rvImage);
        RelativeLayout rvBg = holder.getView(R.id.rvBg);


        tvPrice.setText(String.format("￥%s", data.getTotalMoney()));

        if (data.getHouseType() == 1) {
            tvArea.setText(String.format("以老房%s㎡为例", data.getProductArea()));
        } else {
            tvArea.setText(String.format("以新房%s㎡为例", data.getProductArea()));
        }

        // The text is set before this check, so an area of "0" hides the row but keeps its text.
        // productArea must be non-null here, since equals is called on it.
        if (data.getProductArea().equals("0")) {
            tvArea.setVisibility(View.GONE);
        } else {
            tvArea.setVisibility(View.VISIBLE);
        }


        // super.onResourceReady puts the drawable into ivBg first, so the blur view is attached
        // only after the image it samples is in place.
        Glide.with(activity).load(url).into(new DrawableImageViewTarget(ivBg) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                ivBgs.setBlurredView(ivBg);
            }
        });


        // Width follows the item count. With several entries, both the image and its background
        // are fixed at 232dp; with exactly one, they take itemWidth. Widths are set on every bind
        // because holders are recycled and may carry the other size.
        if (getItemCount() > 1) {

            ViewGroup.LayoutParams itemLayoutParams = ivBg.getLayoutParams();
            itemLayoutParams.width = DensityUtils.dp2px(AppHolder.getInstance().getContext(), 232);
            ivBg.setLayoutParams(itemLayoutParams);

            ViewGroup.LayoutParams rvBgParams = rvBg.getLayoutParams();
            rvBgParams.width = DensityUtils.dp2px(AppHolder.getInstance().getContext(), 232);
            rvBg.setLayoutParams(rvBgParams);
        }

        //只有一个
        if (getItemCount() == 1) {

            ViewGroup.LayoutParams itemLayoutParams = ivBg.getLayoutParams();
            itemLayoutParams.width = itemWidth;
            ivBg.setLayoutParams(itemLayoutParams);


            ViewGroup.LayoutParams rvBgParams = rvBg.getLayoutParams();
            rvBgParams.width = itemWidth;
            rvBg.setLayoutParams(rvBgParams);

        }


        // Tapping the image, not the whole row, delivers the position and base package to the
        // listener, and each tap is also tracked.
        ivBg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, data.getBasePackage());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


    }

    public OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
