/*
 * Shows a swipeable gallery of image strings, opened through the "/image/big" route. onCreate
 * reads the list, the start index and the delete flag from intent extras. It finishes at once with
 * RESULT_OK when the list is missing or empty; otherwise it binds a ViewPager to an
 * ImagePagerAdapter over that list. A page-change listener then keeps currentIndex and the
 * "n/total" title in step with swipes.
 */
package com.yongchun.library.view

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.yongchun.library.R
import com.yongchun.library.adapter.ImagePagerAdapter

@Route(path = "/image/big")
class ImageShowActivity : AppCompatActivity() {
    private var imageList: ArrayList<String>? = null // 图片集合
    private var currentIndex = 0 // 当前查看的角标
    private var canDelete = false // 是否支持删除
    private lateinit var mDelView: AppCompatTextView
    private lateinit var mTitleView: AppCompatTextView
    private lateinit var mBackView: AppCompatImageView
    private lateinit var mViewPager: ViewPager
    private lateinit var mPagerAdapter: ImagePagerAdapter

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            val option = 0
            // Setting the value to 0 clears every system UI visibility flag on the decor view.
            decorView.systemUiVisibility = option
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        setContentView(R.layout.activity_image_show)
        imageList = intent.getStringArrayListExtra("image_list")
        currentIndex = intent.getIntExtra("current_index", 0)
        canDelete = intent.getBooleanExtra("can_del", false)
        // This guard must run before the views are bound, because the later imageList!! calls
        // would throw on a null list.
        if (imageList.isNullOrEmpty()) {
            setResult(RESULT_OK)
            finish()
            return
        }
        mDelView = findViewById(R.id.tv_delete)
        mTitleView = findViewById(R.id.tv_title)
        mBackView = findViewById(R.id.iv_back)
        mViewPager = findViewById(R.id.vp)
        // The delete view is only made visible when the can_del extra is true.
        if (canDelete) {
            mDelView.visibility = View.VISIBLE
        }
        // Back ends the screen with RESULT_OK, the same result as the empty-list exit.
        mBackView.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                setResult(RESULT_OK)
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })

        // The title is 1-based, so currentIndex 0 with 5 images shows "1/5".
        mTitleView.text = "${currentIndex + 1}/${imageList!!.size}"
        mPagerAdapter = ImagePagerAdapter(
            supportFragmentManager, imageList!!
        )
        mViewPager.adapter = mPagerAdapter
        mViewPager.currentItem = currentIndex // 设置当前查看的角标
        mViewPager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                // Runs on every page change. For example, selecting position 2 of 5 stores 2 in
                // currentIndex and shows "3/5".
                override fun onPageSelected(position: Int) {
                    currentIndex = position
                    mTitleView.text = "${currentIndex + 1}/${imageList!!.size}"
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
    }

    companion object
}
