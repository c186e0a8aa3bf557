package app.host;

import android.widget.AbsSpinner;
import android.widget.SpinnerAdapter;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;

/**
 * Spinners as on a device, where a selection reaches the listener at the next layout; Robolectric's
 * own shadow calls it within setSelection (before the order list has read its month counts). Set for
 * every test in robolectric.properties, as a shadow of one test class alone leaks into the others.
 */
@Implements(AbsSpinner.class)
public class LaidOutSpinner extends ShadowAdapterView<SpinnerAdapter> {
}
