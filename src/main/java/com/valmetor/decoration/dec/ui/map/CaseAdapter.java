/*
 * Keeps its own list of sites. setData replaces the list for a new query, and addData appends the
 * next page. Each row is bound from the site at its position, and a tap reports the row's current
 * position to the listener. Both setters redraw the whole list.
 */
package com.valmetor.decoration.dec.ui.map;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.image.ImageLoader;
import com.base.image.ImageOptions;
import com.domain.model.HomeMapBean;
import com.valmetor.decoration.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The sites of the map's sliding list: picture, address, house type, area and views; a tap reports
 * the row's position.
 */
public class CaseAdapter extends RecyclerView.Adapter<CaseAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Activity activity;
    /**
     * Owned by the adapter: the setters copy elements in, so later changes to the caller's lists
     * do not reach it.
     */
    private final List<HomeMapBean.PagerList> data = new ArrayList<>();
    private OnItemClickListener listener;

    public CaseAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the backing list itself. Changing it directly skips the notify calls, so the rows go
     * stale.
     */
    public List<HomeMapBean.PagerList> getData() {
        return data;
    }

    public void setData(List<HomeMapBean.PagerList> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a page without clearing: 20 rows plus a 10-row page gives 30.
     */
    public void addData(List<HomeMapBean.PagerList> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_map_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HomeMapBean.PagerList site = data.get(position);
        ImageLoader.getInstance().loadImage(activity, holder.picture, 6f, new ImageOptions(R.drawable.icon_list_default_small,
                R.drawable.icon_list_default_small, site.getIndexImg(), null, null, null));
        holder.title.setText(site.getAddress());
        // The separator is added here so the house type and area read as one line, for example "3
        // rooms · " followed by "89m²".
        holder.houseType.setText(site.getHouseType() + " · ");
        holder.area.setText(site.getArea() + "m²");
        // Converted to a String because TextView.setText(int) would treat the count as a resource
        // id.
        holder.look.setText(String.valueOf(site.getViewCount()));
        holder.itemView.setOnClickListener(v -> {
            // Read when tapped rather than captured at bind time, since rows shift after addData
            // or setData; NO_POSITION taps are ignored.
            int clicked = holder.getAdapterPosition();
            if (listener != null && clicked != RecyclerView.NO_POSITION) listener.onItemClick(clicked);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView title, houseType, area, look;

        Holder(View view) {
            super(view);
            picture = view.findViewById(R.id.iv_pic);
            title = view.findViewById(R.id.tv_title);
            houseType = view.findViewById(R.id.tvHousType);
            area = view.findViewById(R.id.tvArea);
            look = view.findViewById(R.id.tvLook);
        }
    }
}
