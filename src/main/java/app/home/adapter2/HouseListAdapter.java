/*
 * Shows house listings in a RecyclerView, one item_map_list row per entry, with an image, the
 * address and process name, a view count, the house type and an area with a superscript unit.
 * Callers fill the shared houses list in one of two ways: setHouses replaces it and redraws every
 * row, and addHouses appends a page and reports only the inserted range. getItemCount,
 * onBindViewHolder and the row click handlers all read that same list by position. A tap raises
 * the tapped item's view count in memory and passes the position and address to the listener set
 * through setHouseClickListener.
 */
package app.home.adapter2;

import com.base.utils.DensityUtils;
import app.util.ImageLoader2;

import android.app.Activity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.valmetor.library_base.bean.PagerList;
import com.valmetor.module_home.R;

import java.util.ArrayList;
import java.util.List;

public class HouseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<PagerList> houses = new ArrayList<>();
    public List<Integer> houseIds = new ArrayList<>();
    public int itemWidth;
    public OnHouseClickListener houseClickListener;
    public Activity activity;
    public HouseListAdapter(Activity activity) {
        super();
        int screenWidth = DensityUtils.getScreenWidth(activity);
        int dpToPx = DensityUtils.dp2px(activity, 48);
        // This is half of what is left after taking the pixel value of 48 dp from the screen
        // width. For example, a 1080 px screen where 48 dp is 144 px gives (1080 - 144) / 2 = 468,
        // and integer division drops any odd pixel.
        itemWidth = (screenWidth - dpToPx) / 2;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return houses.size();
    }

    public void addHouses(List<PagerList> newHouses) {
        // Null or empty pages are ignored, so an empty range is never reported.
        if (newHouses == null || newHouses.size() == 0) {
            return;
        }
        houses.addAll(newHouses);
        // The new block starts at the old size: with 10 rows and 5 new ones, this reports 5
        // insertions from index 10, and the rows already on screen stay bound.
        notifyItemRangeInserted(houses.size() - newHouses.size(), newHouses.size());
    }

    /**
     * This returns the adapter's own list, so changes made through it skip the notify calls and
     * need a manual refresh.
     */
    public List<PagerList> getHouses() {
        return houses;
    }

    public void setHouseClickListener(OnHouseClickListener houseClickListener) {
        this.houseClickListener = houseClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only HouseViewHolder rows.
        HouseViewHolder houseViewHolder = (HouseViewHolder) holder;
        houseViewHolder.bind(position, houses.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_map_list, parent, false);
        return new HouseViewHolder(view);
    }

    public void setHouses(List<PagerList> newHouses) {
        // Null or empty input leaves the current houses in place rather than clearing them.
        if (newHouses == null || newHouses.size() == 0) {
            return;
        }
        houses.clear();
        houses.addAll(newHouses);
        notifyDataSetChanged();
    }

    public class HouseViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView viewCount;
        public TextView title;
        public TextView houseType;
        public TextView area;
        public HouseViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }
        public final void initViews(View view) {
            image = view.findViewById(R.id.iv_pic);
            viewCount = view.findViewById(R.id.tvLook);
            title = view.findViewById(R.id.tv_title);
            houseType = view.findViewById(R.id.tvHousType);
            area = view.findViewById(R.id.tvArea);
        }

        public void bind(int position, PagerList house) {
            title.setText(house.getAddress() + "|" + house.getProjectProcessName());

            viewCount.setText(String.valueOf(house.getViewCount()));
            houseType.setText(house.getHouseType() + " · ");
            // The spans cover index 1 to 2, which is the "2" alone, so the "m" keeps its full size
            // and an area of 95.5 shows as 95.5m².
            SpannableString spannableString = new SpannableString("m2");
            spannableString.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小为一半
            spannableString.setSpan(new SuperscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置为上标

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(String.valueOf(house.getArea()));
            spannableStringBuilder.append(spannableString);

            area.setText(spannableStringBuilder);
            ImageLoader2.getInstance().loadCenterCropRounded(
                    image, house.getIndexImg(),6);
            // The handler is set again on every bind so a recycled row reports its current item,
            // and position is the value captured at bind time. The raised view count lives on the
            // model only, so the shown number changes when the row is bound again.
            itemView.setOnClickListener(v -> {
                house.setViewCount(house.getViewCount()+1);
                houseClickListener.onHouseClick(position, house.getAddress());
            });
        }
    }

    public interface OnHouseClickListener {
        void onHouseClick(int position, String houseName);
    }
}
