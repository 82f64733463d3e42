/*
 * Shows an ad image with a skip label that counts down. The picture and the target URL both come
 * from SpUtils, under ikj_adv. A 4-second timer updates the label each second and opens home when
 * it ends, unless the image was tapped first. A tap on the image opens an http link as a web page
 * or a path starting with / as an in-app route, and any other value falls back to home.
 */
package com.valmetor.decoration.dec.ui.adv

import android.annotation.SuppressLint
import android.os.CountDownTimer
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.base.frame.lifecycle.IViewModel
import com.base.frame.ui.IFragment
import com.base.image.ImageLoader
import com.base.image.ImageOptions
import com.base.utils.SpUtils
import com.valmetor.decoration.R
import com.valmetor.decoration.util.MeiqiaUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle

/**
 * 广告页面
 */
@SensorsDataFragmentTitle(title = "广告页")
class AdvFragment :IFragment<IViewModel>() {


    /**
     * Created on first use in initViews. It runs 4000 ms and calls onTick about every 1000 ms, so
     * the label follows the whole seconds left.
     */
    private val mTimerCount: TimerCount by lazy {
        TimerCount(4_000L, 1_000L)
    }

    /**
     * Set only when the image is tapped with a usable URL. The http and / branches leave the timer
     * running, so this flag is what stops onFinish from also opening home.
     */
    private var skipped = false

    override fun initViews() {
        super.initViews()
        requireView().findViewById<AppCompatImageView>(R.id.iv_adv).setOnClickListener {
            val skipUrl = SpUtils.getString(context!!.applicationContext, "ikj_adv", "adv_url", "")
            // An empty value, or the literal text null, counts as no target, and the tap does
            // nothing.
            if (!skipUrl.isNullOrEmpty() && skipUrl != "null") {
                skipped = true
                if (skipUrl.startsWith("http")) {//跳转web h5
                    MeiqiaUtils.openWebPage(skipUrl, "广告页", 6)
                    activity?.finish()
                } else if (skipUrl.startsWith("/")) {//跳转应用内页面
                    ARouter.getInstance().build(skipUrl)
                        .navigation(activity, object : NavigationCallback {
                            override fun onArrival(postcard: Postcard?) {
                                activity?.finish()
                            }

                            override fun onFound(postcard: Postcard?) {}

                            override fun onInterrupt(postcard: Postcard?) {}

                            override fun onLost(postcard: Postcard?) {}
                        })
                } else {
                    // Cancelling here stops later ticks from rewriting the label after leaving.
                    navigateToHome()
                    mTimerCount.cancel()
                }
            }
        }

        //加载广告图片
        ImageLoader.getInstance().loadImage(
            this, requireView().findViewById(R.id.iv_adv), 0f,
            ImageOptions(0, 0,
                SpUtils.getString(context!!.applicationContext, "ikj_adv", "adv_image", ""), null, null, null)
        )
        val textView = requireView().findViewById<AppCompatTextView>(R.id.tv_next)
        // Shows the full count before the timer's first tick.
        textView.text = "跳过 4"

        mTimerCount.start()

        requireView().findViewById<AppCompatTextView>(R.id.tv_next).setOnClickListener {
            // skipped stays false here, so cancelling the timer is what keeps onFinish from
            // navigating a second time.
            navigateToHome()
            mTimerCount.cancel()
        }
    }

    /**
     * 跳转到主页页面
     */
    private fun navigateToHome() {
        // The activity finishes only in onArrival, so if the route is lost or interrupted the ad
        // page stays open.
        ARouter.getInstance().build("/home/home")
                .navigation(activity, object : NavigationCallback {
            override fun onArrival(postcard: Postcard?) {
                activity?.finish()
            }

            override fun onFound(postcard: Postcard?) {}

            override fun onInterrupt(postcard: Postcard?) {}

            override fun onLost(postcard: Postcard?) {}
        })
    }

    @SuppressLint("SetTextI18n")
    private fun updateCountdown(second: Long) {
        // Zero comes only from onFinish. Once skipped is set, it just shows 跳过 0 instead of
        // navigating.
        if (second == 0L && !skipped) {
            navigateToHome()
        } else {
            val textView = requireView().findViewById<AppCompatTextView>(R.id.tv_next)
            textView.text = "跳过 $second"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mTimerCount.cancel()
    }

    override fun getPageName() = "广告页"
    override fun getLayoutId(): Int {
        return R.layout.fragment_adv
    }

    override fun lazyLoad() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    inner class TimerCount(
        duration: Long,
        interval: Long
    ) : CountDownTimer(duration, interval) {

        /**
         * Integer division rounds down: 2500 ms left shows 2, and 1999 ms shows 1.
         */
        override fun onTick(millisUntilFinished: Long) {
            // A tick with under 1000 ms left gives 0 and is skipped; only onFinish opens home.
            val second = millisUntilFinished / 1000
            if (second > 0L) updateCountdown(second)
        }

        override fun onFinish() {
            updateCountdown(0L)
        }
    }
}
