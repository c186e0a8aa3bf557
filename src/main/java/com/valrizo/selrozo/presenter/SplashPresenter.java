/*
 * Runs the startup checks for the splash activity. On each ON_START with a network connection, it
 * asks the state service for state items. handleStatePackResponse turns them into an update type
 * and either shows a force or minor update dialog or goes straight to loadUserInfo. loadUserInfo
 * fetches the user, and onUserInfoLoaded opens the home screen with that user, or with null when
 * not logged in. Subscriptions are kept in one CompositeDisposable that ON_STOP clears.
 */
package com.valrizo.selrozo.presenter;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.SplashActivity;
import com.valrizo.selrozo.common.BaseApplication;
import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.response.statepack.StatePackItem;
import com.valrizo.selrozo.data.user.model.UserInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import app.analytics2.FavoriteManager;
import app.analytics2.WebStatsTracker;
import app.selrozo.callbacks.SplashErrorHandler;
import app.network.LoadingManager;
import app.di.service.StateServiceHolder;
import app.di.module.UserRepository;
import app.update.UpdateType;
import app.util.AppUtils;
import app.view.ActivityListener;
import timber.log.Timber;

public class SplashPresenter implements LifecycleObserver {

    public ActivityListener view;
    public UserRepository userService;
    public Context context;
    public CompositeDisposable disposables;

    public SplashPresenter(Context context,
                           SplashActivity view,
                           UserRepository userService) {
        this.view = view;
        this.context = context;
        this.userService = userService;

        // Observing the activity's lifecycle makes onStart and onStop run on its ON_START and
        // ON_STOP events.
        view.getLifecycle().addObserver(this);
        this.disposables = new CompositeDisposable();
    }

    public final void handleStatePackResponse(AppResponse<List<StatePackItem>> response) {
        // NONE is the default, so a failed response continues to the user load just like a
        // response that needs no update.
        UpdateType updateType = UpdateType.NONE;
        if (response.getSuccessful()) {
            updateType = AppUtils.resolveUpdateType(response.getData());
        }

        // A force update offers only download or exiting the app task, so this branch never starts
        // the user load.
        if (updateType == UpdateType.FORCE_UPDATE) {
            SplashActivity activity = (SplashActivity) view;
            AppUtils.showDialog(activity,
                    activity.getString(R.string.warning_title),
                    activity.getString(R.string.force_update_warning_text),
                    activity.getString(R.string.download_text),
                    activity.getString(R.string.exit_text),
                    () -> activity.openPlayStore(),
                    () -> activity.finishAppTask());
        } else if (updateType == UpdateType.MINOR_UPDATE) {
            // A minor update offers download or continue; continue loads the user through the
            // activity's presenter field.
            SplashActivity activity = (SplashActivity) view;
            AppUtils.showDialog(activity,
                    activity.getString(R.string.warning_title),
                    activity.getString(R.string.minor_update_warning_text),
                    activity.getString(R.string.download_text),
                    activity.getString(R.string.button_label_continue),
                    () -> activity.openPlayStore(),
                    activity.presenter::loadUserInfo);
        } else {
            loadUserInfo();
        }
    }

    public void loadUserInfo() {
        // The single user result is turned into an observable; success goes to onUserInfoLoaded
        // and failure to onUserInfoError, and the subscription is kept so onStop cancels it.
        Disposable disposable = LoadingManager.getInstance().subscribeSilentlyWithError(
                userService.getUser().toObservable(),
                this::onUserInfoLoaded,
                this::onUserInfoError);
        disposables.add(disposable);
    }

    public final void onUserInfoError(Throwable throwable) {
        Timber.e(throwable);
        SplashActivity activity = (SplashActivity) view;
        // Only logs and shows a long toast; no navigation follows.
        Toast.makeText(activity, "Bir hata olu\u015ftu.", Toast.LENGTH_LONG).show();
    }

    public final void onUserInfoLoaded(UserInfo userInfo) {
        // A logged-in user first triggers favorite id loading and analytics identification, then
        // home navigation, and WebStatsTracker receives the user last. A logged-out user goes home
        // with null.
        if (userInfo.isLoggedIn()) {
            FavoriteManager.getInstance().loadFavoriteIds();
            BaseApplication.getDataHelper().identifyUserAsync(userInfo);
            ((SplashActivity) view).navigateToHome(userInfo);
            WebStatsTracker.INSTANCE.userInfo = userInfo;
        } else {
            ((SplashActivity) view).navigateToHome(null);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        // The check runs on every ON_START, so returning to the activity repeats it.
        if (AppUtils.isNetworkConnected(context)) {

            LoadingManager loadingManager = LoadingManager.getInstance();
            // Creates the shared state service holder on first use.
            if (StateServiceHolder.instance == null) {
                StateServiceHolder.instance = new StateServiceHolder();
            }
            Disposable disposable = loadingManager.subscribeSilentlyWithError(
                    StateServiceHolder.instance.stateService.getStateItems(),
                    this::handleStatePackResponse,
                    new SplashErrorHandler(this));

            disposables.add(disposable);

        } else {
            // Without a connection, only a long toast is shown and nothing is loaded.
            Toast.makeText(context, "İnternet bağlantınızı kontrol ediniz!", Toast.LENGTH_LONG).show();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // clear cancels pending state and user requests but keeps the composite usable for the
        // next onStart.
        disposables.clear();
    }
}
