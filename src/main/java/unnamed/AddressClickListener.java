/*
 * Forwards a click on an address row to one of two listeners on an AddressListAdapter. It passes
 * the row's Address and the adapter's deletable flag, and mode picks the listener.
 */
package unnamed;

import android.view.View;

import app.account.address.AddressListAdapter;
import com.valrizo.selrozo.data.model.response.location.Address;

public final class AddressClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object this_apply;

    public AddressClickListener(int mode, Object target, Object obj) {
        this.mode = mode;
        this.target = target;
        this.this_apply = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        // Mode 0 routes to the delete listener and mode 1 to the edit listener; any other mode
        // throws a NullPointerException.
        if (i == 0) {
            ((AddressListAdapter) this.target).deleteListener.onAddressClick((Address) this.this_apply, ((AddressListAdapter) this.target).deletable);
        } else if (i == 1) {
            ((AddressListAdapter) this.target).editListener.onAddressClick((Address) this.this_apply, ((AddressListAdapter) this.target).deletable);
        } else {
            throw null;
        }
    }
}
