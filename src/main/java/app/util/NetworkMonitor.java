/*
 * Watches connectivity-change broadcasts and turns them into two kinds of events: loss and regain
 * of an active network for a ConnectionListener, and Wi-Fi versus mobile states for a
 * StateListener. The receiver only runs between register and unregister, and both use the
 * application context taken in the constructor. The isReconnect flag carries state from one
 * broadcast to the next, so a regain can tell whether a loss was reported before it. The two
 * static helpers answer one-off connectivity questions without any registration.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BaseBundle;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NetworkMonitor {

  public IntentFilter filter = new IntentFilter();
  public Context context;

  public StateListener listener;

  public void setStateListener(StateListener listener) {
    this.listener = listener;
  }

  // 监听网络

  public boolean isReconnect;
  public ConnectionListener callback;
  public static final String TAG = "x";

  public NetworkMonitor(Context context) {
    // Keeping the application context means the monitor holds no Activity, and register and
    // unregister act on the same context.
    this.context = context.getApplicationContext();
    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
  }

  public interface ConnectionListener {
    void onConnectionChanged(boolean isReconnect);
    void onNetworkLost();
  }

  public interface StateListener {
    void onAllDisconnected();
    void onWifiConnected();
    void onWifiTo4G2();
  }

  public void setConnectionListener(ConnectionListener listener) {
    this.callback = listener;
  }

  public BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Reports the broadcast to the analytics push-tracking helper before any handling.
      PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

      ConnectivityManager cm = (ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE);

      NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
      NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();

      NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
      NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
      BaseBundle extras = intent.getExtras();
      // The broadcast's own networkInfo extra describes the network that changed; it is used below
      // to confirm a Wi-Fi change.
      NetworkInfo current = extras != null ? (NetworkInfo) extras.get("networkInfo") : null;

      if (wifiInfo != null) {
        wifiState = wifiInfo.getState();
      }

      if (mobileInfo != null) {
        mobileState = mobileInfo.getState();
      }

      // 之前断开，然后接上网络
      if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
        if (callback != null) {
          // Passes true only if a loss was seen since the last regain. Losing the network sets the
          // flag, the next connected broadcast reports onConnectionChanged(true) and clears it,
          // and later connected broadcasts report false. The flag only changes while a
          // ConnectionListener is set.
          callback.onConnectionChanged(isReconnect);
          isReconnect = false;
        }
      } // 断开连接
      else if (activeNetInfo == null) {
        if (callback != null) {
          isReconnect = true;
          callback.onNetworkLost();
        }
      }

      // WIFI->4G
      if (!NetworkInfo.State.CONNECTED.equals(wifiState) && NetworkInfo.State.CONNECTED.equals(mobileState)) {
        Log.d(TAG, "onWifiTo4G()");
        if (listener != null) {
          listener.onWifiTo4G2();
        }

      } // 4G->WIFI
      else if (NetworkInfo.State.CONNECTED.equals(wifiState)
          && !NetworkInfo.State.CONNECTED.equals(mobileState) && current != null
          && current.getType() == ConnectivityManager.TYPE_WIFI) {
        if (listener != null)
          listener.onWifiConnected();

      } // 所有都无法连接
      else if (!NetworkInfo.State.CONNECTED.equals(wifiState)
          && !NetworkInfo.State.CONNECTED.equals(mobileState)) {

        if (listener != null)
          listener.onAllDisconnected();
      }
    }
  };

  /**
   * 判断网络是否已经连接
   */
  public static boolean isNetworkConnected(Context context) {

    ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);

    NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();

    NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
    NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;

    if (wifiInfo != null) {
      wifiState = wifiInfo.getState();
    }

    if (mobileInfo != null) {
      mobileState = mobileInfo.getState();
    }

    // Returning true needs both conditions: Wi-Fi or mobile reported CONNECTED, and an active
    // network that is connected or connecting. Other transport types on their own give false.
    if (!NetworkInfo.State.CONNECTED.equals(wifiState)
        && !NetworkInfo.State.CONNECTED.equals(mobileState)) {
      return false;
    }

    if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
      return true;
    }

    return false;
  }

  /**
   * 判断移动数据网络
   */
  public static boolean isMobileConnected(Context context) {

    ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);

    NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

    NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;

    if (mobileInfo != null) {
      mobileState = mobileInfo.getState();
    }

    // Only the CONNECTED state counts; CONNECTING, or no mobile interface at all, gives false.
    if (NetworkInfo.State.CONNECTED.equals(mobileState)) {
      return true;
    }
    return false;
  }

  public void register() {
    // Exceptions are swallowed, so registering a second time has no visible effect.
    try {
      context.registerReceiver(receiver, filter);
    } catch (Exception e) {
    }
  }

  public void unregister() {
    // Exceptions are swallowed, so unregistering without a prior registration has no visible
    // effect.
    try {
      context.unregisterReceiver(receiver);
    } catch (Exception e) {
    }
  }
}
