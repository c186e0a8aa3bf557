/*
 * Robolectric tests of PhoneNumberTextWatcher that set whole strings into an EditText and compare
 * the text the watcher leaves behind.
 */
package phone.format;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A phone number is grouped as "(XXX) XXX XX XX" while it is typed into the login and register fields. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneNumberTextWatcherTest {

    /**
     * Each call gets a fresh field and watcher, so no earlier text carries over; setText passes
     * the whole string in one change, so this tests a pasted value rather than typing key by key.
     */
    private static String typed(String text) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(new PhoneNumberTextWatcher());
        field.setText(text);
        return field.getText().toString();
    }

    @Test
    public void digitsAreGroupedAsTheyGrow() {
        // Up to three digits stay bare; from the fourth digit on, the first three go in brackets
        // followed by a space.
        assertEquals("555", typed("555"));
        assertEquals("(555) 1", typed("5551"));
        assertEquals("(555) 123 4", typed("5551234"));
        assertEquals("(555) 123 45 67", typed("5551234567"));
    }

    @Test
    public void digitsPastTheTenthAreDroppedAndFormattedTextStays() {
        // Twelve digits keep only the first ten, and separators in the input (dashes, or the
        // format itself) are dropped before the digits are grouped again.
        assertEquals("(555) 123 45 67", typed("555123456789"));
        assertEquals("(555) 123 45 67", typed("(555) 123 45 67"));
        assertEquals("(555) 123 45 6", typed("555-123-456"));
    }
}
