/*
 * Tests the delivery-time picker under Robolectric by handing `setTimeSlots` an ordered map from
 * day to slot list, with null as the second argument. The tests then read either the published
 * selection or the state of the slot list and the full-days text. The `slot` and `view` helpers
 * build the inputs and a view inflated under the app's theme, and the days are anchored to
 * Robolectric's controlled clock.
 */
package com.valrizo.selrozo.ui.common.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.common.model.TimeSlotInterval;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.Triple;

/** The delivery-time picker that rescheduling an order shows: days in order, each with its slots (dates on the device's clock). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeSelectionViewTest {
    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000; the `L` on the last factor makes
     * the final multiplication long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Only the id, active flag, label and price vary between slots; every other constructor
     * argument is fixed, so the tests hinge on those four.
     */
    private static TimeSlotInterval slot(long id, boolean active, String label, int price) {
        return new TimeSlotInterval(id, active, label, null, 600, 540, null, price, null, null, null, null);
    }

    private static TimeSelectionView view() {
        // `setupActivity` takes the activity through its start-up lifecycle, and the theme is set
        // before the view is constructed so the view inflates under the app's theme.
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.setTheme(R.style.AppTheme);
        return new TimeSelectionView(activity);
    }

    @Test
    public void firstDayWithAnOpenSlotIsChosenAndItsFirstOpenSlotPublished() {
        // Today is read from `ShadowSystem`, the clock Robolectric controls, so the day labels the
        // view derives from it are predictable.
        Date today = new Date(ShadowSystem.currentTimeMillis());
        LinkedHashMap<Date, List<TimeSlotInterval>> days = new LinkedHashMap<>();
        // The first day holds only an inactive slot, so it must be passed over.
        days.put(today, Arrays.asList(slot(1, false, "09:00 - 10:00", 0)));
        // The second day lists an inactive slot before an active one, so the expected pick is slot
        // 3 (the first active one), not slot 2.
        days.put(new Date(today.getTime() + DAY), Arrays.asList(slot(2, false, "09:00 - 10:00", 0),
                slot(3, true, "10:00 - 11:00", 990)));
        TimeSelectionView view = view();

        view.setTimeSlots(days, null);

        // The published triple is (day label, slot label, price): the day one DAY after today is
        // expected as "Yarın", and slot 3 carries its label and price 990.
        assertEquals(new Triple<>("Yarın", "10:00 - 11:00", 990), view.getSelectedSlotLiveData().getValue());
        // With an open slot found, the slot list stays on screen.
        assertEquals(View.VISIBLE, view.findViewById(R.id.hoursIntervalRecyclerView).getVisibility());
    }

    @Test
    public void withEveryDayFullTheViewSaysHowManyDaysAreFull() {
        LinkedHashMap<Date, List<TimeSlotInterval>> days = new LinkedHashMap<>();
        // Every slot on both days is inactive, so no day has anything to choose.
        days.put(new Date(ShadowSystem.currentTimeMillis()), Arrays.asList(slot(1, false, "09:00 - 10:00", 0)));
        days.put(new Date(ShadowSystem.currentTimeMillis() + DAY), Arrays.asList(slot(2, false, "09:00 - 10:00", 0)));
        TimeSelectionView view = view();

        view.setTimeSlots(days, null);

        // With nothing selectable, the slot list is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.hoursIntervalRecyclerView).getVisibility());
        String full = ((TextView) view.findViewById(R.id.timeSlotFullInfoText)).getText().toString();
        // Only checks that the count of full days, two here (one per map entry), appears somewhere
        // in the text, not its exact wording.
        assertEquals(true, full.contains("2"));
    }
}
