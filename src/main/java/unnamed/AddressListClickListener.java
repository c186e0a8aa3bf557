/*
 * Forwards clicks to addAddress on an AddressListFragment target, passing true for selector 0 and
 * false for selector 1; any other selector throws NullPointerException on click, not at
 * construction.
 */
package unnamed;

import android.view.View;

import com.valrizo.selrozo.account.addresses.AddressListFragment;

public final class AddressListClickListener implements View.OnClickListener {
    private final int selector;
    private final Object target;

    public AddressListClickListener(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.selector;
        if (i == 0) {
            ((AddressListFragment) this.target).addAddress(true);
        } else if (i == 1) {
            ((AddressListFragment) this.target).addAddress(false);
        } else {
            throw null;
        }
    }
}
