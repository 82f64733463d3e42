/*
 * Base fragment for screens that take decoration bookings through several dialogs (booking, price,
 * site detail, H5 designer) that share one city picker. Each confirm callback checks the city code
 * and phone with ParseUtils, then sends the order through OrderViewModel.decOrder. Cities are
 * loaded on demand: initSubViews observes the result, onCitiesLoaded caches it and reopens the
 * picker if the dialog that asked for it is still showing. The fromPrice flag decides whether a
 * picked city goes to the price and site-detail dialogs or to the booking dialog. While the
 * fragment is resumed, a background thread feeds a cycling step number through a Handler into the
 * booking dialog's status.
 */
package com.valmetor.decoration.dec.frame

import android.os.Handler
import android.os.Message
import com.base.frame.lifecycle.IViewModel
import com.base.frame.ui.IFragment
import com.base.utils.AppContextHolder
import app.util.ParseUtils
import com.base.utils.PrefsHelper
import com.base.utils.SpUtils
import com.valmetor.decoration.dialog.DialogFactory
import com.valmetor.decoration.dec.business.OrderViewModel
import com.valmetor.decoration.dec.domain.model.CityBean
import com.valmetor.decoration.dec.ui.login.jglogin.JGLoginViewModel
import com.valmetor.decoration.dec.widget.BookingDialog
import com.valmetor.decoration.dec.widget.PriceDialog
import com.valmetor.decoration.util.EventTracker
import com.valmetor.decoration.util.MeiqiaUtils
import com.valmetor.decoration.util.PermissionHelper
import com.valmetor.decoration.widget.CityPickerDialog
import com.valmetor.decoration.widget.DesignerDialog
import com.valmetor.decoration.widget.H5Dialog
import com.umeng.analytics.MobclickAgent

abstract class IOrderFragment<VM: IViewModel>: IFragment<VM>(){

    /**
     * Status step sent to the booking dialog. The poll thread reads and changes it only while
     * holding the fragment's monitor, and resets it to 0 once it passes 5, so the dialog sees
     * steps 0 to 5.
     */
    var pollCount = 0
    /**
     * Set true in onResume and false in onStop. It is volatile so the poll thread sees the change
     * and leaves its loop.
     */
    @Volatile var polling = false
        private set
    /**
     * Generation counter. Each onResume increments it, so a poll thread started by an earlier
     * onResume stops when its captured value no longer matches, even if polling has been set true
     * again.
     */
    @Volatile private var pollGen = 0
    /**
     * "-1" means no city is chosen yet. Every confirm path rejects the order while it holds this
     * value.
     */
    var cityCode = "-1"
    var orderDialog: BookingDialog?= null
        private set
    private var cityDialog: CityPickerDialog?=null
    /**
     * Read by the picker callback when the user picks a city. The picker is created once, so the
     * value comes from the latest showCityDialog call. When false, the city-selection tracking
     * event is not sent.
     */
    private var cityWay = true
    var priceDialog: PriceDialog?=null
    var designerDialog: DesignerDialog?=null
    var h5Dialog:H5Dialog?=null
        private set
    private var h5Args: List<String>? = null
    /**
     * Filled only by onCitiesLoaded. While it is empty, tapping the city field starts a load
     * instead of opening the picker.
     */
    private val cityList = ArrayList<CityBean>()
    /**
     * Together with cityWay, decides whether a picked city is reported to EventTracker.
     */
    var tipEnabled = true
    /**
     * True while a price or site-detail dialog is active. It routes picked cities to those
     * dialogs, and decides which showing dialog reopens the picker after cities load.
     */
    private var fromPrice = false
    /**
     * Passes each message's what value to the booking dialog as its status, only while that dialog
     * is showing. Returning true marks the message as handled.
     */
    private val handler = Handler {
        orderDialog?.run{
            if (isShowing) setStatus( it.what )
        }
        true
    }

    override fun initSubViews(){
        super.initSubViews()
        // This cast throws a ClassCastException if the subclass supplies a view model that is not
        // an OrderViewModel.
        val model = this.mViewModel as OrderViewModel
        model.cityList.observe(this@IOrderFragment){
            onCitiesLoaded(it.areaList)
        }
        model.loading.observe(this@IOrderFragment){
            // A true value on loading is taken to mean the booking succeeded, and it posts a
            // toast.
            if ( it ) mViewModel.uiEvent.toastEvent.post("预约成功")
        }
    }

    /**
     * -- 房屋面积
     * -- 手机号码
     * -- 城市列表
     */
   fun showBookingDialog(eventName: String,
                         buttonName: String, fromPage: String, pageTitle: String) {
       // The booking dialog is built once and kept. Later calls only show it again if it is
       // hidden.
       val tmp = orderDialog
       if ( tmp == null ){
           // The three callbacks are confirm, close and city tap. Confirm checks city, area,
           // nickname and phone in that order; the first failure posts a toast and stops.
           orderDialog =  DialogFactory.showBooking(this.activity!!, {
               val dlg = orderDialog!!
               if ( this.cityCode == "-1" ) {
                   this.mViewModel.uiEvent.toastEvent.post("请选择所在城市")
               } else if ( dlg.getArea().isNullOrEmpty() ){
                   this.mViewModel.uiEvent.toastEvent.post("请输入房屋面积")
               } else if ( dlg.getNickname().isNullOrEmpty() ) {
                   this.mViewModel.uiEvent.toastEvent.post("请输入您的昵称")
               }else if ( !ParseUtils.isPhoneNumber(dlg.getPhone()) ) {
                   this.mViewModel.uiEvent.toastEvent.post("请输入正确的手机号码")
               } else{
                   // Only a fully valid form reaches here: it records the Umeng event, sends the
                   // order, dismisses the dialog and tracks the click.
                   MobclickAgent.onEvent( this.context, eventName)
                   (mViewModel as OrderViewModel).decOrder(this.cityCode,dlg.getPhone()!!,
                       dlg.getNickname()!!,dlg.getArea()!!,
                       buttonName = buttonName, fromPage = fromPage, pageTitle = pageTitle)
                   dlg.dismiss()
                   EventTracker.track( mapOf(
                       "floating_layer_view" to "专题详情报价弹窗",
                       "floating_layer_select" to "预约报价"
                   ), "WindowClick" )
               }
           },{
               // Close only dismisses the dialog; the reference is kept so the next call can show
               // it again.
               val dlg = orderDialog!!
               dlg.dismiss()
               EventTracker.track( mapOf(
                   "floating_layer_view" to "专题详情报价弹窗",
                   "floating_layer_select" to "关闭"
               ), "WindowClick")
           },{
               // With an empty cache, the picker opens later from onCitiesLoaded once the list
               // arrives.
               if ( cityList.isEmpty() )
                   (mViewModel as OrderViewModel).loadCityList()
               else
                   showCityDialog()
           })
       } else if ( !tmp.isShowing ) {
           tmp.show()
       }
   }

    /**
     * 工地详情
     * --activityCode
     */
   fun showSiteDetailDialog(activityCode: String?, fromType: String, buttonName: String,
                            fromPage: String, pageTitle: String, designerName: String) {
       // Set before the dialog exists, so a picked city is written to designerDialog rather than
       // orderDialog.
       fromPrice = true
       // The phone field is prefilled only when the stored hasLogin flag is true; otherwise mobile
       // is null.
       val mobile = if (SpUtils.getBoolean(context!!,"user_info","hasLogin", false)) {
           PrefsHelper.getString(context, PrefsHelper.PrefKey.USER_MOBILE, "")
       }else null
       designerDialog = DialogFactory.showSiteDetail(this.activity!!,
           mobile,
           {
               if (cityList.isEmpty()) {
                   // Turns off the city-selection tracking event before the load. After that, the
                   // picker opens from onCitiesLoaded with cityWay true.
                   tipEnabled = false
                   (mViewModel as OrderViewModel).loadCityList()
               }
               else
                   showCityDialog(false)
           },{
               EventTracker.track( mapOf(
                   "floating_layer_view" to "工地详情图片弹窗",
                   "floating_layer_select" to "关闭弹窗"
               ), "WindowClick")
               designerDialog!!.dismiss()
               designerDialog = null
               fromPrice = false
           },
       {
           // The city code is read back from the dialog itself and stored, so the picker's last
           // choice is not the only source.
           this.cityCode = designerDialog!!.getCityCode()
           if (this.cityCode == "-1") {
               this.mViewModel.uiEvent.toastEvent.post("请选择所在城市")
           } else if (!ParseUtils.isPhoneNumber(it)) {
               this.mViewModel.uiEvent.toastEvent.post("请输入正确的手机号码")
           } else {
               (mViewModel as OrderViewModel).decOrder(this.cityCode, it!!,
                   it.maskPhone(), designerDialog!!.getArea(), activityCode, buttonName = buttonName,
                   fromPage = fromPage, pageTitle = pageTitle, tagNote = designerName)
               // Dismissing and clearing the reference means the next call builds a new dialog.
               designerDialog!!.dismiss()
               designerDialog = null
               fromPrice = false
           }
       })
    }


    //-- H5，设计师
   fun showDesignerH5Dialog(activityCode: String, designerName: String, designerHeader: String,
                            designerCityCode: String, buttonName: String, fromPage: String,
                            pageTitle: String) {
       val tmp = this.h5Dialog
       val args = listOf(activityCode, designerName, designerHeader, designerCityCode,
           buttonName, fromPage, pageTitle)
       // List equality compares element by element, so any changed argument rebuilds the dialog.
       // With identical arguments, the existing dialog is only shown again.
       if ( tmp == null || args != h5Args ){
           // The old dialog is dismissed before its reference is replaced.
           tmp?.dismiss()
           h5Args = args
           val mobile = if (SpUtils.getBoolean(context!!,"user_info","hasLogin", false)) {
               PrefsHelper.getString(context, PrefsHelper.PrefKey.USER_MOBILE, "")
           }else null
           h5Dialog = DialogFactory.showH5Designer(this.activity!!, designerName, designerHeader, mobile,{},{
               if ( !ParseUtils.isPhoneNumber(it) ){
                   this.mViewModel.uiEvent.toastEvent.post("请输入正确的手机号码")
               } else {
                   (mViewModel as OrderViewModel).decOrder(designerCityCode, it!!,
                       it.maskPhone(), "", activityCode, buttonName = buttonName,
                       fromPage = fromPage,  pageTitle = pageTitle, tagNote = designerName)
                   h5Dialog?.dismiss()
                   EventTracker.track( mapOf(
                       "floating_layer_view" to "H5预约设计师",
                       "floating_layer_select" to "预约"
                   ), "WindowClick" )
               }
           })
       } else {
           if (!tmp.isShowing) tmp.show()
       }
   }

    //手机号码，名称，城市
   fun showUnifyDialog(type: Int,
                       activityCode: String? = null,
                       fromType: String = "",
                       buttonName: String,
                       fromPage: String,
                       pageTitle: String = "",
                       designerName: String = "" ) {

       // Same routing as the site detail dialog: picked cities go to priceDialog.
       fromPrice = true
       val mobile = if (SpUtils.getBoolean(context!!,"user_info","hasLogin", false)) {
           PrefsHelper.getString(context, PrefsHelper.PrefKey.USER_MOBILE, "")
       }else null
       priceDialog = DialogFactory.showPriceDialog(this@IOrderFragment.activity!!,
           type, mobile,{
           if (cityList.isEmpty())
               (mViewModel as OrderViewModel).loadCityList()
           else
               showCityDialog()
       },{
           priceDialog!!.dismiss()
           priceDialog = null
           fromPrice = false
           EventTracker.track( mapOf(
               "floating_layer_view" to fromType,
               "floating_layer_select" to "关闭"
           ), "WindowClick" )
       },
       {
           // Copied into the shared cityCode so that later picker selections and orders use the
           // same value.
           cityCode = priceDialog!!.getCityCode()
           if (cityCode == "-1") {
               mViewModel.uiEvent.toastEvent.post("请选择所在城市")
           } else if (!ParseUtils.isPhoneNumber(it)) {
               mViewModel.uiEvent.toastEvent.post("请输入正确的手机号码")
           } else {
               (mViewModel as OrderViewModel).decOrder(cityCode, it!!,
                   it.maskPhone(), "", activityCode, buttonName = buttonName,
                   fromPage = fromPage, pageTitle = pageTitle,
                   tagNote = designerName)
               priceDialog!!.dismiss()
               priceDialog = null
               fromPrice = false
               EventTracker.track( mapOf(
                   "floating_layer_view" to fromType,
                   "floating_layer_select" to "预约"
               ), "WindowClick" )
           }
       })
   }

    /**
     * The picker is built once around the cityList reference. Later calls only update cityWay and
     * show it again.
     */
    private fun showCityDialog(way: Boolean = true) {
        cityWay = way
        cityDialog?.run {
            show()
        } ?: let {
            // Picking a city stores its code. With fromPrice set, the name and code go to
            // whichever of priceDialog and designerDialog exist; otherwise only the name goes to
            // orderDialog, which must already exist.
            cityDialog = DialogFactory.showCityPicker(activity!!, cityList){
                cityCode = it.code
                if (fromPrice) {
                    priceDialog?.setCityName(it.name)
                    priceDialog?.setCityCode(cityCode)
                    designerDialog?.setCityName(it.name)
                    designerDialog?.setCityCode(cityCode)
                }else {
                    orderDialog!!.setCityName(it.name)
                }
                if ( tipEnabled && cityWay ) {
                    EventTracker.track( mapOf(
                        "floating_layer_view" to "预约设计师弹框",
                        "floating_layer_select" to "选择城市"
                    ), "WindowClick" )
                }
            }
        }
    }

    private fun onCitiesLoaded(list: List<CityBean>) {
        // An empty result is ignored and leaves the cache as it was.
        if ( list.isNotEmpty()) {
            cityList.clear()
            cityList.addAll(list)
            // The picker reopens only if the dialog that requested the load is still showing; a
            // dialog closed in the meantime gets nothing.
            if (fromPrice) {
                priceDialog?.run {
                    if ( isShowing )
                        showCityDialog()
                }
                designerDialog?.run {
                    if ( isShowing )
                        showCityDialog()
                }
            }else {
                orderDialog?.run {
                    if ( isShowing )
                        showCityDialog()
                }
            }
        }
    }

    fun priceToLogin(pageUrl: String = "" , requestCode: Int){
        var pageUrl = pageUrl
        // An empty pageUrl falls back to the "second_price" string stored in the "valmetor"
        // preferences.
        if ( pageUrl.isEmpty() ) {
            pageUrl = SpUtils.getString(AppContextHolder.getContext(),
                "valmetor",
                "second_price",
                ""
            )
        }
        // A logged-in user shares the page right away; anyone else goes through the phone-state
        // permission and login flow.
        if ( SpUtils.getBoolean( context!!, "user_info", "hasLogin", false) ){
            this.showShareDialog(pageUrl)
        } else {
            this.requestLoginPermission(requestCode)
        }
    }

    fun showShareDialog(url: String){
        var link = url

        // Same fallback as priceToLogin, so a direct call with an empty url resolves the same
        // stored link.
        if (link.isEmpty()) {
            link = SpUtils.getString(
                AppContextHolder.getContext(),
                "valmetor",
                "second_price",
                ""
            )
        }

        MeiqiaUtils.share( link, true,
            4,
            shareImage = "https://static.example/app/share.png",
            shareTitle = "悦居家装报价计算器",
            shareDesc = "一键预估装修费用，大数据专业计算，价格透明、0增收项",
            shareUrl = ""
        )
    }

    private fun requestLoginPermission(requestCode: Int) {
        // One callback starts login through the view model cast to JGLoginViewModel; the other
        // asks for READ_PHONE_STATE with request code 1.
        PermissionHelper.checkPermissions({
            (this.mViewModel as JGLoginViewModel).toLoginAuth(1, requestCode)
        },
            arrayOf("android.permission.READ_PHONE_STATE"), {
                requestPermissions(arrayOf("android.permission.READ_PHONE_STATE"), 1)
            }
        )
    }

    override fun onResume() {
        super.onResume()
        polling = true
        // The increment happens under the lock that the poll thread also takes, so each thread's
        // check sees a consistent generation.
        val gen = synchronized(this@IOrderFragment) { ++pollGen }
        // Posts a status step (0..5) to the booking dialog every 300 ms while resumed.
        Thread{
            while (polling && gen == pollGen){
                // The message is built before the 300 ms sleep and sent after it, only if the
                // generation is unchanged. This gives steps 0, 1, …, 5, 0 about every 300 ms.
                val msg: Message = synchronized(this@IOrderFragment) {
                    // After step 5 is sent, pollCount becomes 6; the next pass resets it to 0.
                    if ( pollCount > 5 ) pollCount = 0
                    handler.obtainMessage( pollCount )
                }
                Thread.sleep(300)
                synchronized(this@IOrderFragment) {
                    if (gen == pollGen) {
                        handler.sendMessage( msg )
                        pollCount ++
                    }
                }
            }
        }.start()
    }

    override fun onStop() {
        super.onStop()
        // The poll thread notices this after its current sleep and exits; its last pending message
        // is not sent once the generation changes.
        polling = false
    }

    /**
     * Replaces the characters at indices 3 to 6 with "*". Shorter strings lose fewer characters,
     * e.g. "12345" becomes "123**".
     */
    private fun String.maskPhone() :String {
        val sb =  StringBuffer()
        this.forEachIndexed { index, c -> sb.append( if ( index == 3 || index == 4 || index == 5 || index == 6 ) "*" else c )
        }
        return sb.toString()
    }

    override fun onDestroyView() {
        // Showing dialogs are dismissed, but their references are kept.
        orderDialog?.run{
            if ( isShowing ) dismiss()  ;
        }

        cityDialog?.run {
            if (isShowing) dismiss()
        }

        priceDialog?.run {
            if (isShowing) dismiss()
        }

        designerDialog?.run {
            if (isShowing) dismiss()
        }

        h5Dialog?.run {
            if (isShowing) dismiss()
        }
        // Drops queued status messages so the handler does not update the booking dialog after its
        // view is gone.
        this.handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
