/*
 * RecyclerView holder that caches child views by resource id: getView searches itemView once per
 * id and then serves the stored view, and setClickListener builds on it and returns the holder for
 * chaining.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class CachedViewHolder extends RecyclerView.ViewHolder {

    public Map<Integer, View> views = new HashMap<>();

    public CachedViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public <T extends View> T getView(int viewId) {
        View v = views.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            views.put(viewId, v);
        }
        return (T) v;
    }

    public View getItemView() {
        return itemView;
    }

    public CachedViewHolder setClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

}
