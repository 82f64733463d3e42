/*
 * Base fragment bound to a ViewModel whose class is read by reflection from the subclass's type
 * argument. onCreate optionally registers with EventBus and creates the ViewModel, and
 * onCreateView inflates the layout and runs the view hooks. onViewCreated runs initViews, observes
 * the ViewModel's UI events (loading dialog, toast, page show and hide) and adds the ViewModel as
 * a lifecycle observer. lazyLoad fires once, the first time the fragment is seen started, and
 * onDestroy dismisses dialogs and unregisters from EventBus.
 */
package com.base.frame.ui

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.base.frame.lifecycle.IViewModel
import com.base.utils.LogUtils
import com.base.utils.ToastUtils2
import com.supply.chain.progress.ProgressDialog
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class IFragment<VM:IViewModel> : Fragment() {
    private val mPhonePermission by lazy {
        "android.permission.CALL_PHONE"
    }

    /**
     * 是否首次可见
     */
    private var mFirstVisible = true
    /**
     * 加载弹框
     */
    private var mProgressDialog: ProgressDialog? = null
    /**
     * 是否注册
     */
    private var mRegisterEventBus = false
    /**
     * 屏幕高度
     */
    private var mScreenHeight: Int = 0
    /**
     * 屏幕宽度
     */
    private var mScreenWidth: Int = 0
    /**
     * 是否已创建
     */
    var isCreated = false
        private set
    /**
     * 是否显示Toast
     */
    var showToast = true
        private set
    /**
     * 弹框
     */
    var alertDialog: AlertDialog ?= null
        private set
    /**
     * ViewModel
     */
    lateinit var mViewModel: VM


    fun requireViewModel(): VM{
        return mViewModel
    }

    /**
     * 设置是否注册
     * @param registerEventBus
     */
    fun setRegisterEventBus(
        registerEventBus: Boolean
    ) {
        // This must be set before onCreate runs, because the flag is read there to register and
        // again in onDestroy to unregister.
        mRegisterEventBus = registerEventBus
    }

    /**
     * 布局id
     * @return
     */
    abstract fun getLayoutId():
            Int

    /**
     * 懒加载
     */
    abstract fun lazyLoad()

    /**
     * 初始化view
     */
    open fun initViews() {
        initSubViews()
    }

    /**
     *可见
     */
    private fun dispatchVisible() {
        val lifecycle = lifecycle
        // This is called from onViewCreated and onResume; lazyLoad runs only while the lifecycle
        // reports STARTED, and mFirstVisible limits it to once per fragment instance, so a
        // recreated view does not load again.
        if (lifecycle.currentState == Lifecycle.State.STARTED) {
            //可见
            if(mFirstVisible) {
                LogUtils.log("fragment", "${javaClass.simpleName}----onVisible...")
                lazyLoad()
                mFirstVisible = false
            }
        }
    }

    /**
     * 点击返回键
     * @param view
     */
    open fun onBackClick(view: View) {
        activity?.finish()
    }

    /**
     * 子类重写initSubViews取代该方法
     */
    open fun initSubViews() {}

    private fun initScreenSize() {
        val outMetrics = DisplayMetrics()
        val windowManager = activity!!.windowManager
        windowManager.defaultDisplay.getMetrics(outMetrics)
        this.mScreenWidth = outMetrics.widthPixels
        this.mScreenHeight = outMetrics.heightPixels
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val className = javaClass.simpleName
        LogUtils.log("className", className)
        //注册eventbus
        if(mRegisterEventBus) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }
        isCreated = true
        initViewModel()
    }

    open fun onViewInit(view: View) {}

    open fun onViewInitWithArgs(view: View, savedInstanceState: Bundle?) {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(getLayoutId(), container, false)
        onViewInit(rootView)
        onViewInitWithArgs(rootView, savedInstanceState)
        initScreenSize()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeViewModel()
        dispatchVisible()
        val lifecycle = lifecycle
        // mViewModel must already exist here, which initViewModel in onCreate provides when the
        // type argument resolves.
        lifecycle.addObserver(mViewModel)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(getPageName())
        dispatchVisible()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(getPageName())
    }

    /**
     * 获取页面统计名称
     * @return
     */
    abstract fun getPageName(): String


    override fun onDestroy() {
        super.onDestroy()
        //关闭弹框
        mProgressDialog?.let {
            // A dialog still showing after its activity is gone leaks its window, so any visible
            // one is dismissed here.
            if(it.isShowing()) {
                it.dismiss()
            }
        }
        alertDialog?.let {
            if(alertDialog!!.isShowing) {
                alertDialog!!.dismiss()
            }
        }
        //反注册eventbus
        if(mRegisterEventBus) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 观察ViewModel中的UI事件：显示/隐藏加载弹框、吐司、页面显示状态
     */
    private fun observeViewModel() {
        // The observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // added again on the next onViewCreated without duplicates.
        mViewModel.uiEvent.showDialog.observe(viewLifecycleOwner, Observer {
            showLoading(it)
        })
        mViewModel.uiEvent.dismissDialog.observe(viewLifecycleOwner, Observer<Void?> {
            hideLoading()
        })
        mViewModel.uiEvent.toastEvent.observe(viewLifecycleOwner, Observer<String?> {
            if(showToast) {
                ToastUtils2.show(context,it)
            }
        })
        mViewModel.uiEvent.messageEvent.observe(viewLifecycleOwner, Observer {
            if(it) {
                onPageShow()
            } else {
                onPageHide()
            }
        })
    }

    private fun showLoading(content: String){
        // The dialog is built once as a non-cancelable spinner that dims the background by half.
        // Later calls only update the message and show the dialog if it is hidden, so repeated
        // showDialog events never stack dialogs.
        if(mProgressDialog == null) {
            mProgressDialog = ProgressDialog.create(activity!!)
                .style(ProgressDialog.Style.SPIN_INDETERMINATE)
                .message(content)
                .cancelable(false)
                .progress(2)
                .dimAmount(0.5f)
            mProgressDialog?.message(content)
            mProgressDialog?.show()
        }
        if(!mProgressDialog!!.isShowing()) {
            mProgressDialog?.message(content)
            mProgressDialog?.show()
        }
    }

    private fun hideLoading(){
        // The dialog is dismissed but kept, so the next showLoading reuses it.
        mProgressDialog?.dismiss()

    }

    fun getViewModel(): VM {
        return mViewModel
    }


    @Suppress("UNCHECKED_CAST")
    private fun initViewModel() {
        //创建ViewModel
        val type = javaClass.genericSuperclass
        if (type is ParameterizedType) {
            val tp: Type = type.actualTypeArguments[0]
            var tClass = tp as? Class<VM> ?: IViewModel::class.java
            // ViewModelProvider(this) scopes the instance to this fragment, so it survives
            // configuration changes but is not shared with the activity or with sibling fragments.
            mViewModel = ViewModelProvider(this).get(tClass) as VM
        }
    }

    /**
     * 根据id查找view，有缓存机制
     */
    open fun findCachedViewById(resId: Int): View? {
        if(mViewCache == null) {
            mViewCache = HashMap()
        }
        if(mViewCache?.get(resId) == null) {
            // Without a view (before onCreateView or after onDestroyView), the lookup returns null
            // and caches nothing.
            val rootView = view ?: return null
            mViewCache?.put(resId, rootView.findViewById(resId))
        }
        return mViewCache?.get(resId)
    }

    private var mViewCache : HashMap<Int, View>?= null

    open fun onPageShow() {
    }

    open fun onPageHide() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here drops the references to views of the destroyed hierarchy, so lookups after
        // a new onCreateView find the new views.
        clearViewCache()
    }

    open fun clearViewCache() {
        mViewCache?.clear()
    }

}
