/*
 * Common base for activities: it injects dependencies, and on each entry into the foreground
 * re-attaches LoadingManager to this activity and records its class with DeepLinkHandler, so both
 * refer to the activity currently shown. onResume also makes sure a StatePackManager exists and
 * reloads its state pack.
 */
package com.valrizo.selrozo.common;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.valrizo.selrozo.R;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import app.network.LoadingManager;
import app.analytics2.StatePackManager;
import app.deeplink.DeepLinkHandler;
import app.util.AppUtils;
import com.tapadoo.alerter.Alerter;

public abstract class BaseActivity extends AppCompatActivity implements HasAndroidInjector {
    public DispatchingAndroidInjector<Object> injector;

    /**
     * Shows the message as an Alerter banner without an icon, using the app's white subtitle text
     * style and a transparent black background.
     */
    public void showMessage(String message) {
        Alerter errorSnackbar = Alerter.create(this);
        errorSnackbar.hideIcon();
        errorSnackbar.setTextAppearance(R.style.TextAppearance_SanalMarket_Subtitle1_White);
        errorSnackbar.setText(message);
        errorSnackbar.setBackgroundColorRes(R.color.basic_color_black_transparent);
        errorSnackbar.show();
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return injector;
    }

    /* ********------LIFECYCLE------ ********/

    public final void registerCurrentActivity() {
        DeepLinkHandler.getInstance().activityClass = this.getClass();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that injected members are in place before the
        // superclass restores any state or fragments.
        AppUtils.inject(this);
        super.onCreate(savedInstanceState);
        LoadingManager.getInstance().attach(this);

        registerCurrentActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LoadingManager.getInstance().attach(this);

        registerCurrentActivity();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LoadingManager.getInstance().attach(this);

        registerCurrentActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        LoadingManager.getInstance().attach(this);

        registerCurrentActivity();

        // Created on the first resume if no other code has done so already.
        if (StatePackManager.instance == null) {
            StatePackManager.instance = new StatePackManager();
        }
        StatePackManager.instance.loadStatePack();
    }
}
