package app.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the screen tests share: the main looper run, a shown fragment found, home opened from the splash. */
public final class Screens {
    private Screens() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first added fragment of the type, looked for in the manager and the added fragments' children. */
    public static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) return type.cast(fragment);
            T child = fragment.isAdded() ? shown(fragment.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** Home as the splash opens it on a later run (the onboarding seen), with the app pointed at the stand-in. */
    public static HomeActivity home(StandInBackend stand) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("SharedPrefHandler", Context.MODE_PRIVATE).edit().putBoolean("ONBOARDING_SHOWN", true)
                .putString("API_URL", "http://localhost:" + stand.backend.port() + "/").commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        return home;
    }
}
