package com.valrizo.selrozo.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valrizo.selrozo.common.BaseApplication;

import app.analytics2.AnalyticsTracker;
import io.reactivex.Completable;

/**
 * Told when a push notification is swiped away (the delete intent of ValrizoCloudMessagingService,
 * action "notification_deleted", with the notification's title as its data): the dismissal is
 * logged under that title, as its showing was.
 */
public class NotificationDeletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String topicName = intent.getDataString();
        AnalyticsTracker tracker = BaseApplication.getDataHelper();
        tracker.subscribeEvent(Completable.fromAction(() -> {
            Bundle bundle = new Bundle();
            bundle.putString("topic_name", topicName);
            tracker.logEvent(intent.getAction(), bundle);
        }));
    }
}
