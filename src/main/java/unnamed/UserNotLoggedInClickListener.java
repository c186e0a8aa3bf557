/*
 * Handles the three buttons of the dialog shown when a user is not logged in. $id picks register,
 * login or anonymous checkout, and $this is the UserNotLoggedInDialogFragment. Each branch
 * resolves the host activity as a HomeActivity, opens the matching fragment there, and then
 * dismisses the dialog.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.ui.cart.usernotloggedin.UserNotLoggedInDialogFragment;
import com.valrizo.selrozo.ui.continueCheckoutAnonymously.ContinueCheckoutAnonymouslyFragment;
import com.valrizo.selrozo.ui.login.LoginFragment;
import com.valrizo.selrozo.ui.register.RegisterFragment;

public final class UserNotLoggedInClickListener implements View.OnClickListener {
    // 0: register, 1: login, 2: continue anonymously
    public final int $id;
    public final Object $this;

    public UserNotLoggedInClickListener(int id, Object obj) {
        this.$id = id;
        this.$this = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.$id;
        // Shared by all branches and left null when the host is not a HomeActivity, including when
        // getActivity returns null because the dialog is detached. In that case nothing opens, but
        // the dialog is still dismissed.
        HomeActivity homeActivity = null;
        if (i == 0) {
            FragmentActivity activity = ((UserNotLoggedInDialogFragment) this.$this).getActivity();
            if (activity instanceof HomeActivity) {
                homeActivity = (HomeActivity) activity;
            }
            if (homeActivity != null) {
                RegisterFragment registerFragment = new RegisterFragment();
                // Opened straight from this dialog, so openedFromLogin is false.
                registerFragment.openedFromLogin = false;
                homeActivity.pushFullScreenFragment(registerFragment);
            }
            ((UserNotLoggedInDialogFragment) this.$this).dismiss();
        } else if (i == 1) {
            FragmentActivity activity2 = ((UserNotLoggedInDialogFragment) this.$this).getActivity();
            if (activity2 instanceof HomeActivity) {
                homeActivity = (HomeActivity) activity2;
            }
            if (homeActivity != null) {
                // Login is added with the slide_in_bottom and slide_out_top animations, instead of
                // the full-screen push used by the other two branches.
                homeActivity.addFragmentWithAnimation(new LoginFragment(), R.anim.slide_in_bottom, R.anim.slide_out_top);
            }
            ((UserNotLoggedInDialogFragment) this.$this).dismiss();
        } else if (i == 2) {
            FragmentActivity activity3 = ((UserNotLoggedInDialogFragment) this.$this).getActivity();
            if (activity3 instanceof HomeActivity) {
                homeActivity = (HomeActivity) activity3;
            }
            if (homeActivity != null) {
                homeActivity.pushFullScreenFragment(new ContinueCheckoutAnonymouslyFragment());
            }
            ((UserNotLoggedInDialogFragment) this.$this).dismiss();
        } else {
            // Ids other than 0, 1 or 2 throw a NullPointerException, and the dialog is not
            // dismissed.
            throw null;
        }
    }
}
