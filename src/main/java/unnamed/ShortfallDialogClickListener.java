/*
 * Handles the three buttons of the shortfall information dialog. Each one dismisses the dialog
 * first, then calls the listener held in its matching field if one is set. Id 0 calls onCancel on
 * proceedListener, id 1 calls onConfirm on closeListener, and id 2 calls onRetry on
 * dismissListener.
 */
package unnamed;

import android.view.View;

import com.valrizo.selrozo.ui.shortfall.ShortfallInformationDialogFragment;

public final class ShortfallDialogClickListener implements View.OnClickListener {
    // Selects which dialog button this listener handles.
    public final int id;
    public final Object target;

    public ShortfallDialogClickListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.id;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    ((ShortfallInformationDialogFragment) this.target).dismiss();
                    ShortfallInformationDialogFragment.OnShortfallRetryListener onShortfallRetryListener = ((ShortfallInformationDialogFragment) this.target).dismissListener;
                    // Listeners are optional; when none is set, the click only closes the dialog.
                    if (onShortfallRetryListener != null) {
                        onShortfallRetryListener.onRetry();
                    }
                } else {
                    // Ids other than 0 to 2 throw a NullPointerException.
                    throw null;
                }
            } else {
                ((ShortfallInformationDialogFragment) this.target).dismiss();
                ShortfallInformationDialogFragment.OnShortfallConfirmListener onShortfallConfirmListener = ((ShortfallInformationDialogFragment) this.target).closeListener;
                if (onShortfallConfirmListener != null) {
                    onShortfallConfirmListener.onConfirm();
                }
            }
        } else {
            ((ShortfallInformationDialogFragment) this.target).dismiss();
            // Dismiss is requested before the callback, so the listener runs while the dialog is
            // already closing.
            ShortfallInformationDialogFragment.OnShortfallCancelListener onShortfallCancelListener = ((ShortfallInformationDialogFragment) this.target).proceedListener;
            if (onShortfallCancelListener != null) {
                onShortfallCancelListener.onCancel();
            }
        }
    }
}
