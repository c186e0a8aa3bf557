package app.host;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrizo.selrozo.R;

import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the screen tests share: the main looper run, a shown fragment found, home opened from the
 * splash, the activity that the app started, and the checkout's time and payment steps.
 */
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
        return homeController(stand).get();
    }

    /** The same home, with its controller, as a test that has the system recreate it needs. */
    public static ActivityController<HomeActivity> homeController(StandInBackend stand) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("SharedPrefHandler", Context.MODE_PRIVATE).edit().putBoolean("ONBOARDING_SHOWN", true)
                .putString("API_URL", "http://localhost:" + stand.backend.port() + "/").commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle();
        return home;
    }

    /** The activity that the app started last, of the type, as the system starts it. */
    public static <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps the first slot of the time step that can be chosen (the stand-in closes the next two hours). */
    public static void chooseFirstOpenSlot(RecyclerView hours) {
        for (int i = 0; ; i++) {
            View slot = hours.findViewHolderForAdapterPosition(i).itemView;
            if (slot.hasOnClickListeners()) {
                slot.performClick();
                return;
            }
        }
    }

    /** On the payment step: cash at the door, both agreements ticked, confirmed. */
    public static void payAtTheDoor(View pay) {
        pay.findViewById(R.id.atDoorLinearLayout).performClick();
        idle();
        pay.findViewById(R.id.atDoorCashPaymentLayout).performClick();
        ((CompoundButton) pay.findViewById(R.id.preInfoAgreementCheckBox)).setChecked(true);
        ((CompoundButton) pay.findViewById(R.id.distantSalesAgreementCheckBox)).setChecked(true);
        pay.findViewById(R.id.confirmCheckoutButton).performClick();
        idle();
    }
}
