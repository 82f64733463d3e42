/*
 * Binds team member rows from item_team for BaseListAdapter, filling in a rounded photo, the name,
 * a star rating, years of work and the count of sites served. Each row opens the housekeeper page
 * for that member's worker code.
 */
package app.home.adapter2;

import app.util.StringHelper;
import app.util.AppRouter;
import app.util.ImageLoader2;

import android.widget.ImageView;
import android.widget.TextView;

import com.valmetor.library_base.bean.TeamBean;
import com.valmetor.module_home.R;
import com.valmetor.widget.nineimage.FiveStarView;

import app.ui.list.BaseListAdapter;
import app.ui.list.OnItemClickListener;

import java.util.List;

public class TeamAdapter extends BaseListAdapter<TeamBean> {


    public OnItemClickListener itemClickListener;
    public TeamAdapter(List<TeamBean> temp) {
        super(temp);

    }

    @Override
    public void bindItem(BaseListViewHolder holder, TeamBean item, int position) {
        ImageView ivImage = holder.getView(R.id.ivImage);
        TextView tvName = holder.getView(R.id.tvName);
        FiveStarView vStart = holder.getView(R.id.vStart);
        TextView tvStart = holder.getView(R.id.tvStart);
        TextView tvAge = holder.getView(R.id.tvAge);
        TextView tvAddress = holder.getView(R.id.tvAddress);

        ImageLoader2.getInstance().loadCenterCropRounded(ivImage, item.getPhoto(), 8);
        tvName.setText(item.getName());
        // The stars and the "N.0" label both come from the same getTrailingDigit call on the level
        // code with 5, so they always show one value.
        vStart.setRating((float) StringHelper.getTrailingDigit(item.getWorkerLevelCode(), 5));
        tvStart.setText(StringHelper.getTrailingDigit(item.getWorkerLevelCode(), 5) + ".0");
        tvAge.setText("工龄 : " + item.getWorkerYears() + "年");
        tvAddress.setText("服务工地 : " + item.getWorkerPkgCount() + "户");

        // The handler is set on each bind so a recycled row routes to its current item. This
        // adapter passes 2 with the worker code, where TeamHouseAdapter passes 1 with a manager
        // code.
        holder.getItemView().setOnClickListener(v -> {
            AppRouter.openHousekeeper(2, item.getWorkerCode());
        });
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_team;
    }
}
