/*
 * Opens the system screen for one app's notification settings.
 */
package com.base.utils

import android.content.Context
import android.content.Intent
import android.provider.Settings

object NotificationUtils {

    /**
     * Opens the system notification settings of the app [packageName].
     */
    @JvmStatic
    fun startSystemNotificationSettings(context: Context, packageName: String) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
