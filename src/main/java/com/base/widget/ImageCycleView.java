/*
 * A LinearLayout banner that pages through images loaded from URL strings, with one indicator view
 * per image. setImages builds the indicators and installs an adapter that reports
 * Integer.MAX_VALUE pages and maps each position onto the list by modulo, so paging seems endless
 * in both directions. Auto-cycling posts cycleRunnable on a Handler every 3000 ms. Touches and the
 * paused flag stop it, and ACTION_UP or an idle scroll state starts it again. PageChangeListener
 * reads the indicators array and indicatorStyle that setImages sets, and highlights the indicator
 * at the page index modulo the image count.
 */
package com.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.base.R;
import com.base.image.ImageLoader;
import com.base.image.ImageOptions;
import com.base.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class ImageCycleView extends LinearLayout {
    private ViewPager viewPager = null;
    private ImageView[] indicators = null;
    /**
     * A value of 1 picks the banner_line drawables; any other value picks the banner_indicator
     * drawables, both here and in onPageSelected.
     */
    public int indicatorStyle = 0;
    public boolean autoCycle = true;
    private boolean paused;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so
     * cycleRunnable runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Does nothing while indicators is still null, that is before setImages has built them. It
     * reposts itself only while paused is false and autoCycle is true, so stopAutoCycle ends the
     * chain.
     */
    private Runnable cycleRunnable = new Runnable() {
        public void run() {
            if (indicators != null) {
                // Advance to the next item
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                // Queue message to advance again, after a delay
                if (!paused && autoCycle) handler.postDelayed(this, 3000);

            }
        }
    };
    private ViewGroup indicatorGroup;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Delegates to the AttributeSet constructor, which sets up the pager and the indicator
     * container.
     */
    public ImageCycleView(Context context) {
        this(context, null);
    }

    @SuppressLint("Recycle")
    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attaching the inflated layout to this view is what lets the findViewById calls below
        // find the pager and the indicator container.
        LayoutInflater.from(context).inflate(R.layout.layout_image_cycle_view, this);
        this.inflater = LayoutInflater.from(context);
        //构建viewPager
        viewPager = findViewById(R.id.adv_pager);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        indicatorGroup = findViewById(R.id.viewGroup);
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
    }

    public void setPagerSize(int width, int height) {
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.width = width;
        params.height = height;
        viewPager.setLayoutParams(params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (autoCycle) startAutoCycle();
        } else {
            if (autoCycle) stopAutoCycle();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A null or empty list returns before anything is touched, so the previous indicators and
     * adapter stay in place.
     */
    public void setImages(final ArrayList<String> imageUrls, OnItemClickListener itemClickListener, int indicatorStyle) {
        // The whole setup runs twice
        for (int pass = 0; pass < 2; pass++) {
            if (imageUrls == null || imageUrls.size() == 0) {
                return;
            }
            this.indicatorStyle = indicatorStyle;
            indicatorGroup.removeAllViews();
            int index = imageUrls.size();
            indicators = new ImageView[index];
            for (int i = 0; i < indicators.length; i++) {
                // 构建imageViews
                ImageView imageView = new ImageView(context);
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Layout params margins are in pixels, so this gap does not scale with screen
                // density.
                params.leftMargin = 20;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(params);
                // With a single image the indicator is hidden, but the adapter still reports
                // endless pages of that one image.
                if (index == 1) imageView.setVisibility(GONE);// 一张图片屏蔽指示器
                indicators[i] = imageView;
                if (i == 0) {
                    if (indicatorStyle == 1) {
                        indicators[i].setBackgroundResource(R.drawable.banner_line_select);
                    } else {
                        indicators[i].setBackgroundResource(R.drawable.banner_indicator_select);
                    }
                } else {
                    if (indicatorStyle == 1) {
                        indicators[i].setBackgroundResource(R.drawable.banner_line_normal);
                    } else {
                        indicators[i].setBackgroundResource(R.drawable.banner_indicator_normal);
                    }
                }
                // 将指示器添加到容器
                indicatorGroup.addView(indicators[i]);

            }
            ImagePagerAdapter imgAdapter = new ImagePagerAdapter(context, imageUrls, itemClickListener);
            viewPager.setAdapter(imgAdapter);
            // 设置为中间，保证往前滚动
            int itemPosition = Integer.MAX_VALUE / 2;
            // This rounds the start down to a multiple of the list size, so the first page shows
            // image 0. For example, 1073741823 with 4 images becomes 1073741820.
            itemPosition = itemPosition - (itemPosition % imageUrls.size());
            viewPager.setCurrentItem(itemPosition);
        }
    }

    public void startAutoCycle() {
        // Clearing any pending post first keeps repeated calls from stacking several runnables and
        // speeding up the cycle.
        stopAutoCycle();
        paused = false;
        // When autoCycle is false, only paused is cleared and nothing is posted.
        if (autoCycle) handler.postDelayed(cycleRunnable, 3000);
    }

    public void stopAutoCycle() {
        paused = true;
        handler.removeCallbacks(cycleRunnable);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private class ImagePagerAdapter extends PagerAdapter {
        private ArrayList<String> images;
        private OnItemClickListener clickListener;
        private Context context;
        /**
         * These are page views handed back by destroyItem, which instantiateItem takes in order
         * before it inflates a new one.
         */
        private ArrayList<AppCompatImageView> recycledViews;

        ImagePagerAdapter(Context context, ArrayList<String> imageUrls, OnItemClickListener itemClickListener) {
            this.context = context;
            this.images = imageUrls;
            this.clickListener = itemClickListener;
            this.recycledViews = new ArrayList<>();
        }


        @Override
        public int getCount() {
            // The adapter reports Integer.MAX_VALUE pages however few images there are;
            // instantiateItem wraps each position with modulo.
            return Integer.MAX_VALUE;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final String path = images.get(position % images.size());
            AppCompatImageView imageView;
            // Reuses a view that destroyItem() put back, and inflates only when none is waiting.
            if (recycledViews.isEmpty()) {
                imageView = (AppCompatImageView) inflater.inflate(R.layout.layout_ad_view, null);
            } else {
                imageView = recycledViews.remove(0);
            }
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The listener receives the wrapped image index, not the raw pager position.
                    // For example, position 1073741825 with 4 images reports 1.
                    clickListener.onItemClick(position % images.size(), v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ImageOptions options = new ImageOptions(R.drawable.icon_banner_default, R.drawable.icon_banner_default, path, null, null, null);
            // The corner radius is 6 dp, converted to pixels for the current screen; the default
            // banner drawable shows while the image loads and if it fails.
            ImageLoader.Companion.getInstance().loadRoundImage(context, imageView, DensityUtils.Companion.dp2px(context, 6.0F), options);
            container.addView(imageView);
            return imageView;
        }

        // Removes the page view and keeps it for reuse
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast holds because instantiateItem returns the image view itself, which is also
            // what isViewFromObject compares against.
            AppCompatImageView view = (AppCompatImageView) object;
            viewPager.removeView(view);
            recycledViews.add(view);
        }


    }

    private final class PageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Both a finished swipe and a finished automatic advance reach this point, so
                // cycling resumes after each one.
                startAutoCycle();
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            // The raw position can be any index near Integer.MAX_VALUE / 2, so it is wrapped into
            // the array. For example, 1073741822 with 4 images gives 2.
            index %= indicators.length;
            if (indicatorStyle == 1) {
                // 改变指示器的背景
                indicators[index].setBackgroundResource(R.drawable.banner_line_select);
            } else {
                indicators[index].setBackgroundResource(R.drawable.banner_indicator_select);
            }
            // 恢复其他背景
            for (int i = 0; i < indicators.length; i++) {
                if (index != i) {
                    if (indicatorStyle == 1) {
                        indicators[i].setBackgroundResource(R.drawable.banner_line_normal);
                    } else {
                        indicators[i].setBackgroundResource(R.drawable.banner_indicator_normal);
                    }
                }
            }
        }
    }
}
