/*
 * Base activity that registers itself with ActivityStackManager, inflates the subclass layout and
 * then runs the init hooks in a fixed order: initView, initData, initListener, initOther. Resume
 * and pause report both the page name and the activity to MobclickAgent, and destroy removes the
 * activity from the stack.
 */
package com.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.base.utils.ActivityStackManager
import com.umeng.analytics.MobclickAgent

abstract class IActivity : AppCompatActivity() {
    private var mViewCache : HashMap<Int,View>?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStackManager.addActivity(this)
        setContentView(getLayoutId())
        initView()
        initData()
        initListener()
        initOther()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(getPageName())
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(getPageName())
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStackManager.removeActivity(this)
    }

    abstract fun getPageName(): String
    abstract fun getLayoutId(): Int
    abstract fun initOther()
    abstract fun initView()
    abstract fun initData()
    abstract fun initListener()

    /**
     * 根据id查找view，有缓存机制
     */
    open fun findCachedViewById(id: Int): View? {
        if(mViewCache == null) {
            mViewCache = HashMap<Int,View>()
        }
        // A lookup that finds nothing stores null, so the same id is searched again on each call
        // until the view exists.
        if(mViewCache?.get(id) == null) {
            mViewCache?.put(id,findViewById(id))
        }
        return mViewCache?.get(id)
    }
}
