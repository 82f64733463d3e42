/*
 * Shows a list of picture URLs as swipeable full-size pages and reports taps, long presses and
 * page changes to callbacks. setPictures replaces the list, stores the three listeners, installs a
 * fresh adapter and jumps to the clamped start page. appendPictures grows that same list and
 * refreshes the pages. The private list is shared with the inner adapter, which reads it on every
 * count and every page build. Listener fields are read only when an event fires, so a null
 * listener simply mutes that event.
 */
package com.valmetor.decoration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.base.image.ImageLoader;
import com.base.image.ImageOptions;
import com.valmetor.decoration.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen pager over picture urls: tap and long-press report the page, a page change
 * reports the new page; more pictures can be appended behind the shown ones.
 */
public class BigPictureView extends ViewPager {
    public interface ItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(int position, View view);
    }

    public interface PageListener {
        void onPageSelected(int position);
    }

    private final List<String> pictures = new ArrayList<>();
    private ItemClickListener clickListener;
    private ItemLongClickListener longClickListener;
    private PageListener pageListener;

    public BigPictureView(Context context) {
        this(context, null);
    }

    public BigPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered once per instance, it forwards to whichever pageListener is stored when the
        // page changes, so setPictures can swap it later.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageListener != null) pageListener.onPageSelected(position);
            }
        });
    }

    /** Shows these pictures from position on. */
    public void setPictures(List<String> list, int position, ItemClickListener click,
                            ItemLongClickListener longClick, PageListener page) {
        // Copies the caller's items, so later changes to that list don't reach the pager; anything
        // appended before this call is dropped by the clear.
        pictures.clear();
        pictures.addAll(list);
        clickListener = click;
        longClickListener = longClick;
        pageListener = page;
        setAdapter(new Adapter());
        // Clamps the start page into range: with 3 pictures, 5 becomes 2 and -1 becomes 0; an
        // empty list gives min(position, -1) = -1, then max(0, -1) = 0.
        setCurrentItem(Math.max(0, Math.min(position, pictures.size() - 1)), false);
    }

    /** Adds pictures after the shown ones. */
    public void appendPictures(List<String> list) {
        pictures.addAll(list);
        // Before setPictures has set an adapter, nothing on screen changes; since getItemPosition
        // answers POSITION_NONE, the refresh rebuilds every live page.
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.getInstance().loadImage(container.getContext(), image, 0f, new ImageOptions(
                    R.drawable.icon_list_default_big, R.drawable.icon_list_default_big, pictures.get(position), null, null, null));
            image.setOnClickListener(v -> {
                if (clickListener != null) clickListener.onItemClick(position, v);
            });
            image.setOnLongClickListener(v -> {
                if (longClickListener != null) longClickListener.onItemLongClick(position, v);
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
