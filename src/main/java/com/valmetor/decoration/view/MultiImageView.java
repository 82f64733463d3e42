/*
 * Builds a vertical stack of photo views from a list of PhotoInfo. A single photo keeps its own
 * aspect ratio. Several photos become square cells in rows of three, or rows of two when there are
 * exactly four. Cell sizes come from the static MAX_WIDTH, which onMeasure takes from the first
 * usable width spec; until then setList only adds an empty placeholder, and that first measure
 * calls setList again to rebuild. setList drives buildLayout, which calls createImageView for each
 * photo; each view loads its URL with Glide and reports taps, with the photo's list position,
 * through OnItemClickListener.
 */
package com.valmetor.decoration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.utils.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valmetor.decoration.R;
import com.valmetor.decoration.dec.domain.model.PhotoInfo;
import com.valmetor.decoration.util.photo.ColorFilterImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MultiImageView extends LinearLayout {
    /**
     * Static, so it is shared by every instance. The first width measured (from an EXACTLY or
     * AT_MOST spec) sizes the cells of all later views too.
     */
    public static int MAX_WIDTH = 0;
    // 照片的Url列表
    private List<PhotoInfo> photos;
    // 长度 单位为Pixel
    private int imageSize = 0;
    // 间距
    private int imageSpacing = DensityUtils.Companion.dp2px(getContext(), 3.0F);
    // 单行的图片个数
    private int columnCount = 3;
    // 照片的点击监听
    private OnItemClickListener itemClickListener;
    // 每行的布局参数
    private LinearLayout.LayoutParams rowParams;
    // 非首列布局参数
    private LinearLayout.LayoutParams spacedParams;
    // 首列布局参数
    private LinearLayout.LayoutParams firstParams;
    // 自适应内容的布局参数
    private LinearLayout.LayoutParams wrapParams;
    // 单张图片的最大宽度
    private int maxImageWidth;

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 照片点击的回调接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the tapped view and the photo's index in the list given to setList.
         */
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Null is rejected; an empty list is accepted and leaves the view with no children once a
     * width is known.
     */
    public void setList(List<PhotoInfo> list) throws IllegalArgumentException {
        if (list == null) {
            throw new IllegalArgumentException("imageList is null...");
        }

        photos = list;
        if (MAX_WIDTH > 0) {
            // Three cells and two gaps fill the width: with MAX_WIDTH 1080 and a 9 px spacing,
            // each cell is (1080 - 18) / 3 = 354 px.
            imageSize = (MAX_WIDTH - imageSpacing * 2) / 3;
            // A lone photo may take at most two thirds of the width, 720 px in that example.
            maxImageWidth = MAX_WIDTH * 2 / 3;
            createLayoutParams();
        }

        // Runs even while MAX_WIDTH is still 0, in which case only a placeholder child is added.
        buildLayout();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first measure with a non-zero width, across all instances, sets MAX_WIDTH;
        // later measures leave it unchanged.
        if (MAX_WIDTH == 0) {
            int width = resolveSize(widthMeasureSpec);
            if (width > 0) {
                MAX_WIDTH = width;
                if (photos != null && photos.size() > 0) {
                    // Rebuilds now that cell sizes can be computed; skipped when no photos have
                    // been set yet.
                    setList(photos);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED, so an unbounded measure
     * keeps the view waiting for a real width.
     */
    private int resolveSize(int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                result = 0;
                break;
            case MeasureSpec.AT_MOST:
                result = size;
                break;
            case MeasureSpec.EXACTLY:
                result = size;
                break;
        }
        return result;
    }

    // 初始化各个孩子的布局参数
    private void createLayoutParams() {
        // Each of these param objects is shared by every child of its kind and is recreated on
        // every setList once a width is known.
        wrapParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        firstParams = new LayoutParams(imageSize, imageSize);
        spacedParams = new LayoutParams(imageSize, imageSize);
        // Only non-first columns get a left margin, so a row of n cells is n * imageSize plus (n -
        // 1) spacings wide.
        spacedParams.setMargins(imageSpacing, 0, 0, 0);
        rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    // 添加ImageView到MultiImageView
    private void buildLayout() {
        setOrientation(VERTICAL);
        // Clears the previous build, so calling setList again replaces the children instead of
        // appending to them.
        removeAllViews();
        // An empty child stands in until onMeasure captures a width and calls setList again.
        if (MAX_WIDTH == 0) {
            //代表宽度都没测量出来，所以需要等待
            addView(new View(getContext()));
            return;
        }

        if (photos == null || photos.size() == 0) {
            return;
        }

        if (photos.size() == 1) {
            // A lone photo is not squared; createImageView sizes it from the photo's own
            // dimensions.
            addView(createImageView(0, false));
        } else {
            // 针对只有四张图片的特殊处理
            int imageCount = photos.size();
            if (imageCount == 4) {
                // Four photos form a 2 x 2 grid instead of a row of 3 plus a row of 1.
                columnCount = 2;
            } else {
                columnCount = 3;
            }

            // 行数
            int rowCount = imageCount / columnCount + (imageCount % columnCount > 0 ? 1 : 0);
            // 逐行添加
            for (int rowCursor = 0; rowCursor < rowCount; rowCursor++) {
                LinearLayout rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(HORIZONTAL);
                rowLayout.setLayoutParams(rowParams);
                if (rowCursor != 0) {
                    // The vertical gap between rows comes from row padding, not from child
                    // margins.
                    rowLayout.setPadding(0, imageSpacing, 0, 0);
                }
                // 每行的列数
                int columnCountTemp = columnCount;
                // Only the last row may be short. With 5 photos and 3 columns, rowCount is 5 / 3 +
                // 1 = 2: the first row keeps 3 cells and the last gets 5 % 3 = 2. When the count
                // divides evenly, every row is full.
                if (imageCount % columnCount != 0) {
                    columnCountTemp = imageCount % columnCount;
                }
                if (rowCursor != rowCount - 1) {
                    columnCountTemp = columnCount;
                }
                addView(rowLayout);
                int columnCursor;
                // Positions run row by row, so row 2 of a 3-column grid starts at photo index 6.
                int rowOffset = rowCursor * columnCount;
                // 逐列添加图片
                for (columnCursor = 0; columnCursor < columnCountTemp; columnCursor++) {
                    int position = columnCursor + rowOffset;
                    rowLayout.addView(createImageView(position, true));
                }
            }
        }
    }

    private ImageView createImageView(int position, boolean isSquare) {
        PhotoInfo url = photos.get(position);

        ImageView imageView = new ColorFilterImageView(getContext());
        if (isSquare) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // position % columnCount identifies the first column; this depends on buildLayout
            // having set columnCount for the current list.
            if (position % columnCount == 0) {
                imageView.setLayoutParams(firstParams);
            } else {
                imageView.setLayoutParams(spacedParams);
            }
        } else {
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int imgW = url.getW();
            int imgH = url.getH();
            // Missing dimensions fall back to wrap-content sizing, with the view bounds adjusted
            // to the drawable.
            if (imgW == 0 || imgH == 0) {
                imageView.setLayoutParams(wrapParams);
            } else {
                // The height-to-width ratio is kept while the width is clamped into [imageSize,
                // maxImageWidth]. A 1600 x 1200 photo with a 720 px limit becomes 720 x 540, and a
                // 200 x 400 photo with 354 px cells becomes 354 x 708; widths already in range
                // keep their own pixel size.
                float ptah = (float) imgH / (float) imgW;
                if (imgW > maxImageWidth) {
                    imgW = maxImageWidth;
                    imgH = (int) (imgW * ptah);
                } else if (imgW < imageSize) {
                    imgW = imageSize;
                    imgH = (int) (imgW * ptah);
                }
                LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(imgW, imgH);
                imageView.setLayoutParams(ps);
            }

        }
        // The id comes from the URL's hash, so two photos with the same URL share an id.
        imageView.setId(url.getUrl().hashCode());
        imageView.setOnClickListener(new PositionClickListener(position));
        // The solid background color shows until Glide fills the view.
        imageView.setBackgroundColor(getResources().getColor(R.color.color_abb1b6));
        // DiskCacheStrategy.ALL makes Glide keep both the original data and the transformed image
        // on disk.
        Glide.with(getContext()).load(url.getUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        return imageView;
    }

    // 照片的点击事件
    private class PositionClickListener implements OnClickListener {
        /**
         * Fixed at creation, so the reported index is the photo's position in the list used for
         * this build.
         */
        private int position;

        public PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The app callback runs first, then the analytics helper records the click; with
                // no listener set, only the click is recorded.
                itemClickListener.onItemClick(v, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
