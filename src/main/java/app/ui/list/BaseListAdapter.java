/*
 * Generic RecyclerView adapter over a list the caller supplies: subclasses give one layout id and
 * fill each row in bindItem, while the base inflates rows and offers in-place list edits.
 * onCreateViewHolder inflates getLayoutId() into a BaseListViewHolder and records the parent's
 * context, and onBindViewHolder passes the item at the bound position to bindItem. Each edit
 * method changes the list first and then notifies the RecyclerView. The holder caches child views
 * by id so that repeated binds avoid repeated lookups.
 */
package app.ui.list;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.BaseListViewHolder> {

    //ordinary field
    public List<T> items;
    /**
     * Set from the parent in onCreateViewHolder, so it stays null until the first row is created.
     */
    public Context context;

    /**
     * Called from onBindViewHolder with the item at position; implementations can reach child
     * views through holder.getView.
     */
    public abstract void bindItem(BaseListViewHolder holder, T item, int position);

    /**
     * Inflated for every row, since this adapter has a single view type.
     */
    public abstract int getLayoutId();

    //Constructor
    public BaseListAdapter(List<T> items) {
        // Kept by reference, so the edits below change the caller's list, and it must be mutable
        // for add, remove and clear.
        this.items = items;
    }

    /**
     * Moves one item to index 0, e.g. [a,b,c] with position 2 becomes [c,a,b]; an out-of-range
     * position throws from get before anything changes.
     */
    public void moveToFront(int position) {
        T item = items.get(position);
        items.remove(position);
        items.add(0, item);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the RecyclerView shows nothing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }

    public void addToFront(int position, T item) {
        items.add(0, item);
        notifyDataSetChanged();
    }

    /**
     * Keeps toAdd's own order ahead of the old items: [x,y] prepended to [a] gives [x,y,a].
     */
    public void prependAll(int position, List<T> toAdd) {
        items.addAll(0, toAdd);
        notifyDataSetChanged();
    }

    public void appendItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void appendAll(List<T> toAdd) {
        items.addAll(toAdd);
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        // Passing the adapter's own list skips the clear, which would otherwise empty the source
        // before copying it; null or empty input leaves the list empty.
        if (items != this.items) {
            this.items.clear();
            if (items != null && items.size() > 0) {
                this.items.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        items.remove(position);
        // The targeted notification lets the row animate out; later rows shift down by one.
        notifyItemRemoved(position);
    }

    public boolean isEnabled() {
        return true;
    }

    public static class BaseListViewHolder extends RecyclerView.ViewHolder {
        public Map<Integer, View> views = new HashMap<>();
        public CountDownTimer timer;

        public BaseListViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The first lookup searches itemView and stores the result, and later calls read the map;
         * an id that is not found is stored as null and is searched again next time. The cast is
         * unchecked, so a wrong target type fails with ClassCastException at the caller.
         */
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

        public BaseListViewHolder setClickListener(int viewId, View.OnClickListener listener) {
            getView(viewId).setOnClickListener(listener);
            // Returning the holder lets several listeners be chained.
            return this;
        }


    }

    @Override
    public void onBindViewHolder(BaseListViewHolder holder, int position) {
        bindItem(holder, items.get(position), position);
    }

    @NonNull
    @Override
    public BaseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        BaseListViewHolder holder = new BaseListViewHolder(view);
        return holder;
    }


}
