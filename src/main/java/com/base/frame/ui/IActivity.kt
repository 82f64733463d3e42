/*
 * Title-bar activity that supplies a layout holding a title bar and a fragment container, binds
 * the bar views in initViews and offers setters for the title, back action, divider, back icon and
 * operate button. The parent onCreate calls setContentView before initViews, so these setters work
 * only after that point; calling them earlier touches uninitialized lateinit fields.
 */
package com.base.frame.ui

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.base.R

/**
 * Describe:标题栏
 */
abstract class IActivity : IActivityNoTitle() {

    private var mViewCache2 : HashMap<Int, View>?= null

    override fun getLayoutId(): Int {
        return R.layout.activity_i_base
    }

    override fun initViews() {
        mTitleView = findViewById(R.id.tv_title)
        mOperateView = findViewById(R.id.tv_operate)
        mLineView = findViewById(R.id.v_line)
        mBackView = findViewById(R.id.iv_back)
        mTitleLayout = findViewById(R.id.rl_title)
        mShareView = findViewById(R.id.iv_share)
        // Default back action; setOnBackClickListener replaces this listener.
        mBackView.setOnClickListener { finish() }
    }

    override fun getContainerId(): Int {
        return R.id.fl_container
    }

    private lateinit var mBackView: AppCompatImageView
    private lateinit var mShareView: AppCompatImageView
    private lateinit var mLineView: View
    private lateinit var mOperateView: AppCompatTextView
    private lateinit var mTitleView: AppCompatTextView
    private lateinit var mTitleLayout: RelativeLayout

    fun setTitle(title: String) {
        mTitleView.text = title
    }


    fun setOnBackClickListener(block :(()->Unit)? = null){
        mBackView.setOnClickListener {
            // A null block falls through to finish(), so passing nothing restores the default back
            // behaviour.
            block?.run {
                block()
            }?:finish()
        }
    }

    fun hideLine(){
        // INVISIBLE keeps the view's space in the bar, so the title layout does not shift.
        mLineView.visibility = View.INVISIBLE
    }
    fun hideBackView(){
        mBackView.visibility = View.INVISIBLE
    }

    fun setOperate(txt:String,block :()->Unit){
        // Empty text or the literal text "null" leaves the button's text and listener unchanged.
        if(txt.isNotEmpty()&&txt!="null") {
            mOperateView.text = txt
            mOperateView.setOnClickListener {
                block()
            }
        }
    }

    override fun findCachedViewById(id: Int): View? {
        // Uses its own cache map because the parent's map is private; entries are keyed by view
        // id.
        if(mViewCache2 == null) {
            mViewCache2 = HashMap<Int, View>()
        }
        if(mViewCache2?.get(id) == null) {
            mViewCache2?.put(id, findViewById(id))
        }
        return mViewCache2?.get(id)
    }
}
