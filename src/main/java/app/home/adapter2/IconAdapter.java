/*
 * Fills the home tab's item_icon cells with each entry's name; BaseListAdapter calls bindItem per
 * row. The click handler looks the listener up when the click happens, so a listener set after
 * binding still receives clicks, and clicks are dropped while none is set.
 */
package app.home.adapter2;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.valmetor.library_base.bean.HomeTab;
import com.valmetor.module_home.R;

import app.ui.list.BaseListAdapter;
import app.ui.list.OnItemClickListener;

import java.util.List;

/**
 * The home tab's grid of shortcut entries: each shows its name, and a tap reports its position
 * and name.
 */
public class IconAdapter extends BaseListAdapter<HomeTab.ListBean> {
    public Activity activity;
    public OnItemClickListener listener;

    public IconAdapter(List<HomeTab.ListBean> list, Activity activity) {
        super(list);
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_icon;
    }

    @Override
    public void bindItem(BaseListViewHolder holder, HomeTab.ListBean item, int position) {
        TextView title = holder.getView(R.id.tv_title);
        title.setText(item.getName());
        // The reported position is the one captured when the row was bound, not one read at click
        // time.
        holder.getItemView().setOnClickListener((View v) -> {
            if (listener != null) {
                listener.onItemClick(position, item.getName());
            }
        });
    }
}
