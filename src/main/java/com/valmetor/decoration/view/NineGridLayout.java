/*
 * Abstract container that places image thumbnails in a grid of up to three columns by calling
 * layout() on each child directly, and sets its own height to fit the rows. setUrlList copies the
 * URLs. The first onLayout, or any later setUrlList, posts layoutChildren to the message queue; it
 * clears the children, picks the grid shape, resizes the container and places each cell. Without
 * showAll, at most nine cells are shown, and when there are more photos the ninth cell carries a
 * "+N" overlay. Subclasses supply image loading and tap handling through the three abstract
 * methods.
 */
package com.valmetor.decoration.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmetor.decoration.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public abstract class NineGridLayout extends ViewGroup {

    /*控件总宽度*/
    private int viewWidth;
    /**
     * calculateGrid sets the row and column counts before any cell is placed; getGridPosition and
     * resizeContainer read them.
     */
    private int rowCount;
    private int columnCount;
    /*宫格间距*/
    private float spacing = 3;

    /**
     * 每个item的长度，由控件宽度减去间距后三等分得到
     */
    private int imageSize;

    //是否显示全部图片
    private boolean showAll = false;
    /*保存图片地址*/
    private List<String> urlList = new ArrayList<>();
    protected Context context;

    public NineGridLayout(Context context) {
        super(context);
        init(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The spacing attribute is read as a dimension in pixels; the field's initial value of 3
        // is used when the attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NineGridLayout);
        spacing = ta.getDimension(R.styleable.NineGridLayout_ngl_SpacingDip, spacing);
        ta.recycle();
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // urlList is still empty during construction, so every instance starts GONE until
        // setUrlList supplies URLs.
        if (countUrls(urlList) == 0) {
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Width and cell size are recomputed on every layout pass; for example, a 1000 px wide
        // view with spacing 3 gives cells of (1000 - 6) / 3 = 331 px.
        viewWidth = r - l;
        imageSize = (int) ((viewWidth - spacing * 2f) / 3f);
        // Only the first layout triggers a rebuild here, and later rebuilds come from setUrlList,
        // so a size change alone does not reposition existing children.
        if (firstLayout) {
            updateLayout();
            firstLayout = false;
        }
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    /**
     * 控制是否显示超过9张以后的隐藏图片数量
     */
    public void setIsShowAll(boolean isShowAll) {
        this.showAll = isShowAll;
    }

    public void setUrlList(List<String> list) {
        // A null or empty list hides the view and keeps the previous URLs, because the method
        // returns before clearing.
        if (countUrls(list) == 0) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }
        urlList.clear();
        // The list is copied, so later changes to the caller's list do not reach the grid.
        urlList.addAll(list);
        // Before the first layout the width is unknown, so the rebuild waits for onLayout.
        if (!firstLayout) updateLayout();
    }

    private boolean firstLayout = true;

    public void updateLayout() {
        // TimerTask serves only as a Runnable here; posting defers the rebuild until after the
        // current layout pass, when viewWidth and imageSize are set.
        post(new TimerTask() {
            @Override
            public void run() {
                layoutChildren();
            }
        });
    }

    private void layoutChildren() {
        //重新布局
        this.removeAllViews();

        final int urlCount = countUrls(urlList);
        if (urlCount > 0) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }

        // A single URL gets one square cell of imageSize and a container of that same height.
        if (urlCount == 1) {
            final String url = urlList.get(0);
            RatioImageView iv = createImageView(0, url);
            ViewGroup.LayoutParams lp = this.getLayoutParams();
            lp.height = imageSize;
            this.setLayoutParams(lp);
            iv.layout(0, 0, imageSize, imageSize);
            // The full container width is passed so the subclass can size the image. A true result
            // sends the view through layoutImage, which places it at cell 0 and loads it again
            // through loadThumbnail; false adds the view as laid out above.
            boolean loaded = loadThumbnailChecked(iv, url, viewWidth);//需要获取宽度参数，只有这个地方获取得到
            if (loaded) {
                layoutImage(iv, 0, url, false);
            } else {
                this.addView(iv);//加载失败了不再重试
            }

        } else {
            calculateGrid(urlCount);
            //根据行数，修改容器高度
            resizeContainer();
            for (int i = 0; i < urlCount; i++) {
                final String url = urlList.get(i);
                // Without showAll, the first eight URLs always get plain cells and the loop stops
                // after the ninth. With 12 URLs, cells 0 to 7 are plain and cell 8 gets a "+3"
                // overlay; with exactly 9, the ninth cell is plain.
                if (!showAll) {
                    if (i < 8) {
                        RatioImageView iv = createImageView(i, url);
                        layoutImage(iv, i, url, false);
                    } else {
                        if (urlCount > 9) {
                            RatioImageView iv = createImageView(i, url);
                            layoutImage(iv, i, url, true);
                        } else {
                            RatioImageView iv = createImageView(i, url);
                            layoutImage(iv, i, url, false);
                        }
                        break;
                    }
                } else {
                    // With showAll, every URL is placed; this relies on calculateGrid having added
                    // enough rows.
                    RatioImageView iv = createImageView(i, url);
                    layoutImage(iv, i, url, false);
                }
            }
        }
    }

    /**
     * 根据行数，修改容器高度
     */
    private void resizeContainer() {
        int l = imageSize;
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        // Rows plus the gaps between them: 3 rows of 331 px with spacing 3 give 993 + 6 = 999 px.
        lp.height = (int) (l * rowCount + spacing * (rowCount - 1));
        this.setLayoutParams(lp);
    }

    private RatioImageView createImageView(final int position, final String url) {
        RatioImageView iv = new RatioImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Passes the internal list itself, not a copy.
                onImageClick(position, url, urlList);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return iv;
    }

    /**
     * 布局图片
     */
    private void layoutImage(RatioImageView iv, int position, String url, boolean shouldShowALL) {
        // Same formula as in onLayout, recomputed from the current viewWidth.
        int imageSize = (int) ((viewWidth - spacing * 2f) / 3f);
        //计算每个图片的坐标
        int[] rc = getGridPosition(position);

        // Each step adds one cell plus one spacing. Position 5 in a 3-column grid is row 1, column
        // 2, so with 331 px cells l = 334 * 2 = 668 and t = 334.
        int l = (int) ((imageSize + spacing) * rc[1]);
        int t = (int) ((imageSize + spacing) * rc[0]);
        int r = l + imageSize;
        int b = t + imageSize;

        iv.layout(l, t, r, b);
        addView(iv);

        if (shouldShowALL) {
            // Counts the URLs beyond the nine shown cells.
            int surplus = countUrls(urlList) - 9;
            if (surplus > 0) {
                TextView tv = new TextView(context);
                tv.setText("+" + String.valueOf(surplus));
                tv.setTextColor(0xffffffff);
                // A top padding of half a cell minus the text height pushes the label toward the
                // vertical middle of the cell.
                tv.setPadding(0, imageSize / 2 - getTextHeight(30), 0, 0);
                tv.setTextSize(30);
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundColor(0xff000000);
                // An alpha of 120 out of 255 lets the thumbnail show through the black cover.
                tv.getBackground().setAlpha(120);

                tv.layout(l, t, r, b);
                addView(tv);
            }

        }

        // Loading starts after the view is placed and added, for every cell, including the one
        // under the overlay.
        loadThumbnail(iv, url);
    }

    /**
     * Searches the grid cell by cell for the row-major index; returns {0, 0} when the index lies
     * outside rowCount x columnCount.
     */
    private int[] getGridPosition(int answer) {
        int[] rowColumn = new int[2];
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                if (i * columnCount + j == answer) {
                    rowColumn[0] = i;
                    rowColumn[1] = j;
                    break;
                }
            }
        }
        return rowColumn;
    }

    /**
     * 根据图片个数计算行列数
     *
     * @param length 图片个数
     */
    private void calculateGrid(int length) {
        // One to three images take one row with that many columns; 4 becomes 2 x 2; 5 or 6 become
        // 2 x 3. More than 6 use 3 columns with 3 rows, or with showAll enough rows for all of
        // them; for example, 10 gives 3 + 1 = 4 rows.
        if (length <= 3) {
            rowCount = 1;
            columnCount = length;
        } else if (length <= 6) {
            rowCount = 2;
            columnCount = 3;
            if (length == 4) {
                columnCount = 2;
            }
        } else {
            columnCount = 3;
            if (showAll) {
                rowCount = length / 3;
                if (length % 3 > 0) {
                    rowCount++;
                }
            } else {
                rowCount = 3;
            }
        }
    }

    protected abstract void loadThumbnail(RatioImageView iv, String url);

    protected abstract boolean loadThumbnailChecked(RatioImageView iv, String url, int containerWidth);

    protected abstract void onImageClick(int index, String url, List<String> urlList);

    /**
     * Treats null the same as empty, returning 0.
     */
    private int countUrls(List<String> list) {
        int count = 0;
        if (list == null || list.size() == 0) return count;
        count = list.size();
        return count;
    }

    //获取字体高度
    private int getTextHeight(float textSize) {
        Paint p = new Paint();
        p.setTextSize(textSize);
        Paint.FontMetrics fm = p.getFontMetrics();
        // Line height from ascent to descent, rounded up; the Paint treats the given size as
        // pixels.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }
}
