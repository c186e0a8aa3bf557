/*
 * Handles three clicks of the account settings screen, picked by caseId, with the owner always
 * cast to SettingsFragment. Case 0 runs the repository's syncAndSaveUser through the presenter,
 * reporting to callbacks bound to that presenter. Cases 1 and 2 open the change-email and
 * notification settings screens as overlays through the HomeActivity delegate.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import app.account.settings.flow.AccountSettingsPresenter;
import app.account.settings.flow.FailureCallback;
import app.account.settings.flow.UserInfoResultCallback;
import app.network.LoadingManager;
import com.valrizo.selrozo.account.settings.SettingsFragment;
import com.valrizo.selrozo.account.settings.email.ChangeEmailFragment;
import com.valrizo.selrozo.account.settings.permissions.NotificationSettingsFragment;
import com.valrizo.selrozo.activity.HomeActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Values other than 0, 1 and 2 reach the default branch and throw a NullPointerException.
     */
    public final int caseId;
    public final Object owner;

    public SettingsClickListener(int caseId, Object owner) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0 :
                AccountSettingsPresenter accountSettingsPresenter = ((SettingsFragment)owner).presenter;
                if (accountSettingsPresenter != null) {
                    LoadingManager.getInstance().subscribeWithLoadingAndError(accountSettingsPresenter.getUserRepository().syncAndSaveUser().toObservable(), new UserInfoResultCallback<>(accountSettingsPresenter), new FailureCallback(accountSettingsPresenter));
                    return;
                } else {
                    // The presenter's lateinit field must be set before this click; otherwise the
                    // Kotlin helper throws naming presenter.
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
            case 1 :
                // The fragment's delegate is cast to HomeActivity, so this fails with
                // ClassCastException when the fragment is hosted by anything else.
                HomeActivity homeActivity = (HomeActivity) ((SettingsFragment) owner).getDelegate();
                ChangeEmailFragment changeEmailFragment = new ChangeEmailFragment();
                changeEmailFragment.setArguments(new Bundle());
                // Each new screen gets an empty Bundle of arguments and is marked as an overlay
                // before showFragment receives it.
                changeEmailFragment.isOverlay = true;
                homeActivity.showFragment(changeEmailFragment);
                return;
            case 2 :
                HomeActivity homeActivity2 = (HomeActivity) ((SettingsFragment) owner).getDelegate();
                NotificationSettingsFragment notificationSettingsFragment = new NotificationSettingsFragment();
                notificationSettingsFragment.setArguments(new Bundle());
                notificationSettingsFragment.isOverlay = true;
                homeActivity2.showFragment(notificationSettingsFragment);
                return;
            default:
                throw null;
        }
    }
}
