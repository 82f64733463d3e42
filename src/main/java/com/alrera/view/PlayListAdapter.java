/*
 * Binds a list of RouterPlayBean items to pages that each show a thumbnail loaded from the item's
 * index image. The screen size is read once in the constructor. When a bitmap arrives, that size
 * is used to fit the thumbnail view either to the page height or to the screen width. Items come
 * from setItems and can be appended with addItems, which notifies only the inserted range.
 */
package com.alrera.view;

import app.util.Filter;
import imageloader.ImageLoader;
import app.util.ImageOptions;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmetor.library_base.bean.RouterPlayBean;
import com.alrera.R;

import java.util.List;

public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.ItemViewHolder> {

    public Context context;
    /**
     * Screen width and height in pixels, captured once at construction.
     */
    public Point screenSize = new Point();

    public List<RouterPlayBean> items;

    public PlayListAdapter(Context context) {
        this.context = context;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenSize.x = displayMetrics.widthPixels;
        screenSize.y = displayMetrics.heightPixels;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_list_player_recyclerview_item, parent, false);
        return new ItemViewHolder(root);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setItems is called.
        return items == null ? 0 : items.size();
    }

    public void setItems(List<RouterPlayBean> items) {
        // Keeps the caller's list reference; no change notification is sent here.
        this.items = items;
    }

    public void addItems(List<RouterPlayBean> newItems) {
        // Needs setItems to have been given a list that supports addAll. The insert start is the
        // old size: with 7 items and 3 new ones, the size becomes 10 and the range (7, 3) is
        // reported.
        items.addAll(newItems);
        notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
    }


    /**
     * 加载缩略图
     */
    public final void loadThumbnail(ItemViewHolder holder, String thumbnailUrl, ImageView imageView) {
        ImageOptions imageOptions = new ImageOptions.Builder().cropped().placeholder(android.R.color.black).scale(0.1f).build();
        new ImageLoader()
                .load(context, thumbnailUrl, imageOptions)
                .listener(new Filter<Bitmap>() {
                    @Override
                    public boolean accept(Bitmap model, boolean isFromMemoryCache) {
                        float imageW = model.getWidth();
                        float imageH = model.getHeight();
                        float imageRatio = imageW / imageH;
                        float screenRatio = (float) screenSize.x / screenSize.y;
                        // 图片接近 9:16 且屏幕更窄时按高度铺满，否则按屏幕宽度等比缩放
                        if (imageRatio <= 0.5725 && imageRatio >= 0.5525 && screenRatio < 0.5525) {
                            int imgHeight = holder.getRootView().getHeight();
                            float imageViewWidth = (float) imgHeight * imageW / imageH;
                            ViewGroup.LayoutParams iLayoutParams = imageView.getLayoutParams();
                            iLayoutParams.width = (int) imageViewWidth;
                            iLayoutParams.height = imgHeight;
                            imageView.setLayoutParams(iLayoutParams);
                        } else {
                            // Example: a 1920x1080 bitmap on a 1080-wide screen gets width 1080
                            // and height 1080*1080/1920 = 607.
                            int imgWidth = screenSize.x;
                            float imageViewHeight = (float) imgWidth * imageH / imageW;
                            ViewGroup.LayoutParams iLayoutParams = imageView.getLayoutParams();
                            iLayoutParams.width = imgWidth;
                            iLayoutParams.height = (int) imageViewHeight;
                            imageView.setLayoutParams(iLayoutParams);
                        }
                        return false;
                    }

                    @Override
                    public boolean acceptKey(String key, boolean isFromMemoryCache) {
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        String indexImg = items.get(position).getIndexImg();
        ImageView thumbImage = holder.getThumbImage();
        // Thumbnails load only for an Activity context; a finishing or destroyed Activity skips
        // the load, so no image request starts for a screen that is going away.
        if (context != null && context instanceof Activity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                return;
            }
            loadThumbnail(holder, indexImg, thumbImage);
        }
    }

    /**
     * Holds the thumbnail, the player container and the root view, each found by id in the
     * inflated item layout.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbImage;
        public android.widget.FrameLayout playerRoot;
        public ViewGroup rootView;


        public ItemViewHolder(View itemView) {
            super(itemView);
            thumbImage = (ImageView) itemView.findViewById(R.id.img_thumb);
            playerRoot = (android.widget.FrameLayout) itemView.findViewById(R.id.list_player_root);
            rootView = (ViewGroup) itemView.findViewById(R.id.root_view);
        }


        public ViewGroup getRootView() {
            return rootView;
        }

        public ImageView getThumbImage() {
            return thumbImage;
        }

    }

}
