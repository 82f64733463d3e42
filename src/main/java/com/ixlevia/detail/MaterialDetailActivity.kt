/*
 * Shows a list of materials one at a time: each material's images in a swipeable pager, plus a
 * title, a model and spec line, a type line and a page counter. initData reads the serialized list
 * from the intent and shows the first material. A touch listener on the pager watches horizontal
 * drags and can call showNextMaterial, which advances mPosition, refills the shared mImages list
 * and installs a new adapter. mImages is read by the pager adapter, the page counter and the touch
 * logic.
 */
package com.ixlevia.detail

import android.annotation.SuppressLint
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.base.IActivity
import com.base.utils.PrefsHelper
import com.base.utils.ToastUtils2
import com.ixlevia.R
import com.ixlevia.domain.model.IMaterialDetailList
import com.ixlevia.domain.model.Img
import kotlinx.android.synthetic.main.activity_material_detail.*
import kotlin.math.abs

@Route(path = "/material/detail")
class MaterialDetailActivity : IActivity(), MaterialDetailView {

    private lateinit var mPresenter: MaterialDetailPresenter
    private lateinit var mMaterialDetailList: IMaterialDetailList
    private val mImages = ArrayList<Img>()
    private lateinit var mPagerAdapter: ImagePagerAdapter
    /**
     * Index into mMaterialDetailList.data of the material on screen; it starts at 0 and only ever
     * increases.
     */
    private var mPosition: Int = 0
    private var mHasMore = true
    /**
     * Index of the last material, set in initData to data.size - 1, so a list of 4 materials gives
     * 3.
     */
    private var mLastPosition = 0
    /**
     * Image count taken at ACTION_DOWN, compared later by the delayed switch.
     */
    private var mImageCount = 0
    /**
     * Material index taken at ACTION_DOWN, compared later by the delayed switch.
     */
    private var mDownPosition = 0
    /**
     * X of the previous touch event, updated after every event, so the ACTION_MOVE distance is
     * measured from the last event rather than from the finger-down point.
     */
    private var mLastTouchX = 0
    /**
     * Runs the delayed material switch; pending callbacks are cleared in onDestroy.
     */
    private val mHandler = Handler()
    private lateinit var mInflater: LayoutInflater

    override fun getLayoutId(): Int {
        return R.layout.activity_material_detail
    }

    override fun initView() {
        mPresenter = MaterialDetailPresenter(this)

        mInflater = LayoutInflater.from(this)
        rl_title_view.setBackgroundColor(ContextCompat.getColor(this@MaterialDetailActivity, R.color.color_black))
        iv_back.setImageResource(R.drawable.icon_back)
        vp_image.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onPageSelected(position: Int) {
                // The counter is 1-based, so page index 0 of 5 images shows "1/5".
                tv_number.text = "${position + 1}/${mImages.size}"
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

        })
        // Swiping left on the last image moves on to the next material
        vp_image.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                var result = false
                val action = event.action
                val x = event.x.toInt()
                val y = event.y.toInt()
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        mImageCount = mImages.size
                        mDownPosition = mPosition
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // A previous x of 300 and a current x of 240 give -60, which passes the
                        // leftward 50-pixel threshold below; a current x of 260 gives -40, which
                        // does not.
                        val distanceX = x - mLastTouchX
                        var autoContinue = false
                        if (distanceX < 0 && abs(distanceX) >= 50) {
                            // A switch is considered only while the last image of the current
                            // material is showing and a later material exists.
                            if (vp_image.currentItem == mImages.size - 1) {
                                if (mPosition < mLastPosition) {
                                    if (mHasMore) {
                                        autoContinue = true
                                    }
                                }
                            }
                            if (autoContinue) {
                                if (mImages.size < 3) {
                                    // With fewer than three images, the switch waits 200 ms and
                                    // runs only if the image count still matches the value taken
                                    // at ACTION_DOWN and the material is still the one shown at
                                    // ACTION_DOWN, so a switch that already happened in this gesture
                                    // is not repeated.
                                    mHandler.postDelayed({
                                        runOnUiThread(Runnable {
                                            if (mImageCount == mImages.size && mPosition == mDownPosition) {
                                                showNextMaterial()
                                            }
                                        })
                                    }, 200)
                                } else {
                                    // With three or more images, the switch happens immediately
                                    // during the move.
                                    showNextMaterial()
                                }
                                // Returning true consumes this move event, so the pager's own
                                // touch handling does not see it; all other events return false
                                // and scroll normally.
                                result = true
                            }
                        }
                    }
                    MotionEvent.ACTION_UP -> {

                    }
                }
                mLastTouchX = x
                return result
            }
        })

        bt_service.setOnClickListener {
            // Opens a web page through ARouter, using the URL stored in preferences, with an empty
            // string if no URL is saved.
            ARouter.getInstance().build("/ikj/web/view")
                    .withString("url", PrefsHelper.getString(this, PrefsHelper.PrefKey.URL_MEI_QIA, ""))
                    .withBoolean("web_share", false)
                    .withInt("html_type", 0)
                    .withBoolean("case_web_designer", false)
                    .withString("case_designer_id", "")
                    .withString("web_share_pic", "")
                    .withString("web_from", "大牌材料详情")
                    .navigation()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The intent must carry a serializable "material" extra whose data list is not empty,
        // because index 0 is read straight away.
        mMaterialDetailList = intent.extras!!.getSerializable("material") as IMaterialDetailList
        mLastPosition = mMaterialDetailList.data.size - 1
        mImages.addAll(mMaterialDetailList.data[mPosition].imgList)
        tv_material_title.text = mMaterialDetailList.data[mPosition].fatherCategoryName
        tv_material_desc.text = "${mMaterialDetailList.data[mPosition].model} | ${mMaterialDetailList.data[mPosition].specs}"
        tv_material_detail.text = mMaterialDetailList.data[mPosition].type

        // The adapter is given mImages itself, the same list that showNextMaterial later clears
        // and refills.
        mPagerAdapter = ImagePagerAdapter(this@MaterialDetailActivity, mImages)
        mImageCount = mImages.size
        vp_image.adapter = mPagerAdapter
        tv_number.text = "1/${mImages.size}"
    }

    override fun initListener() {

    }

    override fun initOther() {
        iv_back.setOnClickListener {
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showNextMaterial() {
        // mPosition is incremented before the bounds check, so a call on the last material moves
        // the index past the end and leaves the screen unchanged.
        mPosition += 1
        if (mPosition < mMaterialDetailList.data.size) {
            mImages.clear()
            mImages.addAll(mMaterialDetailList.data[mPosition].imgList)
            // After mImages has been refilled, the old adapter is notified and then replaced with
            // a new one, so the pager rebuilds its pages for the new images starting from the
            // first.
            vp_image.adapter!!.notifyDataSetChanged()
            vp_image.adapter = null
            val pagerAdapter = ImagePagerAdapter(this@MaterialDetailActivity, mImages)
            vp_image.adapter = pagerAdapter
            vp_image.adapter!!.notifyDataSetChanged()
            tv_number.text = "1/${mImages.size}"
            tv_material_title.text = mMaterialDetailList.data[mPosition].fatherCategoryName
            tv_material_desc.text = "${mMaterialDetailList.data[mPosition].model} | ${mMaterialDetailList.data[mPosition].specs}"
            tv_material_detail.text = mMaterialDetailList.data[mPosition].type
        }
    }

    override fun showLoading() {

    }

    override fun showError(error: String?) {

    }

    override fun showToast(content: String?) {
        // Appending "" turns a null content into the text "null".
        ToastUtils2.show(applicationContext, content + "")
    }

    override fun onStop() {
        super.onStop()
        // The presenter is detached on every stop.
        mPresenter.detachView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending delayed switch so that it cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun getPageName(): String {
        return "材料详情"
    }
}
