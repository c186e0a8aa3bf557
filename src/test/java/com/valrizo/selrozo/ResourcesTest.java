package com.valrizo.selrozo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.core.ResourceIds;
import app.util.PreferencesHandler;

/** Ids and values that the code holds or relies on resolve through Resources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void pinnedIdsAndValuesResolve() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // literal ids in app.core.ResourceIds and the hand-written androidx.cardview.R
        assertEquals("ALT", res.getResourceEntryName(ResourceIds.ALT));
        assertEquals("expirationMonthAutoCompleteTextView",
                res.getResourceEntryName(ResourceIds.expirationMonthAutoCompleteTextView));
        assertEquals("zxing_viewfinder_view", res.getResourceEntryName(ResourceIds.zxing_viewfinder_view));
        assertEquals("CardView.Light", res.getResourceEntryName(androidx.cardview.R.style.CardView_Light));
        assertEquals("cardview_default_radius", res.getResourceEntryName(androidx.cardview.R.dimen.cardview_default_radius));
        // the endpoint switch preselects the stored default address; Adjust reads five ints
        assertEquals(new PreferencesHandler(null).getApiUrl(), res.getStringArray(R.array.endpoints)[0]);
        assertEquals(5, res.getIntArray(R.array.adjust_signatures).length);
        assertEquals("1 dk 5 sn", res.getString(R.string.otp_sms_min_sec, 1, 5));
    }
}
