/*
 * Routes taps on account menu rows to screens. Twelve selectors ask the AccountFragment held as
 * target to open a ProfileSection through navigateToAccountItem. Selector 2 instead builds a
 * SettingsFragment and hands it to the HomeActivity behind that fragment. The target is cast on
 * every click, so it must be an AccountFragment or onClick throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.valrizo.selrozo.account.AccountFragment;
import com.valrizo.selrozo.account.settings.SettingsFragment;
import com.valrizo.selrozo.activity.HomeActivity;
import app.ui.ProfileSection;

/**
 * One click handler class serves every account menu row. The selector set at construction chooses
 * the destination, and any value outside 0 to 12 throws NullPointerException.
 */
public final class AccountMenuClickListener implements View.OnClickListener {
    private final int selector;
    /**
     * Held as Object and cast inside each branch, so a target of the wrong type fails only when
     * the row is tapped, not at construction.
     */
    private final Object target;

    public AccountMenuClickListener(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View it) {
        switch (this.selector) {
            case 0:
                ((AccountFragment) this.target).navigateToAccountItem(ProfileSection.CARDS);
                return;
            case 1:
                ((AccountFragment) this.target).navigateToAccountItem(ProfileSection.ANONYMOUS_ORDERS);
                return;
            // Settings does not go through navigateToAccountItem: a fresh SettingsFragment gets an
            // empty Bundle as its arguments and isOverlay set to true before it is shown.
            case 2: {
                Bundle bundle = new Bundle();
                SettingsFragment settingsFragment = new SettingsFragment();
                settingsFragment.setArguments(bundle);
                settingsFragment.isOverlay = true;
                ((HomeActivity) ((AccountFragment) this.target).getDelegate()).showFragment(settingsFragment);
                return;
            }
            case 3:
                ((AccountFragment) this.target).navigateToAccountItem(ProfileSection.DELIVERY_ADDRESS);
                return;
            case 4:
                ((AccountFragment) this.target).navigateToAccountItem(ProfileSection.ADDRESSES);
                return;
            case 5:
                ((AccountFragment) this.target).navigateToAccountItem(ProfileSection.ORDERS);
                return;
            case 6:
                ((AccountFragment) this.target).navigateToAccountItem(ProfileSection.FAVORITES);
                return;
            case 7:
                ((AccountFragment) this.target).navigateToAccountItem(ProfileSection.CREDITS);
                return;
            case 8:
                ((AccountFragment) this.target).navigateToAccountItem(ProfileSection.HEALTHY_LIFE_JOURNEY);
                return;
            case 9:
                ((AccountFragment) this.target).navigateToAccountItem(ProfileSection.ENLIGHTENMENT);
                return;
            case 10:
                ((AccountFragment) this.target).navigateToAccountItem(ProfileSection.REACH_US);
                return;
            case 11:
                ((AccountFragment) this.target).navigateToAccountItem(ProfileSection.LOGIN);
                return;
            case 12:
                ((AccountFragment) this.target).navigateToAccountItem(ProfileSection.SHOPPING_LISTS);
                return;
            default:
                throw null;
        }
    }
}
