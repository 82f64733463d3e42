/*
 * Endless image carousel with a row of dot indicators. setBanners builds one indicator per image
 * URL and gives the ViewPager an adapter with an effectively unlimited page count, starting near
 * the middle so both directions can be swiped; page positions are mapped back to list indices with
 * a modulo of the list size. A Handler-posted task moves one page every 3 seconds while paused is
 * clear and autoCycle is on, and touches, idle scroll states and the start and stop methods switch
 * that task on and off.
 */
package com.valmetor.decoration.dec.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.base.image.ImageLoader;
import com.base.image.ImageOptions;
import com.valmetor.decoration.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class DesignerBannerView extends LinearLayout {
    private Context context;
    private ViewPager viewPager = null;
    /**
     * Null until setBanners runs; autoScrollTask checks it so no page is advanced before data
     * exists, and its length is the modulus onPageSelected uses.
     */
    private ImageView[] indicators = null;
    private LayoutInflater inflater;
    /**
     * 1 selects the shape_designer indicator drawables, any other value the banner_indicator ones.
     */
    public int indicatorStyle = 0;
    private ViewGroup indicatorContainer;
    public boolean autoCycle = true;

    private Handler handler = new Handler();
    /**
     * Moves one page and reposts itself after 3000 ms, so a single post keeps the carousel turning
     * until paused is set or autoCycle is off.
     */
    private Runnable autoScrollTask = new Runnable() {

        @Override
        public void run() {
            if (indicators != null) {
                viewPager.setCurrentItem(viewPager
                        .getCurrentItem() + 1);
                if (!paused && autoCycle) {
                    handler.postDelayed(autoScrollTask, 3000);
                }
            }
        }
    };

    /**
     * Set by stopAutoScroll and cleared by startAutoScroll; the task reads it to decide whether to
     * reschedule.
     */
    private boolean paused;

    public DesignerBannerView(Context context) {
        this(context, null);
    }

    @SuppressLint("Recycle")
    public DesignerBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_banner_designer, this);

        inflater = LayoutInflater.from(context);

        viewPager = (ViewPager) findViewById(R.id.adv_pager);
        viewPager.setOnPageChangeListener(new PageChangeListener());

        indicatorContainer = (ViewGroup) findViewById(R.id.viewGroup);

    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
    }

    /**
     * 监听页面触摸事件,触摸时停止轮播,抬起时恢复轮播
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // UP restarts the full 3 s delay rather than resuming the old one, because startAutoScroll
        // first removes any pending post.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (autoCycle) {
                startAutoScroll();
            }

        } else if (autoCycle) {
            stopAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setBanners(ArrayList<String> imgUrls, ArrayList<String> namelist,
                           ItemClickListener itemClickListener, int indicatorStyle) {
        for (int i = 0; i < 2; i++) {
            // Null or empty URLs leave the current banners, adapter and indicators unchanged.
            if (imgUrls == null || imgUrls.size() == 0) {
                return;
            }
            this.indicatorStyle = indicatorStyle;
            indicatorContainer.removeAllViews();
            int size = imgUrls.size();
            indicators = new ImageView[size];
            // Indicators are rebuilt from scratch, one per URL, with a 20 px left margin; the
            // first starts selected.
            for (int index = 0; index < size; index++) {
                ImageView imageView = new ImageView(context);
                LayoutParams pointImgParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                pointImgParams.leftMargin = 20;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(pointImgParams);
                // A single image gets a hidden indicator, so no lone dot is shown.
                if (size == 1) {
                    imageView.setVisibility(View.GONE);
                }
                indicators[index] = imageView;
                if (index == 0) {
                    if (this.indicatorStyle == 1) {
                        indicators[index]
                                .setBackgroundResource(R.drawable.shape_designer_banner_select);
                    } else {
                        indicators[index]
                                .setBackgroundResource(R.drawable.banner_indicator_select);
                    }
                } else {
                    if (this.indicatorStyle == 1) {
                        indicators[index]
                                .setBackgroundResource(R.drawable.shape_designer_banner_normal);
                    } else {
                        indicators[index]
                                .setBackgroundResource(R.drawable.banner_indicator_normal);
                    }
                }
                indicatorContainer.addView(indicators[index]);
            }
            // namelist is indexed with the same modulo as imgUrls, so it needs at least as many
            // entries.
            viewPager.setAdapter(new PagerImageAdapter(context, imgUrls, namelist, itemClickListener));
            // Start near the middle of the range at a multiple of the list size so the first page
            // shows the first image: with 4 URLs, 1073741823 % 4 is 3 and the pager starts at
            // 1073741820, which is index 0.
            int position = Integer.MAX_VALUE / 2;
            int currentItem = position - position % imgUrls.size();
            viewPager.setCurrentItem(currentItem);
        }
    }

    /**
     * Keeps the indicator row in step with the pager and restarts auto scrolling whenever
     * scrolling settles.
     */
    private final class PageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageSelected(int position) {
            // Maps the pager position to an image index, e.g. position 1073741821 with 4 images
            // gives index 1; that dot is selected and every other dot reset.
            int pos = position % indicators.length;
            if (indicatorStyle == 1) {
                indicators[pos]
                        .setBackgroundResource(R.drawable.shape_designer_banner_select);
            } else {
                indicators[pos]
                        .setBackgroundResource(R.drawable.banner_indicator_select);
            }
            for (int i = 0; i < indicators.length; i++) {
                if (pos != i) {
                    if (indicatorStyle == 1) {
                        indicators[i]
                                .setBackgroundResource(R.drawable.shape_designer_banner_normal);
                    } else {
                        indicators[i]
                                .setBackgroundResource(R.drawable.banner_indicator_normal);
                    }
                }
            }
        }




        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                // Idle follows both a finished swipe and an automatic page change; startAutoScroll
                // removes any pending post first, so this never queues a second task, and it only
                // posts when autoCycle is on.
                case ViewPager.SCROLL_STATE_IDLE:
                    startAutoScroll();
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

    }

    /**
     * Serves pages for an effectively endless range of positions from a finite URL list, reusing
     * page views the pager has released.
     */
    private class PagerImageAdapter extends PagerAdapter {
        private ArrayList<String> imgUrls;
        private ArrayList<String> titles;
        private Context context;
        private ArrayList<FrameLayout> recycledViews;
        private ItemClickListener listener;

        PagerImageAdapter(Context context, ArrayList<String> imgUrls, ArrayList<String> titles, ItemClickListener listener) {
            this.context = context;
            this.imgUrls = imgUrls;
            this.titles = titles;
            this.listener = listener;
            recycledViews = new ArrayList<>();
        }

        @Override
        public int getCount() {
            // Effectively endless; instantiateItem wraps each position onto the URL list with a
            // modulo.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Destroyed pages are detached and kept for reuse by instantiateItem instead of being
            // discarded.
            FrameLayout view = (FrameLayout) object;
            viewPager.removeView(view);
            recycledViews.add(view);
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            String imgUrl = imgUrls.get(position % imgUrls.size());
            String title = titles.get(position % imgUrls.size());
            FrameLayout frameLayout;
            // Reuses a detached frame when one exists, otherwise inflates a new item without a
            // parent; title, click listener and image are all rebound below, so a recycled frame
            // never keeps its previous content.
            if (recycledViews.isEmpty()) {
                frameLayout = (FrameLayout) inflater.inflate(R.layout.item_designer_banner, null);
            } else {
                frameLayout = recycledViews.remove(0);
            }
            AppCompatImageView imageView = frameLayout.findViewById(R.id.img);
            AppCompatTextView textView = frameLayout.findViewById(R.id.tv_name);
            textView.setText(title);
            frameLayout.setOnClickListener(new OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Reports the index within imgUrls, not the raw pager position.
                    listener.onItemClick(position % imgUrls.size(), v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ImageOptions imageOptions = new ImageOptions(R.drawable.icon_banner_default, R.drawable.icon_banner_default, imgUrl, null, null, null);
            ImageLoader.Companion.getInstance().loadImage(context, imageView, imageOptions);
            view.addView(frameLayout);
            return frameLayout;
        }
    }

    /**
     * 开始自动滚动
     */
    public void startAutoScroll() {
        // Removing the pending task first keeps at most one scheduled advance, however often this
        // is called.
        stopAutoScroll();
        paused = false;
        if (autoCycle) {
            handler.postDelayed(autoScrollTask, 3000);
        }
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoScroll() {
        paused = true;
        handler.removeCallbacks(autoScrollTask);
    }

    /**
     * 轮播图点击事件接口
     */
    public interface ItemClickListener {
        /**
         * position is the index into the URL list passed to setBanners; view is the clicked page.
         */
        void onItemClick(int position, View view);
    }

}
