/*
 * Builds the toggle switch directly from an attribute set whose entries come from a string array,
 * and records each change its listener reports as "position:checked". Child views are tapped
 * through the switch's own click handling, and setCheckedTogglePosition changes the selection from
 * code.
 */
package com.valrizo.selrozo.custom.toggle;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.valrizo.selrozo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The unit switch of the add-to-cart dialog: one toggle checked at a time, a change reported once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToggleSwitchTest {

    @Test
    public void tappingAnotherToggleChecksItAndReportsOnlyTheChange() {
        ToggleSwitch toggle = new ToggleSwitch(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.entries, "@array/step_title_list").build());
        List<String> changes = new ArrayList<>();
        toggle.setOnToggleSwitchChangeListener((position, isChecked) -> changes.add(position + ":" + isChecked));

        toggle.getChildAt(1).performClick();
        // A second tap on the toggle that is already checked must not report again.
        toggle.getChildAt(1).performClick();
        // This selection from code leaves the listener silent, so the list still holds only the
        // first tap.
        toggle.setCheckedTogglePosition(0, false);

        assertEquals(List.of("1:true"), changes);
        assertEquals(0, toggle.selectedPosition);
        assertEquals(View.INVISIBLE, toggle.getChildAt(0).findViewById(R.id.separator).getVisibility());
        assertEquals(View.VISIBLE, toggle.getChildAt(1).findViewById(R.id.separator).getVisibility());
    }
}
