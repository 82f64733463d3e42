/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a frame image, a hidden loading image
 * and a status label in one row. The layout drives it: onMoving picks one of ten frames from how
 * far the header has been pulled and switches to the loading image past the frame range.
 * onStateChanged sets the label for pull, release and refreshing. onFinish shows the success or
 * failure text and swaps the frame image back in. The two images share visibility state, so the
 * frame image stays hidden from the first switch to loading until onFinish.
 */
package com.base.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.base.R
import com.bumptech.glide.Glide
import com.base.utils.DensityUtils
import com.base.utils.LogUtils
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

class RefreshHeader(context: Context) : LinearLayout(context), com.scwang.smartrefresh.layout.api.RefreshHeader {

    /**
     * Shows the pull-progress frames chosen in onMoving.
     */
    private val gifImage = AppCompatImageView(context)
    /**
     * Loading image, kept GONE until onMoving passes the last frame threshold.
     */
    private val mGifDrawable = AppCompatImageView(context)
    private val statusText = AppCompatTextView(context)
    /**
     * Children sit in one horizontal row, the default orientation of LinearLayout, centred with
     * 10dp top padding; both images are 40dp squares.
     */
    init {
        gravity = Gravity.CENTER
        statusText.setTextColor(ContextCompat.getColor(context, R.color.color_3))
        mGifDrawable.visibility = View.GONE
        setPadding(0, DensityUtils.dp2px(context, 10f), 0, 0)
        addView(gifImage, DensityUtils.dp2px(context, 40f), DensityUtils.dp2px(context, 40f))
        addView(mGifDrawable, DensityUtils.dp2px(context, 40f), DensityUtils.dp2px(context, 40f))
        addView(statusText)
    }
    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    /**
     * States not listed keep the current text, so the result text from onFinish stays visible
     * while the header retracts.
     */
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when(newState) {
            RefreshState.PullDownToRefresh -> statusText.text = "下拉开始刷新"
            RefreshState.ReleaseToRefresh -> statusText.text = "释放立即刷新"
            RefreshState.Refreshing -> statusText.text = "正在刷新"
            else -> {}
        }
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        LogUtils.log(this.javaClass.simpleName, "onReleased")
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        LogUtils.log(this.javaClass.simpleName, "onStartAnimator---height is $height ----- maxDragHeight is $maxDragHeight")
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    /**
     * Translate makes the header move down together with the content.
     */
    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun getView(): View {
        return this
    }

    /**
     * Thresholds are integer steps of headerHeight/11, multiplying before dividing; for example,
     * headerHeight 110 gives 10, 20 and so on up to 100, so offset 25 shows the third frame and
     * offset 0 or a negative offset shows the first.
     */
    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
        // 按下拉距离占头部高度的比例切换动画帧
        if (offset < headerHeight * 1 / 11) {
            gifImage.setImageResource(R.drawable.gif_zoom_grey_first)
        } else if (offset in (headerHeight * 1 / 11) until (headerHeight * 2 / 11)) {
            gifImage.setImageResource(R.drawable.gif_zoom_grey_second)
        } else if (offset in (headerHeight * 2 / 11) until (headerHeight * 3 / 11)) {
            gifImage.setImageResource(R.drawable.gif_zoom_grey_third)
        } else if (offset in (headerHeight * 3 / 11) until (headerHeight * 4 / 11)) {
            gifImage.setImageResource(R.drawable.gif_zoom_grey_fourth)
        } else if (offset in (headerHeight * 4 / 11) until (headerHeight * 5 / 11)) {
            gifImage.setImageResource(R.drawable.gif_zoom_grey_fifth)
        } else if (offset in (headerHeight * 5 / 11) until (headerHeight * 6 / 11)) {
            gifImage.setImageResource(R.drawable.gif_zoom_grey_sixth)
        } else if (offset in (headerHeight * 6 / 11) until (headerHeight * 7 / 11)) {
            gifImage.setImageResource(R.drawable.gif_zoom_grey_seventh)
        } else if (offset in (headerHeight * 7 / 11) until (headerHeight * 8 / 11)) {
            gifImage.setImageResource(R.drawable.gif_zoom_grey_eighth)
        } else if (offset in (headerHeight * 8 / 11) until (headerHeight * 9 / 11)) {
            gifImage.setImageResource(R.drawable.gif_zoom_grey_ninth)
        } else if (offset in (headerHeight * 9 / 11) until (headerHeight * 10 / 11)) {
            gifImage.setImageResource(R.drawable.gif_zoom_grey_tenth)
        } else if (offset == headerHeight) {
            gifImage.setImageResource(R.drawable.gif_zoom_grey_tenth)
        } else {
            // Hides the frame image and shows the loading one; later calls to onMoving set frames
            // but never make the frame image visible again, and only onFinish does.
            mGifDrawable.visibility = View.VISIBLE
            gifImage.visibility = View.GONE
            mGifDrawable.setImageResource(R.drawable.loading_grey_bg)
            // Glide loads asynchronously into the same view, replacing the resource set just above
            // once it is ready.
            Glide.with(context).load(R.drawable.loading_grey_bg).into(mGifDrawable)
        }
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        LogUtils.log(this.javaClass.simpleName, "onInitialized")
    }

    /**
     * Restores the frame image before showing the result, so the next pull starts with frames
     * rather than the loading image.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        LogUtils.log(this.javaClass.simpleName, "onFinish")
        mGifDrawable.visibility = View.GONE
        gifImage.visibility = View.VISIBLE
        if (success) {
            statusText.text = "刷新成功"
        } else {
            statusText.text = "刷新失败"
        }
        return 500//延迟500毫秒之后再弹回
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }
}
