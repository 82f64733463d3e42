/*
 * Reacts to JPush notification events: arrivals are only logged, while a tapped notification has
 * its JSON extras read into a JPushBean, reported as a PushClick event through EventTracker, and
 * then routed. A usable url opens either a Meiqia conversation, whose mode and designer arguments
 * depend on the type field, or a plain web page. Without a usable url the home route opens
 * instead. The receiver reads PushState only to decide whether the superclass's default open
 * handling also runs.
 */
package com.valmetor.decoration.dec.push

import android.content.Context
import android.util.Log
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.alibaba.android.arouter.launcher.ARouter
import com.base.utils.LogUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.valmetor.decoration.dec.domain.model.JPushBean
import com.valmetor.decoration.util.EventTracker
import com.valmetor.decoration.util.MeiqiaUtils

class DecJPushReceiver : JPushMessageReceiver() {

    /**
     * Only logs the arrival; nothing is routed until the user taps the notification.
     */
    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage?) {
        super.onNotifyMessageArrived(context, message)
        LogUtils.log("dec_push","onNotifyMessageArrived")
    }



    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        LogUtils.log("dec_push", "" + !PushState.debugMode)
        // The superclass's default open handling runs only when PushState.sessionInstance is null,
        // but the tracking and routing below run in both cases.
        if (PushState.sessionInstance == null) {
            LogUtils.log("dec_push", "")
            super.onNotifyMessageOpened(context, message)
        }
        LogUtils.log(
            "dec_push",
            "onNotifyMessageOpened---" + message?.notificationExtras + "---" + message?.notificationTitle + "----" +
                    message?.notificationId + "----" + message?.notificationContent + "----channelId is " + message?.notificationChannelId
        )
        
        message?.apply {
            // Absent, empty or unreadable extras are read as no extras, which opens the home page.
            val notificationExtras = try {
                Gson().fromJson<JPushBean>(
                    this.notificationExtras,
                    JPushBean::class.java
                )
            } catch (e: JsonParseException) {
                null
            } ?: JPushBean(null, null, null, null, null, null)
            Log.d("dec_push", "share is ---" + notificationExtras.share);
            val urlPageName = when (notificationExtras.type) {
                "0" -> ""
                "1" -> ""
                "2" -> ""
                else -> ""
            }
            //埋点上传-推送消息打开
            EventTracker.track(
                mapOf(
                    Pair("push_title", this.notificationTitle),
                    Pair("push_content", this.notificationContent),
                    Pair("url_page_name", urlPageName)
                ), "PushClick"
            )
            // A url holding the literal text "null" counts as absent, just like null or empty, so
            // exactly one of this block and the home-page branch runs.
            if (!notificationExtras.url.isNullOrEmpty() && "null" != notificationExtras.url) {
                // An absent or "null" type skips the when and falls to the plain web page below,
                // so the non-null assertion on type cannot fail.
                if (!notificationExtras.type.isNullOrEmpty() && "null" != notificationExtras.type) {
                    when (notificationExtras.type!!) {
                        //type为0
                        "0" -> {
                            Log.d("dec_push", "");
                            // Mode 2: a missing withDesigner becomes false, a missing designerId
                            // becomes "1" and a missing sharePic becomes an empty string.
                            MeiqiaUtils.openMeiqia(
                                notificationExtras.url,
                                true,
                                2,
                                notificationExtras.withDesigner
                                    ?: false,
                                if (notificationExtras.designerId.isNullOrEmpty()) "1" else notificationExtras.designerId,
                                if (notificationExtras.sharePic.isNullOrEmpty()) "" else notificationExtras.sharePic,
                                extra = ""
                            );
                        }
                        "1" -> {
                            Log.d("dec_push", "");
                            // Mode 1 passes only sharePic by name and leaves the other parameters
                            // at their defaults.
                            MeiqiaUtils.openMeiqia(
                                notificationExtras.url,
                                true,
                                1,
                                sharePic = if (notificationExtras.sharePic.isNullOrEmpty()) "" else notificationExtras.sharePic,
                                extra = ""
                            );
                        }
                        "2" -> {
                            Log.d("dec_push", ""
                            );
                            // Mode 3 forces the designer flag to true, sends an empty share
                            // picture, and turns a missing designerId into an empty string rather
                            // than "1".
                            MeiqiaUtils.openMeiqia(
                                notificationExtras.url,
                                true,
                                3,
                                true,
                                if (notificationExtras.designerId.isNullOrEmpty()) "" else notificationExtras.designerId,
                                "",

                                extra = ""
                            );
                        }
                        else -> {
                            //正常打开美洽即可
                            MeiqiaUtils.openWebPage(notificationExtras.url, "");
                        }
                    }
                }
                // A url with no usable type still opens, as a plain web page.
                if (notificationExtras.type.isNullOrEmpty() || "null" == notificationExtras.type) {
                    MeiqiaUtils.openWebPage(notificationExtras.url, "");
                }
            }
            if (notificationExtras.url.isNullOrEmpty() || "null" == notificationExtras.url) {

                ARouter.getInstance().build("/home/home").navigation()
            }
        }
    }

}
