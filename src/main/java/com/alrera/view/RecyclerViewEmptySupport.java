/*
 * A RecyclerView that swaps visibility with an empty view. When the adapter has no items, the
 * empty view shows and the list hides; otherwise the reverse.
 */
package com.alrera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * on / off a EmptyView with a RecyclerView
 */

public class RecyclerViewEmptySupport extends RecyclerView {

    public View emptyView;
    /**
     * Only onChanged is overridden, so range notifications such as notifyItemRangeInserted leave
     * visibility as it is; nothing happens while the adapter or the empty view is null.
     */
    public AdapterDataObserver dataObserver= new AdapterDataObserver() {
        @Override
        public void onChanged() {
            Adapter<?> adapter = getAdapter();
            if (adapter != null && emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(VISIBLE);
                    RecyclerViewEmptySupport.this.setVisibility(GONE);
                } else {
                    emptyView.setVisibility(GONE);
                    RecyclerViewEmptySupport.this.setVisibility(VISIBLE);
                }
            }

        }
    };

    public RecyclerViewEmptySupport(Context context) {
        super(context);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter<?> oldAdapter = getAdapter();
        if (oldAdapter != null) {
            try {
                oldAdapter.unregisterAdapterDataObserver(dataObserver);
            } catch (IllegalStateException ignored) {
                // the previous adapter was set without this observer, e.g. via swapAdapter
            }
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        // Applies the visibility rule right away for the new adapter, because registering an
        // observer does not itself fire a change.
        dataObserver.onChanged();
    }

    /**
     * Visibility is not updated here; it takes effect on the next onChanged, so call this before
     * setAdapter for the initial state to apply.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}
