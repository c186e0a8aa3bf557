package app.host;

import android.provider.Settings;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.valrizo.selrozo.common.BaseApplication;

/**
 * The app as a device starts it: the device has its id, and the SDKs' own start-up providers, which
 * a merged manifest brings and Robolectric does not install, run before the app's onCreate.
 */
public class HostedApplication extends BaseApplication {
    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        FacebookSdk.sdkInitialize(this);
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
