/*
 * Inflates one item_local_map row per string in the list but binds neither the string nor the
 * position, so every row shows the layout exactly as inflated; setListener only stores a listener.
 */
package app.home.adapter;

import app.ui.list.BaseListAdapter;
import app.ui.list.OnItemClickListener;

import com.zalnenex.R;

import java.util.List;

public class LocalMapAdapter extends BaseListAdapter<String> {

    public LocalMapAdapter(List<String> list) {
        super(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_local_map;
    }

    @Override
    public void bindItem(BaseListViewHolder holder, final String data, final int position) {

    }

    public OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
