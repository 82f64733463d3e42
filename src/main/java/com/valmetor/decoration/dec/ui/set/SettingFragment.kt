/*
 * Builds the settings screen: initViews shows or hides the login-only rows and wires each row to
 * its action, while onResume refreshes the displayed cache size. The cacheSize field is shared by
 * onResume, which fills it from DataCleanManager, and the clear-cache click, which reads it to
 * decide whether anything is left to clear and resets it afterwards. The password-change and
 * feedback rows open their activities when a stored login flag is set and otherwise route to the
 * login page. Logging out clears the stored user info, posts an event on the default EventBus and
 * closes the host activity.
 */
package com.valmetor.decoration.dec.ui.set

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.launcher.ARouter
import com.base.frame.lifecycle.IViewModel
import com.base.frame.ui.IFragment
import com.base.utils.PrefsHelper
import com.base.utils.SpUtils
import com.base.utils.ToastUtils2
import com.valmetor.decoration.R
import com.valmetor.decoration.activity.FeedbackActivity
import com.valmetor.decoration.activity.ModifyPasswordActivity
import com.valmetor.decoration.event.Event
import com.valmetor.decoration.update.UpdateChecker
import com.valmetor.decoration.util.DataCleanManager
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import org.greenrobot.eventbus.EventBus

@SensorsDataFragmentTitle(title = "设置")
class SettingFragment : IFragment<IViewModel>() {

    /**
     * Last cache size text shown on screen; the exact string "0KB" means nothing to clear, and the
     * clear-cache handler compares against it.
     */
    private var cacheSize: String = "0KB"

    override fun getPageName(): String {
        return "设置"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_setting
    }

    override fun lazyLoad() {

    }

    override fun initViews() {
        super.initViews()
        // The logout button, the password row and its divider are shown only when the PrefsHelper
        // login flag is set, and all three are hidden otherwise.
        if (PrefsHelper.getBoolean(context, PrefsHelper.PrefKey.USER_HAS_LOGIN, false)) {
            requireView().findViewById<TextView>(R.id.set_exit_sign_btn).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_modify_pass).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.line_modify).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.set_exit_sign_btn).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_modify_pass).visibility = View.GONE
            requireView().findViewById<View>(R.id.line_modify).visibility = View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.ll_modify_pass)
                .setOnClickListener {
                    // Login state is read again at click time from the user_info store; when it is
                    // false, the login route opens with login_from_type 1 and login_type 0.
                    if (SpUtils.getBoolean(context!!, "user_info", "hasLogin", false)) {
                        val intent = Intent(activity, ModifyPasswordActivity::class.java)
                        startActivity(intent)
                    } else {
                        ARouter.getInstance()
                                .build("/login/login")
                                .withInt("login_from_type", 1)
                                .withInt("login_type", 0)
                                .navigation()
                    }
                }
        requireView().findViewById<LinearLayout>(R.id.ll_privacy_set).setOnClickListener(PrivacyPageClickListener)
        requireView().findViewById<LinearLayout>(R.id.ll_privacy_msg).setOnClickListener(UserPrivacyClickListener)
        requireView().findViewById<LinearLayout>(R.id.ll_service).setOnClickListener(ServiceAgreementClickListener)
        requireView().findViewById<LinearLayout>(R.id.ll_clear_cache)
                .setOnClickListener {
                    // This is an exact string match against the value set by onResume or by an
                    // earlier clear. After a clear, both the label and the field are reset, so a
                    // second tap shows the no-cache toast.
                    if (cacheSize == "0KB") {
                        ToastUtils2.show(context, R.string.no_cache)
                    } else {
                        DataCleanManager.clearCache(activity)
                        requireView().findViewById<AppCompatTextView>(R.id.tv_cache).text = "0KB"
                        cacheSize = "0KB"
                        ToastUtils2.show(context, R.string.clear_success)
                    }
                }
        requireView().findViewById<LinearLayout>(R.id.ll_feed)
                .setOnClickListener {
                    // Uses the same click-time login check and login fallback as the password row.
                    if (SpUtils.getBoolean(context!!, "user_info", "hasLogin", false)) {
                        val intent = Intent(activity, FeedbackActivity::class.java)
                        startActivity(intent)
                    } else {
                        ARouter.getInstance()
                                .build("/login/login")
                                .withInt("login_from_type", 1)
                                .withInt("login_type", 0)
                                .navigation()
                    }
                }
        requireView().findViewById<LinearLayout>(R.id.ll_check).setOnClickListener {
            // Drop the cached checker so a fresh one runs the check
            UpdateChecker.instance = null
            UpdateChecker.getInstance(context).checkUpdate(activity, 2)
        }

        val exitSignView = requireView().findViewById<TextView>(R.id.set_exit_sign_btn)
        exitSignView.setOnClickListener {
            // Clears the user_info preferences before posting MessageEvent, then finishes the host
            // activity if it is still attached.
            PrefsHelper.clear(context, "user_info")
            EventBus.getDefault().post(Event.MessageEvent())
            activity?.finish()
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()

    }


    override fun onResume() {
        super.onResume()
        // Recomputed on every resume, so the label reflects cache changes made while the screen
        // was hidden; requireView expects the fragment's view to exist at this point.
        cacheSize = DataCleanManager.getTotalCacheSize(activity)
        requireView().findViewById<AppCompatTextView>(R.id.tv_cache).text = cacheSize
    }
}
