/*
 * vlayout delegate adapter that shows one layout repeated itemCount times, with a fixed
 * LayoutHelper and view type given to the constructor. The count follows the data list's size and
 * updateData resets it. Binding does nothing, so rows show only what the inflated layout itself
 * contains.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.List;

public class SingleLayoutAdapter<T> extends DelegateAdapter.Adapter<CachedViewHolder> {

    public Context context;
    public LayoutHelper layoutHelper;
    public int layoutId;
    public int viewType;
    public int itemCount;

    public SingleLayoutAdapter(final Context context, LayoutHelper layoutHelper, int layoutId, List<T> data, int viewType) {
        this.context = context;
        // Without data a single item is still shown
        if(data == null) {
            itemCount = 1;
        } else {
            itemCount = data.size();
        }
        this.layoutHelper = layoutHelper;
        this.layoutId = layoutId;
        this.viewType = viewType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public CachedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only the configured view type gets a holder; any other type returns null.
        if(viewType == this.viewType) {
            return new CachedViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final CachedViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }


    public void updateData(List<T> data) {
        // Only the size of data is kept, not its contents.
        itemCount = data.size();
        notifyDataSetChanged();
    }

}
