package app.host;

import android.provider.Settings;

import app.network.LoadingManager;
import app.util.PreferencesHandler;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.hwangjr.rxbus.RxBus;
import com.squareup.picasso.Picasso;
import com.valrizo.selrozo.common.BaseApplication;

/**
 * The app as a device starts it: in a fresh process (Robolectric keeps the libraries' singletons
 * from one test to the next), on a device with an id, and with the SDKs' own start-up providers,
 * which a merged manifest brings and Robolectric does not install, run before the app's onCreate.
 */
public class HostedApplication extends BaseApplication {
    @Override
    public void onCreate() {
        try {
            java.lang.reflect.Field picasso = Picasso.class.getDeclaredField("singleton");
            picasso.setAccessible(true);
            picasso.set(null, null);
            // the event bus, with the screens of the tests before still subscribed
            java.lang.reflect.Field bus = RxBus.class.getDeclaredField("sBus");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        PreferencesHandler.instance = null;
        LoadingManager.instance = null;
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        FacebookSdk.sdkInitialize(this);
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
