/*
 * Base for screens shown inside the home activity. onViewCreated takes the host as homeActivity
 * when it is a HomeActivity, makes the root view touch-blocking and opaque, reports the screen's
 * FilterState to the host through applyPageState, and logs a page view unless shouldLogScreen says
 * otherwise. On tablets the pager index and overlay flag survive recreation through the saved
 * state bundle, and onDestroyView removes the banner layers that Tracker added to the activity.
 * Subclasses supply getHomeItem and may override the toolbar hooks, which do nothing here.
 */
package com.valrizo.selrozo.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;

import app.home.navigation.Marker;
import app.home.navigation.FilterState;
import app.analytics2.WebStatsTracker;
import app.util.AppUtils;
import com.tapadoo.alerter.Alerter;

import app.tracking.Tracker;
import app.tracking.WisUtil;

public abstract class BaseHomeFragment extends BaseFragment {
    protected static final String ARG_IS_OVERLAY = "ARG_IS_OVERLAY";

    protected static final String ARG_VIEW_PAGER_INDEX = "ARG_VIEW_PAGER_INDEX";

    /**
     * Whether this screen sits over another as an overlay; it is read through isOverlayMode, which
     * subclasses may override.
     */
    public boolean isOverlay;

    @AnimRes
    public int enterAnimation = android.R.anim.fade_in;

    @AnimRes
    public int exitAnimation = android.R.anim.fade_out;

    /**
     * Set in onViewCreated only when the host is a HomeActivity and cleared in onDestroy, so it
     * can be null before the view exists or after destruction.
     */
    public Marker homeActivity;

    /** The home activity under the names the screens read it by. */
    public Marker getDelegate() {
        return homeActivity;
    }

    public Marker getHostActivity() {
        return homeActivity;
    }

    public int viewPagerIndex;

    public void showMessage(String message) {
        // requireActivity throws when the fragment is not attached, unlike the error helpers
        // below, which skip silently.
        Alerter errorSnackbar = Alerter.create(requireActivity());
        errorSnackbar.hideIcon();
        errorSnackbar.setTextAppearance(R.style.TextAppearance_SanalMarket_Subtitle1_White);
        errorSnackbar.setText(message);
        errorSnackbar.setBackgroundColorRes(R.color.basic_color_black_transparent);
        errorSnackbar.show();
    }

    public void showGeneralError() {
        if (getActivity() != null) {
            if (isAdded()) {
                AppUtils.showErrorDialog(getContext(), getString(R.string.error_message_general));
            }
        }
    }

    public void showErrorMessage(String message) {
        if (getActivity() != null) {
            if (isAdded()) {
                AppUtils.showErrorDialog(getContext(), message);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle saveInstance) {
        super.onCreate(saveInstance);

        // Restored only on tablets, matching onSaveInstanceState, which writes these keys only
        // there; phones keep the field values set at creation.
        if (saveInstance != null && BaseApplication.isTablet) {
            this.viewPagerIndex = saveInstance.getInt(ARG_VIEW_PAGER_INDEX, 0);
            this.isOverlay = saveInstance.getBoolean(ARG_IS_OVERLAY, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        homeActivity = null;
    }

    @Override
    public void onDestroyView() {
        /* remove the popup banner and web view layers added to the activity */
        Activity mainActivity = getActivity();
        // Each layer is removed in its own try block, so a failure with the popup banner still
        // lets the web view layer be removed; both go before the view is torn down.
        try {
            try {
                if (mainActivity.findViewById(app.tracking.R.id.wispop) != null) {
                    View child = mainActivity.findViewById(app.tracking.R.id.wispop);
                    ViewGroup parent = (ViewGroup) child.getParent();
                    parent.removeView(child);
                    WisUtil.logDebug(Tracker.prefs, "popup banner removed from parent");

                }
            } catch (Exception ex) {
                WisUtil.logDebug(Tracker.prefs, "popup banner not found");
            }
            try {
                if (mainActivity.findViewById(app.tracking.R.id.wisweblayer) != null) {
                    View child = mainActivity.findViewById(app.tracking.R.id.wisweblayer);
                    ViewGroup parent = (ViewGroup) child.getParent();
                    parent.removeView(child);
                    WisUtil.logDebug(Tracker.prefs, "webview banner removed from parent");
                }

            } catch (Exception ex) {
                WisUtil.logDebug(Tracker.prefs, "webview banner not found");
            }
        } catch (Exception ex) {
            ex.getMessage();
        }


        super.onDestroyView();

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (BaseApplication.isTablet) {
            outState.putInt(ARG_VIEW_PAGER_INDEX, viewPagerIndex);
            // Goes through isOverlayMode so a subclass that overrides it saves its own answer.
            outState.putBoolean(ARG_IS_OVERLAY, this.isOverlayMode());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppUtils.hideKeyboard(getActivity());

        FragmentActivity attachedActivity = getActivity();
        if (attachedActivity instanceof HomeActivity) {
            homeActivity = (HomeActivity) attachedActivity;
        }

        // Overlays should overlay all hierarchy
        view.setClickable(true);
        view.setFocusable(true);
        // A default background is set only when the layout has none, so screens beneath an overlay
        // do not show through.
        if (view.getBackground() == null) {
            view.setBackgroundResource(R.color.pale_grey);
        }

        if (getHomeItem() != null) {
            if (homeActivity != null) {
                // A full screen marks its home item invisible before handing it to the host; an
                // overlay passes it unchanged, and the host is told which mode applies.
                if (!isOverlayMode()) {
                    getHomeItem().visible = false;
                }
                ((HomeActivity) homeActivity).applyPageState(getHomeItem(), true, isOverlayMode());
            }
        }

        if (shouldLogScreen()) {
            WebStatsTracker.INSTANCE.trackPageView(this, null);
        }
    }

    /**
     * Returning null skips the host update in onViewCreated entirely.
     */
    public abstract FilterState getHomeItem();

    @AnimRes
    public int getEnterAnimation() {
        return enterAnimation;
    }

    @AnimRes
    public int getExitAnimation() {
        return exitAnimation;
    }

    public boolean hasToolbar() {
        return false;
    }

    public void deleteClicked() {

    }

    public void shareClicked() {

    }

    public void filterClicked() {

    }

    public void sortClicked() {

    }

    public String getScreenName() {
        return this.getClass().getSimpleName();
    }

    public boolean shouldLogScreen() {
        return true;
    }

    public boolean isOverlayMode() {
        return isOverlay;
    }

    public void closeOverlay() {
        FragmentActivity attachedActivity = getActivity();
        // Only overlays attached to a HomeActivity remove themselves; otherwise the call does
        // nothing.
        if (isOverlayMode()) {
            if (attachedActivity instanceof HomeActivity) {
                if (homeActivity != null) {
                    ((HomeActivity) homeActivity).removeFragment(this);
                }
            }
        }
    }

    /**
     * Lets a page view be logged outside onViewCreated, under the same shouldLogScreen check.
     */
    public void logScreenView() {
        if (shouldLogScreen()) {
            WebStatsTracker.INSTANCE.trackPageView(this, null);
        }
    }

}
