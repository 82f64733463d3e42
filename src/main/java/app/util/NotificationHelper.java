/*
 * Builds and posts a single notification under a fixed id, and lets callers update its text,
 * progress bar and tap action. The constructors store the id, channel id, icon and texts, then
 * initBuilder creates the shared NotificationCompat.Builder; every later change mutates that
 * builder and reposts it through show or postNotification. On Android O and above, each post first
 * creates the channel and then uses NotificationManager; on older versions it uses
 * NotificationManagerCompat. cancel depends on whichever manager a post has already set.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NotificationHelper extends ContextWrapper {

  public NotificationCompat.Builder builder;

  public NotificationManager notificationManager;
  public NotificationManagerCompat compatManager;

  public String channelId = "0";
  public final String[] channelNames = {"常规通知",};

  public String title;
  public String content;
  public int smallIcon;

  public int notificationId;

  public NotificationHelper(Context context, int smallIcon, String title, String content) {
    // Uses notification id 1, so with no channel id given the channel id becomes "1".
    this(context, 1, null, smallIcon, title, content);
  }

  public NotificationHelper(Context context,
      int notificationId,
      int smallIcon,
      String title,
      String content) {
    this(context, notificationId, null, smallIcon, title, content);
  }

  public NotificationHelper(Context context,
      int notificationId,
      String channelId,
      int smallIcon,
      String title,
      String content) {
    super(context);

    this.notificationId = notificationId;
    // Without an explicit channel id, the notification id is reused as text, for example id 5
    // gives channel "5".
    this.channelId = channelId == null ? (notificationId + "") : channelId;
    this.smallIcon = smallIcon;
    this.title = title;
    this.content = content;

    initBuilder();
  }

  public final void initBuilder() {
    // Auto-cancel removes the notification when the user taps it.
    builder = createChannelBuilder(getApplicationContext(), channelId).setSmallIcon(smallIcon).setContentTitle(title).setContentText(content).setAutoCancel(true);
  }

  /**
   * A notification must have been posted first, because notificationManager is set only in
   * createChannel and compatManager only in initCompat, and both are called only from
   * postNotification.
   */
  public void cancel(int id) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      notificationManager.cancel(id);
    } else {
      compatManager.cancel(id);
    }
  }

  public void updateContent(String title, String content) {
    builder.setContentTitle(title);
    builder.setContentText(content);
    // Setting both max and progress to 0 removes any progress bar left by updateProgress.
    builder.setProgress(0, 0, false);
    show();
  }

  public NotificationCompat.Builder getBuilder() {
    return builder;
  }

  public final NotificationCompat.Builder createBuilder(Context context) {
    builder = new NotificationCompat.Builder(context);
    return builder;
  }

  public final NotificationCompat.Builder createChannelBuilder(Context context, String channelId) {
    builder = new NotificationCompat.Builder(context, channelId);
    return builder;
  }

  public NotificationManager getNotificationManager() {
    return notificationManager;
  }

  public final void createChannel() {
    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // the channel name falls back to the first entry when the id has no own name
      String channelName = notificationId >= 0 && notificationId < channelNames.length
          ? channelNames[notificationId] : channelNames[0];
      // Uses default importance; the name shown in system settings comes from channelNames.
      NotificationChannel channel = new NotificationChannel(channelId, channelName,
          NotificationManager.IMPORTANCE_DEFAULT);
      // Values alternate between wait and vibrate durations in milliseconds: start at once,
      // vibrate 1300, pause 500, vibrate 1700.
      channel.setVibrationPattern(new long[] {0L, 1300L, 500L, 1700L});
      notificationManager.createNotificationChannel(channel);
    }
  }

  public final void initCompat() {
    compatManager = NotificationManagerCompat.from(getApplicationContext());
  }

  public void show() {
    postNotification(builder);
  }

  public void showActivity(Intent intent) {
    Context context = getApplicationContext();

    PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, 0);
    // Uses request code 0 and flags 0. The content intent stays on the builder, so later show or
    // progress calls keep the same tap action.
    PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
    PushAutoTrackHelper.hookPendingIntentGetActivity(pIntent, context, 0, intent, 0);
    postNotification(builder
        .setContentIntent(pIntent));
  }

  public final void postNotification(NotificationCompat.Builder builder) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Creating the channel on every post also guarantees that notificationManager is assigned
      // before notify.
      createChannel();
      Notification notification = builder.build();
      notificationManager.notify(notificationId, notification);
      PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
    } else {
      this.initCompat();
      compatManager.notify(this.notificationId, builder.build());
    }
  }

  public void updateProgress(int maxProgress, int progress, String title, String content) {
    // A progress of 0 or below posts nothing, so an initial update at 0 does not appear.
    if (builder != null && progress > 0) {
      builder.setContentTitle(title);
      builder.setContentText(content);
      builder.setProgress(maxProgress, progress, false);
      show();
    }
  }
}
