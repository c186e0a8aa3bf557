/*
 * Shows or hides the Peltedor view by load outcome and turns story action clicks into banner
 * actions on the home activity. Action URLs are checked against the app's deeplink_scheme string,
 * cut to the part after "://", resolved through AppUtils.resolveLookup and handed to the
 * fragment's HomeActivity.
 */
package app.di.home;

import android.view.View;

import androidx.annotation.NonNull;

import com.fentavio.peltedor.Story;
import com.fentavio.peltedor.StoryComponent;
import com.fentavio.peltedor.StoryGroup;
import com.fentavio.peltedor.PeltedorListener;
import com.fentavio.peltedor.PeltedorView;
import com.fentavio.peltedor.analytics.PeltedorEvent;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.ui.home.HomeFragment;

import java.util.List;

import app.deeplink.DeepLinkResult;
import app.util.AppUtils;

/**
 * Handles Peltedor callbacks for the home screen. Only the load outcome and action clicks do
 * anything.
 */
public class HomePeltedorListener implements PeltedorListener {

    /**
     * Source of the deep link scheme string and of the activity that receives resolved links.
     */
    public final HomeFragment fragment;

    public HomePeltedorListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void peltedorLoaded(@NonNull PeltedorView peltedorView, @NonNull List<StoryGroup> list) {
        // An empty group list hides the view; any non-empty list shows it.
        peltedorView.setVisibility((list.isEmpty()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void peltedorLoadFailed(@NonNull PeltedorView peltedorView, @NonNull String s) {
        // Any load failure hides the view, whatever the message says.
        peltedorView.setVisibility(View.GONE);
    }

    @Override
    public void peltedorActionClicked(@NonNull PeltedorView peltedorView, @NonNull Story story) {
        String actionUrl = story.getMedia().getActionUrl();
        // A null action URL, or one not starting with the deeplink_scheme string, ends the method
        // with no effect.
        if (actionUrl != null && actionUrl.startsWith(fragment.getString(R.string.deeplink_scheme))) {
            // Drops everything up to and including the first "://", e.g. <scheme>://offers/12
            // becomes offers/12, since indexOf plus 3 skips the separator; a URL without "://" is
            // passed whole.
            if (actionUrl.contains("://"))
                actionUrl = actionUrl.substring(actionUrl.indexOf("://") + 3);
            DeepLinkResult link = AppUtils.resolveLookup(actionUrl);
            // Only a resolved link is acted on; the cast requires fragment.homeActivity to be a
            // HomeActivity, and the two view calls after it run only in this branch.
            if (link != null) {
                ((HomeActivity) fragment.homeActivity).handleBannerAction(link);
                peltedorView.o = true;
                peltedorView.k().c(true, null);
            }
        }
    }

    @Override
    public void peltedorEvent(PeltedorView peltedorView, PeltedorEvent peltedorEvent, StoryGroup storyGroup, Story story, StoryComponent storyComponent) {
        // no need to implement
    }

    @Override
    public void peltedorUserInteracted(PeltedorView peltedorView, StoryGroup storyGroup, Story story, StoryComponent storyComponent) {
        // no need to implement
    }

    @Override
    public void peltedorStoryShown(@NonNull PeltedorView peltedorView) {
        // no need to implement
    }

    @Override
    public void peltedorStoryDismissed(@NonNull PeltedorView peltedorView) {
        // no need to implement
    }
}
