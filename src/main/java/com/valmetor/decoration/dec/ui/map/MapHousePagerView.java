/*
 * Shows nearby construction sites as a paging card carousel that loops almost endlessly: the
 * adapter reports fifty times as many pages as there are sites and maps each page to a site by
 * modulo. setData copies the list, rebuilds the adapter and starts in the middle of that range, so
 * the user can swipe far in either direction. Page changes reach an optional PageSelectListener as
 * a site index, and selectPage moves to a given site within the current block of pages. Tapping a
 * card tracks a click and opens the site details, and the advisory button tracks an event and
 * opens an online consultation page when a group id is stored.
 */
package com.valmetor.decoration.dec.ui.map;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.base.image.ImageLoader;
import com.base.image.ImageOptions;
import com.base.utils.BasePagerAdapter;
import com.base.utils.DensityUtils;
import com.base.utils.SpUtils;
import com.domain.model.HomeMapBean;
import com.valmetor.decoration.R;
import com.valmetor.decoration.util.EventTracker;
import com.valmetor.decoration.util.MeiqiaUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近工地的轮播图
 */
public class MapHousePagerView extends RelativeLayout {

    /**
     * Static, so all instances of this view share one last touch-down time.
     */
    private static long lastTouchTime;
    private Context context;
    private ViewPager viewPager;
    private HousePagerAdapter adapter;
    private List<HomeMapBean.PagerList> pagerList = new ArrayList<>();
    private float touchDownX = 0;
    private boolean touching = false;
    private boolean autoPlayEnabled = true;
    /**
     * setData replaces the default 200 with size × 25.
     */
    private int startPosition = 200;
    public PageSelectListener listener;
    /**
     * Turns the raw pager position into a site index, e.g. with 4 sites page 101 gives 1; it only
     * fires after setData has filled pagerList, so the modulo never uses zero.
     */
    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int i) {
            if (listener != null) {
                final int position = i % pagerList.size();
                listener.onItemSelected(position);
            }
        }
    };

    /**
     * Records the time and x position of each touch-down and turns auto-play off, clears touching
     * on release, and always passes the event to super so the pager still handles swipes.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = System.currentTimeMillis();
                touchDownX = ev.getX();
                touching = true;
                autoPlayEnabled = false;
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                // Matches a short tap: released within 110 ms of touch-down while the current page
                // is inside the adapter's range.
                if (adapter != null && viewPager != null
                        && adapter.getItemCount() > viewPager.getCurrentItem()
                        && lastTouchTime + 110 >= System.currentTimeMillis()) {
                    Math.abs(ev.getX() - touchDownX);
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }


    public MapHousePagerView(@NonNull Context context) {
        this(context, null);
    }

    public MapHousePagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates in the constructor, so the pager exists before setData or selectPage is called.
     */
    public MapHousePagerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void setMapHousePagerViewListener(PageSelectListener listener) {
        this.listener = listener;
    }

    private void initView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_map_hous_pager, this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // setData later lowers the offscreen limit to 2.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Null or empty data is ignored and keeps the current cards. With 4 sites startPosition is
     * 100, and 100 - 100 % 4 = 100, so the pager opens on site 0 at the midpoint of the 200 pages.
     */
    public void setData(List<HomeMapBean.PagerList> data) {
        if (data == null || data.size() <= 0) {
            return;
        }
        pagerList.clear();
        pagerList.addAll(data);
        // The adapter gets the pagerList field, which getView also reads.
        adapter = new HousePagerAdapter(pagerList);
        viewPager.setAdapter(adapter);
        startPosition = pagerList.size() * 25;
        viewPager.setCurrentItem(startPosition - (startPosition % pagerList.size()));

        viewPager.setPageMargin(20);
        viewPager.setOffscreenPageLimit(2);
        adapter.refresh();
    }

    /**
     * Reports size × 50 pages, e.g. 200 for 4 sites, or 0 when the list is empty; getView folds
     * each page back to a site by modulo.
     */
    private class HousePagerAdapter extends BasePagerAdapter<HomeMapBean.PagerList> {
        public HousePagerAdapter(List<HomeMapBean.PagerList> list) {
            super(list);
        }

        @Override
        public int getItemCount() {
            if (getData() != null && getData().size() > 0) {
                return getData().size() * 50;
            }
            return 0;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // Page 7 with 4 sites shows site 3; the card view is inflated again for every call.
            final int pos = position % getData().size();
            final HomeMapBean.PagerList pagerBean = pagerList.get(pos);
            View view = LayoutInflater.from(context).inflate(R.layout.view_pager_item, null);
            ImageView ivPhoto = view.findViewById(R.id.ivPhoto);
            TextView tvAddress = view.findViewById(R.id.tvAddress);
            TextView tvArea = view.findViewById(R.id.tvArea);
            TextView tvHousType = view.findViewById(R.id.tvHousType);
            TextView tvAdvisory = view.findViewById(R.id.tvAdvisory);
            TextView tvLook = view.findViewById(R.id.tvLook);

            tvAddress.setText(pagerBean.getAddress());
            tvLook.setText(String.valueOf(pagerBean.getViewCount()));
            tvHousType.setText(pagerBean.getHouseType() + " · ");

            // Builds "m2" with the "2" at half size and raised, so an area of 89 reads as 89m².
            SpannableString m2 = new SpannableString("m2");
            m2.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            m2.setSpan(new SuperscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder areaBuilder = new SpannableStringBuilder(String.valueOf(pagerBean.getArea()));
            areaBuilder.append(m2);
            tvArea.setText(areaBuilder);

            ImageOptions imageOptions = new ImageOptions(R.drawable.icon_list_default_small,
                    R.drawable.icon_list_default_small, pagerBean.getIndexImg(), null, null, null);
            // The 6 dp value is converted to pixels before it goes to ImageLoader.
            ImageLoader.getInstance().loadImage(context, ivPhoto,
                    (float) DensityUtils.Companion.dp2px(context, 6.0F), imageOptions);

            // Tracks a BannerClick with the site's address and id, then opens
            // ConstructionDetailsActivity with the site id as the "id" extra.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map properties = new HashMap();
                    properties.put("page_type", "附近工地");
                    properties.put("banner_belong_area", "工地轮播");
                    properties.put("banner_name", pagerBean.getAddress());
                    properties.put("banner_id", pagerBean.getId());
                    properties.put("banner_url", "");
                    properties.put("url_page_name", pagerBean.getAddress());
                    EventTracker.track(properties, "BannerClick");

                    Intent intent = new Intent(context, ConstructionDetailsActivity.class);
                    intent.putExtra("id", pagerBean.getId());
                    context.startActivity(intent);
                }
            });
            tvAdvisory.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactDesigner();
                }
            });
            return view;
        }

    }

    /**
     * The IMClick event is tracked on every tap. The group id comes from the "props" preferences
     * under "url_meiqia", defaulting to empty; only a non-empty id logs the analytics event and
     * opens the consultation page.
     */
    private void contactDesigner() {
        Map properties = new HashMap();
        properties.put("button_name", "在线咨询");
        properties.put("source_module", "附近工地");
        properties.put("page_name", "附近工地-轮播");
        EventTracker.track(properties, "IMClick");

        String meiQiaGroupId = SpUtils.getString(context, "props", "url_meiqia", "");
        if (!TextUtils.isEmpty(meiQiaGroupId)) {
            MobclickAgent.onEvent(context, "house_case_detail_bottom_designer");
            MeiqiaUtils.openWebPage(meiQiaGroupId, "H5");
        }
    }

    /**
     * Needs setData to have run with a non-empty list, since the current item is divided by the
     * list size. showIndex is the block of size pages the pager is in: with 4 sites and current
     * page 101, the block is 25 and the site is 1, so index 3 moves to 25 × 4 + 3 = 103. It
     * returns early when that site is already shown and moves only when the adapter has more than
     * one page.
     */
    public void selectPage(int index) {
        int showIndex = viewPager.getCurrentItem() / pagerList.size();
        if (viewPager.getCurrentItem() % pagerList.size() == index) return;
        if (viewPager != null && adapter != null && adapter.getItemCount() > 1) {
            viewPager.setCurrentItem(((showIndex * pagerList.size())) + index);
        }
    }

    /**
     * Receives a site index from 0 to size - 1, not a raw pager position.
     */
    public interface PageSelectListener {
        void onItemSelected(int position);
    }
}
