/*
 * Shows a single loading dialog on the attached activity while requests run, and locks tablets to
 * their current rotation in the meantime. Each loading subscription increments pendingCount and
 * shows the dialog. Its SuccessConsumer or ErrorConsumer later calls hideLoading, which dismisses
 * the dialog at zero, and then releases the orientation lock. attach creates the dialog, and
 * silent subscriptions bypass the dialog, the counter and the lock.
 */
package app.network;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.Display;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.valrizo.selrozo.R;

import app.ui.LoadingDialog;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

public class LoadingManager {

    public WeakReference<AppCompatActivity> activityRef;

    /**
     * Number of loading requests not yet finished; it is reset to 0 whenever a different activity
     * is attached.
     */
    public AtomicInteger pendingCount = new AtomicInteger(0);

    public LoadingDialog dialog;

    public static LoadingManager instance;

    public static LoadingManager getInstance() {
        if (instance == null) {
            instance = new LoadingManager();
        }

        return instance;
    }

    public <T> Disposable subscribeWithLoading(Observable<T> observable, SuccessCallback<T> callback) {
        return subscribeWithLoadingAndError(observable, callback, null);
    }

    /**
     * The counter grows every time, but the dialog is shown only when an activity is attached and
     * the dialog is not already up.
     */
    public <T> Disposable subscribeWithLoadingAndError(Observable<T> observable, SuccessCallback<T> callback, ErrorCallback errorCallback) {
        pendingCount.incrementAndGet();

        if (dialog != null && !dialog.isShowing() && getActivity() != null) {
            dialog.show();
        }

        // Passing false locks a tablet to its current rotation until a consumer calls
        // updateOrientation(true).
        updateOrientation(false);

        // The upstream work runs on the io scheduler, and results and errors arrive on the main
        // thread, where the dialog and callbacks touch views.
        return observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SuccessConsumer(this, true, callback),
                        new ErrorConsumer(this, true, errorCallback));
    }

    /**
     * Same as subscribeWithLoadingAndError; callers use both names.
     */
    public <T> Disposable execute(Observable<T> observable, SuccessCallback<T> callback, ErrorCallback errorCallback) {
        return subscribeWithLoadingAndError(observable, callback, errorCallback);
    }

    /**
     * Same as subscribeWithLoading and subscribeWithLoadingAndError, under the name most callers use.
     */
    public <T> Disposable subscribe(Observable<T> observable, SuccessCallback<T> callback) {
        return subscribeWithLoadingAndError(observable, callback, null);
    }

    public <T> Disposable subscribe(Observable<T> observable, SuccessCallback<T> callback, ErrorCallback errorCallback) {
        return subscribeWithLoadingAndError(observable, callback, errorCallback);
    }

    public <T> Disposable subscribeSilently(Observable<T> observable, SuccessCallback<T> callback) {
        return subscribeSilentlyWithError(observable, callback, null);
    }

    public <T> Disposable subscribeSilentlyWithError(Observable<T> observable, SuccessCallback<T> callback, ErrorCallback errorCallback) {
        return observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SuccessConsumer(this, false, callback),
                        new ErrorConsumer(this, false, errorCallback));
    }

    /**
     * A different activity gets a fresh dialog and a zeroed counter, because requests counted
     * against the old one no longer own a dialog. Re-attaching the same activity only dismisses
     * its dialog when nothing is pending.
     */
    public void attach(AppCompatActivity activity) {
        if (activity != getActivity()) {
            if (dialog != null)
                dialog.dismiss();

            dialog = new LoadingDialog(activity);
            this.activityRef = new WeakReference<>(activity);

            activity.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    // Checks that the activity is still the attached one, so the destroy of an
                    // older activity cannot clear a newer activity's dialog.
                    if (event == Lifecycle.Event.ON_DESTROY && getActivity() == activity) {
                        if (dialog != null)
                            dialog.dismiss();
                        dialog = null;
                        activityRef = null;
                    }
                }
            });

            pendingCount.set(0);

            return;
        }

        if (dialog == null) {
            return;
        }

        if (pendingCount.get() == 0) {
            dialog.dismiss();
        }
    }

    /**
     * Acts only on tablets (R.bool.isTablet). Passing true clears the lock. Passing false requests
     * the orientation that matches the display rotation: 0 maps to portrait, 1 to landscape and 3
     * to reverse landscape.
     */
    public final void updateOrientation(boolean forceHide) {
        if (getActivity() != null && getActivity().getResources().getBoolean(R.bool.isTablet)) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            int rotation = display.getRotation();

            if (forceHide) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                if (rotation == 0) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (rotation == 1) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (rotation == 3) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            }
        }
    }

    public final AppCompatActivity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    /**
     * Returning early for a gone activity leaves the counter untouched until the next attach
     * resets it.
     */
    public final void hideLoading() {
        Activity activity = getActivity();

        if (activity == null)
            return;

        // ignore if activity is closing
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed())
                return;
        } else {
            if (activity.isFinishing())
                return;
        }

        // The short-circuit keeps the counter from going below zero: at 0 it dismisses without
        // decrementing. With two requests pending, the first finish leaves 1 and keeps the dialog
        // up, and the second reaches 0 and dismisses it.
        if (pendingCount.get() == 0 || pendingCount.decrementAndGet() == 0) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
