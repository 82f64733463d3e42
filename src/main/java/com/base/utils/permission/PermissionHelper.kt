/*
 * Requests runtime permissions through a fragment with no view. The builder collects the names,
 * and request hands them and the callback to a new PermissionRequestFragment and adds it. The
 * fragment asks the system when it is created, turns the answer into a name-to-result map, removes
 * itself and then calls the callback. isGranted checks the current state without asking the user.
 */
package com.base.utils.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Asks the user for runtime permissions: `PermissionHelper.with(activity).permissions(...).request(callback)`.
 */
class PermissionHelper private constructor(private val activity: FragmentActivity) {

    private var permissions: Array<out String> = emptyArray()

    fun permissions(vararg permissions: String): PermissionHelper {
        // Stores the vararg array itself, so a later call replaces the earlier names instead of
        // adding to them.
        this.permissions = permissions
        return this
    }

    fun request(callback: PermissionCallback) {
        val fragment = PermissionRequestFragment()
        fragment.permissions = permissions
        fragment.callback = callback
        // not commitNow: the request may come from a fragment callback while its manager is busy
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitAllowingStateLoss()
    }

    companion object {

        /**
         * The cast throws unless activity is a FragmentActivity.
         */
        @JvmStatic
        fun with(activity: Activity): PermissionHelper = PermissionHelper(activity as FragmentActivity)

        /**
         * Returns true when no names are passed, since all holds over an empty array.
         */
        @JvmStatic
        fun isGranted(context: Context, vararg permissions: String): Boolean = permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}

/**
 * A fragment without a view that makes the system request and hands its result to the callback.
 */
internal class PermissionRequestFragment : Fragment() {

    var permissions: Array<out String> = emptyArray()
    var callback: PermissionCallback? = null

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the fields that request set, so they must be filled in before the fragment is
        // added.
        requestPermissions(arrayOf(*permissions), REQUEST_CODE)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val results = LinkedHashMap<String, PermissionResult>()
        // grantResults matches permissions by index, and the LinkedHashMap keeps the order of the
        // request.
        permissions.forEachIndexed { i, permission ->
            results[permission] =
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) PermissionResult.GRANT else PermissionResult.DENIED
        }
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        callback?.onResult(results)
    }

    companion object {
        private const val REQUEST_CODE = 0x5E
    }
}
