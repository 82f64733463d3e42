/*
 * Fills each item_designer row from a designer bean with a circular head image, the name, and a
 * level badge with its label. The whole row is made clickable, so the listener set through
 * setListener receives the position and the designer's detail link. Clicks are also reported to
 * the analytics auto-track helper.
 */
package app.home.adapter;

import app.ui.list.BaseListAdapter;
import app.ui.list.OnItemClickListener;
import app.util.ImageLoader2;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmetor.library_base.bean.DesignerBean;
import com.zalnenex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DesignerAdapter extends BaseListAdapter<DesignerBean> {
    public Activity activity;


    public DesignerAdapter(List<DesignerBean> list, Activity activity) {
        super(list);
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_designer;
    }

    @Override
    public void bindItem(BaseListViewHolder holder, final DesignerBean data, final int position) {
        ImageView ivBg = holder.getView(R.id.ivBg);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvTag = holder.getView(R.id.tvTag);
        ImageView ivTag = holder.getView(R.id.ivTag);

        // Level 0 maps to the lv_3 badge and level 1 to lv_2. Every other value, including
        // negatives or values above 1, falls through to lv_1 with the third label. Each branch
        // sets both image and text, so a recycled row never keeps an old badge.
        if (data.getDesignerLevel() == 0) {
            ivTag.setBackgroundResource(R.mipmap.lv_3);
            tvTag.setText("主案设计师");
        } else if (data.getDesignerLevel() == 1) {
            ivTag.setBackgroundResource(R.mipmap.lv_2);
            tvTag.setText("高级设计师");
        } else {
            ivTag.setBackgroundResource(R.mipmap.lv_1);
            tvTag.setText("首席设计师");
        }

        // context is not declared in this class, so it comes from BaseListAdapter rather than the
        // stored activity.
        ImageLoader2.getInstance().loadCircleImageWithOptions(context, data.getHeadImg(), ivBg);

        tvName.setText(data.getDesignerName());


        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, data.getDetailLink());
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
