/*
 * Shows one row per LearnBean in the learn tab's column and keeps one selected index. When the
 * position matches, binding sets the selected state on both the row and its text, so the layout's
 * state styling does the highlighting. A click goes through selectTab, which stores the index and
 * rebinds all rows, and is then reported to the optional listener with the tab's name.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavo.R;
import com.valmetor.library_base.base_api.res_data.LearnBean;

import java.util.List;

import app.ui.list.CachedViewHolder;
import app.ui.list.OnItemClickListener;

/**
 * The learn tab's left column: one row per LearnBean name, the selected one highlighted. A click
 * reports the position and the tab name.
 */
public class TabAdapter extends RecyclerView.Adapter<CachedViewHolder> {
    private final List<LearnBean> tabs;
    /**
     * There is no range check: a value outside 0 to size-1 leaves no row highlighted.
     */
    private int selectedIndex;
    private OnItemClickListener onItemClickListener;

    public TabAdapter(List<LearnBean> tabs, int selectedIndex) {
        this.tabs = tabs;
        this.selectedIndex = selectedIndex;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Rebinds every row because both the old and the new row change; calling this directly moves
     * the highlight without notifying the listener.
     */
    public void selectTab(int position) {
        selectedIndex = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CachedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CachedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_learn_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CachedViewHolder holder, int position) {
        TextView tv = holder.getView(R.id.tv);
        tv.setText(tabs.get(position).getName());
        // The selected state is set on both views because a state is held per view and the row and
        // the text may each style it.
        holder.itemView.setSelected(position == selectedIndex);
        tv.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(v -> {
            // read once: after selectTab's notifyDataSetChanged the holder's position is unknown (-1)
            int clicked = holder.getAdapterPosition();
            if (clicked == RecyclerView.NO_POSITION) {
                return;
            }
            // Selection is updated before the listener runs; clicking the already selected tab
            // still rebinds and is still reported.
            selectTab(clicked);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(clicked, tabs.get(clicked).getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }
}
