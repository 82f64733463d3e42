// Stand-in for vlayout (com.alibaba.android.vlayout.DelegateAdapter): one RecyclerView adapter made
// of sub-adapters in order. Positions map to (sub-adapter, local position); with
// hasConsistItemType the sub-adapters' view types are used as they are (they must not clash),
// otherwise each (sub-adapter, type) pair gets its own type. Changes in a sub-adapter refresh the
// whole list, and each sub-adapter's LayoutHelper gets its range of positions.
package com.alibaba.android.vlayout;

import android.util.Pair;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    private final VirtualLayoutManager layoutManager;
    private final boolean hasConsistItemType;
    private final List<Adapter> adapters = new ArrayList<>();
    private final List<LayoutHelper> helpers = new ArrayList<>();
    private final SparseArray<Pair<Adapter, Integer>> types = new SparseArray<>();
    /**
     * Any change in a sub-adapter, even one item, reruns refresh() and reloads the whole list.
     * vlayout's DelegateAdapter instead passes range changes on as notifyItemRange calls at
     * positions shifted by the sub-adapter's start.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            refresh();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refresh();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refresh();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            refresh();
        }
    };

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        this(layoutManager, false);
    }

    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        this.layoutManager = layoutManager;
        this.hasConsistItemType = hasConsistItemType;
    }

    public void setAdapters(List<Adapter> adapters) {
        for (Adapter adapter : this.adapters) adapter.unregisterAdapterDataObserver(observer);
        this.adapters.clear();
        helpers.clear();
        for (Adapter adapter : adapters) {
            this.adapters.add(adapter);
            helpers.add(adapter.onCreateLayoutHelper());
            adapter.registerAdapterDataObserver(observer);
        }
        refresh();
    }

    public void addAdapter(Adapter adapter) {
        adapters.add(adapter);
        helpers.add(adapter.onCreateLayoutHelper());
        adapter.registerAdapterDataObserver(observer);
        refresh();
    }

    public void removeAdapter(Adapter adapter) {
        int index = adapters.indexOf(adapter);
        if (index < 0) return;
        adapters.remove(index);
        helpers.remove(index);
        adapter.unregisterAdapterDataObserver(observer);
        refresh();
    }

    public int getAdaptersCount() {
        return adapters.size();
    }

    private void refresh() {
        int start = 0;
        for (int i = 0; i < adapters.size(); i++) {
            int count = adapters.get(i).getItemCount();
            helpers.get(i).setRange(start, start + count - 1);
            start += count;
        }
        layoutManager.setLayoutHelpers(helpers);
        notifyDataSetChanged();
    }

    /** The sub-adapter index holding position, and the local position in it. */
    private int[] find(int position) {
        int start = 0;
        for (int i = 0; i < adapters.size(); i++) {
            int count = adapters.get(i).getItemCount();
            if (position < start + count) return new int[]{i, position - start};
            start += count;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + start);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : adapters) count += adapter.getItemCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] found = find(position);
        Adapter adapter = adapters.get(found[0]);
        int subType = adapter.getItemViewType(found[1]);
        if (hasConsistItemType) {
            types.put(subType, Pair.create(adapter, subType));
            return subType;
        }
        for (int i = 0; i < types.size(); i++) {
            Pair<Adapter, Integer> pair = types.valueAt(i);
            if (pair.first == adapter && pair.second == subType) return types.keyAt(i);
        }
        int type = types.size();
        types.put(type, Pair.create(adapter, subType));
        return type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Pair<Adapter, Integer> pair = types.get(viewType);
        return pair.first.onCreateViewHolder(parent, pair.second);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] found = find(position);
        adapters.get(found[0]).onBindViewHolder(holder, found[1]);
    }

    @Override
    public long getItemId(int position) {
        int[] found = find(position);
        return adapters.get(found[0]).getItemId(found[1]);
    }
}
