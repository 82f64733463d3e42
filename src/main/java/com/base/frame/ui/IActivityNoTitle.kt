/*
 * Base activity without a title bar that hosts one fragment: onCreate sets the layout, makes the
 * status bar transparent in light mode, registers with ActivityStackManager, runs initViews and
 * initData, and then puts createFragment() into getContainerId(). It also runs a runtime
 * permission flow in which checkAndRequestPermissions keeps one listener and requests only what is
 * missing, and onRequestPermissionsResult reports the outcome to that listener. The lifecycle
 * callbacks report to MobclickAgent, and onDestroy removes the activity from the stack.
 */
package com.base.frame.ui

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.base.utils.ActivityStackManager
import com.base.utils.LogUtils
import com.base.utils.PermissionUtils
import com.base.utils.StatusBarHelper
import com.umeng.analytics.MobclickAgent

/**
 * Describe:不带标题栏
 */
abstract class IActivityNoTitle : AppCompatActivity() {

    private var mViewCache : HashMap<Int, View>?= null

    private var mPermissionListener: PermissionListener? = null

    companion object {

        /**
         * OnRequestPermissionsResultCallback 的requestCode
         */
        private const val REQ_PERMISSION = 0x00001011
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val className = javaClass.simpleName
        LogUtils.log("className", className)
        setContentView(getLayoutId())
        StatusBarHelper.setTransparentStatusBar(this)
        StatusBarHelper.setLightStatusBar(this, true)
        ActivityStackManager.addActivity(this)
        initViews()
        initData()
        // This runs on every onCreate, including recreation after a configuration change, so a new
        // fragment replaces whatever the container held; commit() applies the change
        // asynchronously.
        replaceFragment(createFragment(), getContainerId())
    }

    open fun initViews() {
    }

    abstract fun getLayoutId(): Int

    abstract fun getContainerId(): Int

    abstract fun createFragment(): IFragment<*>

    open fun initData() {
    }

    open fun replaceFragment(fragment: IFragment<*>, containerId: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(containerId, fragment)
        transaction.commit()
    }

    /**
     * 检查并请求权限
     */
    fun checkAndRequestPermissions(permissions: Array<String>, listener: PermissionListener) {
        // Only one listener is kept, so a second call before the first result arrives replaces the
        // first listener.
        this.mPermissionListener = listener
        val deniedPermissions = arrayListOf<String>()
        permissions.forEach {
            // Permissions are checked one at a time so only the missing ones are requested; for
            // example, with CAMERA granted and RECORD_AUDIO missing, only RECORD_AUDIO goes to the
            // system dialog.
            if (!PermissionUtils.hasPermissions(arrayOf(it))) {
                deniedPermissions.add(it)
            }
        }
        if (deniedPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, deniedPermissions.toTypedArray(), REQ_PERMISSION)
        } else {
            // With nothing to request, including an empty input array, onGranted is called at once
            // without any system callback.
            mPermissionListener?.onGranted()
        }
    }


    /**
     * 进行权限请求结果检测
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Results for other request codes are ignored here.
        if (requestCode == REQ_PERMISSION) {

            val deniedPermissions = arrayListOf<String>()

            grantResults.forEachIndexed { index, result ->
                val permission = permissions[index]
                if (result != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission)
                }
            }
            // An empty grantResults array, as when the request is interrupted, counts as a denial,
            // and onDenied then gets an empty list.
            if (grantResults.isNotEmpty() && deniedPermissions.isEmpty()) {
                mPermissionListener?.onGranted()
            } else {
                mPermissionListener?.onDenied(deniedPermissions)
            }
        }
    }

    /**
     * Activity 界面权限申请回调接口
     */
    interface PermissionListener {
        fun onGranted()

        fun onDenied(deniedPermissions: List<String>)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStackManager.removeActivity(this)
    }

    /**
     * 根据id查找view，有缓存机制
     */
    open fun findCachedViewById(id: Int): View? {
        if(mViewCache == null) {
            mViewCache = HashMap<Int, View>()
        }
        if(mViewCache?.get(id) == null) {
            mViewCache?.put(id, findViewById(id))
        }
        return mViewCache?.get(id)
    }
}
