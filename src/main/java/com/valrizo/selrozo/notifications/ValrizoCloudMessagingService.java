/*
 * Turns incoming push data messages into a system notification that opens DeepLinkActivity.
 * onMessageReceived looks for an image URL. If it finds one, it posts to the main thread an
 * AsyncTask that downloads the bitmap in the background and then calls showNotification with it;
 * otherwise it calls showNotification at once with no image. showNotification takes the link,
 * title and text from plain payload keys or from the JSON under "_nm". It builds the notification
 * with a delete broadcast, shows it under one fixed id and reports the title to analytics.
 */
package com.valrizo.selrozo.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.DeepLinkActivity;
import com.valrizo.selrozo.common.BaseApplication;

import io.reactivex.Completable;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import app.analytics2.AnalyticsTracker;

import org.json.JSONObject;

import timber.log.Timber;

public class ValrizoCloudMessagingService extends FirebaseMessagingService {
  /**
   * Every notification is posted with this one id, so a new one replaces any still shown.
   */
  private static final int NOTIFICATION_ID = 1;

  /**
   * A non-static inner class, so onPostExecute can reach the enclosing service instance.
   */
  public class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
    public Map<String, String> payload;

    public ImageDownloadTask(Map<String, String> payload) {
      this.payload = payload;
    }

    @Override
    public Bitmap doInBackground(String... params) {
      // Stays null if any step fails, and the notification is then shown without a picture.
      Bitmap bitmap = null;
      HttpURLConnection connection = null;
      InputStream input = null;
      try {
        URL url = new URL(params[0]);
        connection = (HttpURLConnection) url.openConnection();
        connection.setDoInput(true);
        connection.connect();
        input = connection.getInputStream();
        // decodeStream returns null for data it cannot decode, which leads to the same no-picture
        // result.
        bitmap = BitmapFactory.decodeStream(input);
      } catch (Exception e) {
        Timber.e(e);
      } finally {
        // The stream and connection are released on both success and failure; an error while
        // closing is only logged.
        if (input != null) {
          try {
            input.close();
          } catch (Exception e) {
            Timber.e(e);
          }
        }
        if (connection != null) {
          connection.disconnect();
        }
      }
      return bitmap;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
      super.onPostExecute(bitmap);
      try {
        // Runs on the main thread after doInBackground, and passes the bitmap on whether or not it
        // is null, so a notification is shown either way.
        sendNotificationWithImage(ValrizoCloudMessagingService.this, payload, bitmap);
      } catch (Exception e) {
        Timber.e(e);
      }
    }
  }

  public static void sendNotificationWithImage(ValrizoCloudMessagingService service,
                                               Map<String, String> payload,
                                               Bitmap bitmap) {
    service.showNotification(payload, bitmap);
  }

  @Override
  public void onNewToken(String s) {}

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    Map<String, String> payload = remoteMessage.getData();
    // Nothing is shown when the message carries no data map.
    if (payload == null) {
      return;
    }

    // The image may come directly or inside the "_nm" JSON payload
    String imageUrl;
    // Precedence: "imageUrl" whenever the key is present, even if empty, which skips the later
    // keys. Next comes "_bpp" only when non-empty, then "bpp" under "ps" in the "_nm" JSON. A
    // parse error or missing field yields null.
    if (payload.containsKey("imageUrl")) {
      imageUrl = payload.get("imageUrl");
    } else if (payload.containsKey("_bpp") && !TextUtils.isEmpty(payload.get("_bpp"))) {
      imageUrl = payload.get("_bpp");
    } else if (payload.containsKey("_nm")) {
      String jsonNotification = payload.get("_nm");
      try {
        JSONObject notificationObject = new JSONObject(jsonNotification);
        imageUrl = notificationObject.getJSONObject("ps").getString("bpp");
      } catch (Exception e) {
        imageUrl = null;
      }
    } else {
      imageUrl = null;
    }

    if (!TextUtils.isEmpty(imageUrl)) {
      String url = imageUrl;
      // The AsyncTask is created and started on the main thread by posting to the main looper.
      Handler handler = new Handler(Looper.getMainLooper());
      handler.post(() -> {
        ImageDownloadTask downloadTask = new ImageDownloadTask(payload);
        downloadTask.execute(url);
      });
    } else {
      showNotification(payload, null);
    }
  }

  /**
   * Returns "title" if present, else "ctitle" under "ps" in the "_nm" JSON, else null.
   * showNotification calls this three times, and each call parses the JSON again.
   */
  public final String getNotificationTitle(Map<String, String> payload) {
    if (payload.containsKey("title")) {
      return payload.get("title");
    } else if (payload.containsKey("_nm")) {
      String jsonNotification = payload.get("_nm");
      try {
        JSONObject notificationObject = new JSONObject(jsonNotification);
        return notificationObject.getJSONObject("ps").getString("ctitle");
      } catch (Exception e) {
        return null;
      }
    } else {
      return null;
    }
  }

  public final void showNotification(Map<String, String> payload, Bitmap image) {
    Intent intent = new Intent(this, DeepLinkActivity.class);
    // If DeepLinkActivity is already in the task, the activities above it are finished rather than
    // a new copy being stacked.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    Uri intentData;
    // Same precedence pattern as the image: "launchUrl", then a non-empty "_dl", then "uri" under
    // "act" in "_nm". When none applies, the intent carries no data.
    if (payload.containsKey("launchUrl")) {
      intentData = Uri.parse(payload.get("launchUrl"));
    } else if (payload.containsKey("_dl") && !TextUtils.isEmpty(payload.get("_dl"))) {
      intentData = Uri.parse(payload.get("_dl"));
    } else if (payload.containsKey("_nm")) {
      String jsonNotification = payload.get("_nm");
      String launchUrl;
      try {
        JSONObject notificationObject = new JSONObject(jsonNotification);
        launchUrl = notificationObject.getJSONObject("act").getString("uri");
      } catch (Exception e) {
        launchUrl = null;
      }
      if (!TextUtils.isEmpty(launchUrl)) {
        intentData = Uri.parse(launchUrl);
      } else {
        intentData = null;
      }
    } else {
      intentData = null;
    }
    intent.setData(intentData);
    intent.putExtra("NOTIFICATION_TITLE", getNotificationTitle(payload));
    // With request code 0 and FLAG_ONE_SHOT, the content intent can be sent only once.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
        PendingIntent.FLAG_ONE_SHOT);
    String channelId = getString(R.string.default_notification_channel_id);
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
        .setSmallIcon(R.drawable.notification_icon)
        .setContentTitle(getNotificationTitle(payload));
    String message;
    // Text precedence: "message", then a non-empty "_btm", then "ctext" under "ps" in "_nm", else
    // null.
    if (payload.containsKey("message")) {
      message = payload.get("message");
    } else if (payload.containsKey("_btm") && !TextUtils.isEmpty(payload.get("_btm"))) {
      message = payload.get("_btm");
    } else if (payload.containsKey("_nm")) {
      String jsonNotification = payload.get("_nm");
      try {
        JSONObject notificationObject = new JSONObject(jsonNotification);
        message = notificationObject.getJSONObject("ps").getString("ctext");
      } catch (Exception e) {
        message = null;
      }
    } else {
      message = null;
    }

    notificationBuilder = notificationBuilder.setContentText(message)
        .setAutoCancel(true)
        .setContentIntent(pendingIntent);

    // With a downloaded image, the launcher icon becomes the large icon and the picture is shown
    // in the expanded big-picture style.
    if (image != null) {
      notificationBuilder = notificationBuilder
          .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher))
          .setStyle(new NotificationCompat.BigPictureStyle()
              .bigPicture(image));
    }

    String topicName = getNotificationTitle(payload);
    // The title travels as the data URI of the delete broadcast, so the receiver gets it when the
    // user dismisses the notification. FLAG_CANCEL_CURRENT replaces any earlier pending broadcast
    // with request code 0.
    Intent deleteIntent = new Intent(getApplicationContext(), NotificationDeletedReceiver.class);
    deleteIntent.setAction("notification_deleted");
    deleteIntent.setData(topicName != null ? Uri.parse(topicName) : null);

    PendingIntent deletePendingIntent = PendingIntent
        .getBroadcast(getApplicationContext(), 0, deleteIntent,
            PendingIntent.FLAG_CANCEL_CURRENT);
    notificationBuilder.setDeleteIntent(deletePendingIntent);

    NotificationManager notificationManager = (NotificationManager) getSystemService(
        Context.NOTIFICATION_SERVICE);

    // From Android O a notification needs its channel. Creating it again on every call with the
    // same id does not add a second channel.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel(channelId,
          "Default channel",
          NotificationManager.IMPORTANCE_DEFAULT);
      if (notificationManager != null) {
        notificationManager.createNotificationChannel(channel);
      }
    }

    Notification notification = notificationBuilder.build();
    if (notificationManager != null) {
      notificationManager.notify(NOTIFICATION_ID, notification);
    }

    // The title, possibly null, is sent to analytics as the viewed topic through a Completable
    // that the tracker subscribes to.
    AnalyticsTracker tracker = BaseApplication.getDataHelper();
    tracker.subscribeEvent(Completable.fromAction(() -> tracker.trackTopicView(topicName)));
  }
}
