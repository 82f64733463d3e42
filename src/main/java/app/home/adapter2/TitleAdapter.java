/*
 * Renders a list of title strings from v_map_title, drawing the one at selectedIndex in the
 * aFF6900 colour and the rest in a797979, and reports taps to the listener from setClickListener.
 * setData is the only path that fills titles. It stores the Context the holders use to look up
 * colours, stores the selection, then redraws every row. Moving the highlight therefore means
 * calling setData again with the new index.
 */
package app.home.adapter2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.valmetor.module_home.R;

import app.ui.list.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public Activity activity;
    public List<String> titles = new ArrayList<>();
    /**
     * This is the position drawn in the highlight colour, and an index outside the list highlights
     * nothing.
     */
    public int selectedIndex;
    public OnItemClickListener itemClickListener;
    @Override
    public int getItemCount() {
        return titles.size();
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public void setData(Context context, List<String> titles, int selectedIndex) {
        // The list is cleared before the null check, so passing null empties it instead of keeping
        // the old titles.
        this.titles.clear();
        this.context = context;
        this.selectedIndex = selectedIndex;
        if (titles != null) {
            this.titles.addAll(titles);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
        titleViewHolder.bind(position, titles.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.v_map_title, parent, false);
        return new TitleViewHolder(view);
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TitleViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        public final void initViews(View view) {
            titleView = view.findViewById(R.id.tvTitle);
        }

        public void bind(int position, String title) {
            // Both branches set a colour because a recycled view keeps whatever colour it had
            // last. Context is always set here, since setData stores it and is also the only way
            // rows come to exist.
            if (selectedIndex == position) {
                titleView.setTextColor(context.getResources().getColor(R.color.aFF6900));
            } else {
                titleView.setTextColor(context.getResources().getColor(R.color.a797979));
            }
            titleView.setText(title);
            itemView.setOnClickListener(v -> {
                // The listener is optional, and with none set, taps do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, title);
                }
            });
        }
    }
}
