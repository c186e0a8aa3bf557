/*
 * Forwards a radio button's checked-state change to
 * PersonalDetailsFragment.onRadioButtonCheckChanged with the button and its new state. Modes 0 and
 * 1 behave identically, and any other mode throws a NullPointerException.
 */
package unnamed;

import android.widget.CompoundButton;

import com.valrizo.selrozo.account.settings.personal.PersonalDetailsFragment;

public final class PersonalDetailsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final Object target;

    public PersonalDetailsCheckedChangeListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean z) {
        switch (this.mode) {
            case 0:
                ((PersonalDetailsFragment) this.target).onRadioButtonCheckChanged(buttonView, z);
                return;
            case 1:
                ((PersonalDetailsFragment) this.target).onRadioButtonCheckChanged(buttonView, z);
                return;
            default:
                throw null;
        }
    }
}
