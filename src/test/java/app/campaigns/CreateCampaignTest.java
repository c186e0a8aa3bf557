/*
 * Drives the create-campaign sheet against a local mock server. Two queued replies serve, in
 * order, the category list and then the enroll call. The test picks the first category and then
 * its second quota. It then checks which flipper page is shown, what the enroll request carries
 * and the reward text.
 */
package app.campaigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.response.campaign.Campaign;
import com.valrizo.selrozo.ui.campaigns.create.CreateCampaignFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.host.HostedApplication;
import app.host.LocalBackend;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Own campaign: the sheet that a campaign opens is injected by the app's component, lists the
 * categories, shows the chosen one's quotas and enrolls the chosen quota.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class CreateCampaignTest {
    @Rule
    public final LocalBackend backend = new LocalBackend();
    /**
     * Same server that the rule starts; replies queued here are served to the app's requests in
     * order.
     */
    private final MockWebServer server = backend.server;

    @Test
    public void chosenQuotaIsEnrolledAndItsRewardShown() throws Exception {
        // First reply: category k1 has two options, o1 with prize 10 and quota 100 and o2 with
        // prize 25 and quota 200; category k2 has none.
        server.enqueue(new MockResponse().setBody("{\"successful\":true,\"data\":["
                + "{\"externalCategoryId\":\"k1\",\"externalCategoryName\":\"Meyve\",\"kkyOptions\":["
                + "{\"id\":\"o1\",\"prize\":10,\"quota\":100},{\"id\":\"o2\",\"prize\":25,\"quota\":200}]},"
                + "{\"externalCategoryId\":\"k2\",\"externalCategoryName\":\"Süt\",\"kkyOptions\":[]}]}"));
        // Second reply answers the enroll call with an empty 200.
        server.enqueue(new MockResponse().setResponseCode(200));

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // The sheet is launched from a host fragment, so one is added to a bare activity first;
        // commitNow attaches it before launch is called.
        Fragment host = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        CreateCampaignFragment.launch(host, new Campaign());
        // Runs the pending main-looper tasks so that the sheet is attached and its list is filled
        // before the lookup below.
        ShadowLooper.idleMainLooper();
        CreateCampaignFragment sheet = (CreateCampaignFragment) host.getParentFragmentManager()
                .findFragmentByTag("CreateCampaignFragment");
        View view = sheet.requireView();

        RecyclerView categories = view.findViewById(R.id.rvCategories);
        assertEquals(2, categories.getAdapter().getItemCount());
        // RecyclerView creates item views only after measure and layout; without these calls,
        // findViewHolderForAdapterPosition would return null.
        categories.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        categories.layout(0, 0, 1000, 2000);
        categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.containerCardView).performClick();
        view.findViewById(R.id.selectCategoryButton).performClick();
        ShadowLooper.idleMainLooper();

        ViewFlipper flipper = view.findViewById(R.id.viewSwitcher);
        // Child 1 of the flipper is the quota page; child 2, checked at the end, is the success
        // page.
        assertEquals(1, flipper.getDisplayedChild());
        assertEquals("\u201CMeyve\u201D", ((TextView) view.findViewById(R.id.categoryTextView)).getText().toString());
        // k1 has two options, so the second quota card is shown and the third is hidden.
        assertEquals(View.VISIBLE, view.findViewById(R.id.secondQuotaCardView).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.thirdQuotaCardView).getVisibility());

        // The second card stands for option o2, so the enroll body must carry prize 25 and quota
        // 200 together with category k1.
        view.findViewById(R.id.secondQuotaCardView).performClick();
        view.findViewById(R.id.createCampaignButton).performClick();
        ShadowLooper.idleMainLooper();

        // The first recorded request is the category list and is skipped; the second must be the
        // enroll call.
        server.takeRequest();
        RecordedRequest enroll = server.takeRequest();
        assertEquals("/users/campaigns/kky/enroll", enroll.getPath());
        String body = enroll.getBody().readUtf8();
        assertTrue(body, body.contains("\"externalCategoryId\":\"k1\"") && body.contains("\"prize\":25")
                && body.contains("\"quota\":200"));
        assertEquals(2, flipper.getDisplayedChild());
        // The reward text is built from the chosen prize, 25.
        assertEquals("25 TL hediye puan", ((TextView) view.findViewById(R.id.successRewardTextView)).getText().toString());
    }
}
