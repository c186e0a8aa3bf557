/*
 * Reacts to values emitted for an EmailVerifyFragment. A received token is written into the
 * fragment's pending ZalvoLiaRequest. That request then goes in the arguments of a new
 * ZalvoLiaFragment, which is pushed full screen through the fragment's home activity. A received
 * message string is passed to the fragment's showMessage instead.
 */
package unnamed;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import app.home.navigation.Marker;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.data.model.request.ZalvoLiaRequest;
import com.valrizo.selrozo.ui.zalvolia.ZalvoLiaFragment;
import com.valrizo.selrozo.ui.verifyEmail.EmailVerifyFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 receives a token and opens ZalvoLiaFragment, and kind 1 shows a message string.
 * Any other kind throws a NullPointerException.
 */
public final class ZalvoLiaObserver implements Observer {
    // Selects which of the merged observers runs
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(Object t) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                ((EmailVerifyFragment) this.target).showMessage((String) t);
            } else {
                throw null;
            }
        } else {
            String str = (String) t;
            // The request is a late-initialized property. If the fragment has not set it, this
            // path throws UninitializedPropertyAccessException and no screen opens.
            ZalvoLiaRequest request = ((EmailVerifyFragment) this.target).zalvoLiaRequest;
            if (request != null) {
                request.setToken(str);
                // The Marker is later cast to HomeActivity, so a host of any other type makes the
                // push throw ClassCastException.
                Marker marker = ((EmailVerifyFragment) this.target).homeActivity;
                // The field is read again after setToken, so the Bundle carries the request with
                // the new token.
                ZalvoLiaRequest request2 = ((EmailVerifyFragment) this.target).zalvoLiaRequest;
                if (request2 != null) {
                    Intrinsics.checkParameterIsNotNull(request2, "zalvoLiaRequest");
                    ZalvoLiaFragment zalvoLiaFragment = new ZalvoLiaFragment();
                    Bundle bundle = new Bundle();
                    // The new fragment receives the request through its arguments under this key.
                    bundle.putSerializable("ARG_RESET_PHONE_NUMBER_REQUEST", request2);
                    zalvoLiaFragment.setArguments(bundle);
                    ((HomeActivity) marker).pushFullScreenFragment(zalvoLiaFragment);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("zalvoLiaRequest");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("zalvoLiaRequest");
            throw null;
        }
    }

    public ZalvoLiaObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
