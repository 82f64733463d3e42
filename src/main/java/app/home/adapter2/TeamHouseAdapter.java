/*
 * Binds manager rows from item_team_house for BaseListAdapter, reading TeamHouseBean.ListBean
 * items. Each row shows a rounded photo, the name, a star rating taken from the level, years of
 * work and the number of decoration orders, and a tap opens the housekeeper page for the manager
 * code.
 */
package app.home.adapter2;

import app.util.StringHelper;
import app.util.AppRouter;
import app.util.ImageLoader2;

import android.widget.ImageView;
import android.widget.TextView;

import com.valmetor.library_base.bean.TeamHouseBean;
import com.valmetor.module_home.R;
import com.valmetor.widget.nineimage.FiveStarView;

import app.ui.list.BaseListAdapter;
import app.ui.list.OnItemClickListener;

import java.util.List;

public class TeamHouseAdapter extends BaseListAdapter<TeamHouseBean.ListBean> {

    public OnItemClickListener itemClickListener;
    public TeamHouseAdapter(List<TeamHouseBean.ListBean> temp) {
        super(temp);

    }

    @Override
    public void bindItem(BaseListViewHolder holder, TeamHouseBean.ListBean item, int position) {
        ImageView ivImage = holder.getView(R.id.ivImage);
        TextView tvName = holder.getView(R.id.tvName);
        FiveStarView vStart = holder.getView(R.id.vStart);
        TextView tvStart = holder.getView(R.id.tvStart);
        TextView tvAge = holder.getView(R.id.tvAge);
        TextView tvAddress = holder.getView(R.id.tvAddress);
        ImageLoader2.getInstance().loadCenterCropRounded(ivImage, item.getPhoto(), 8);
        tvName.setText(item.getName());
        // The stars and the "N.0" label use the same getLastDigit call on the level with 5, so
        // both show one value. TeamAdapter differs here, since it calls getTrailingDigit on a
        // worker level code.
        vStart.setRating((float) StringHelper.getLastDigit(item.getLevel(), 5));
        tvStart.setText(StringHelper.getLastDigit(item.getLevel(), 5) + ".0");
        tvAge.setText("工龄 : " + item.getWorkerYears() + "年");
        // The site count here comes from getDecorateOrders rather than from a package count as in
        // TeamAdapter.
        tvAddress.setText("服务工地 : " + item.getDecorateOrders() + "户");

        // The handler is rebound each time so a recycled row opens its own manager, with 1 as the
        // first argument in this adapter.
        holder.getItemView().setOnClickListener(v -> {
            AppRouter.openHousekeeper(1, item.getManagerCode());
        });
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_team_house;
    }
}
