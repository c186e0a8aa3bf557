/*
 * Handles the two buttons of a NoteDialogFragment used to edit a product note. Kind 0 hides the
 * soft keyboard for the note field and dismisses the dialog. Kind 1 checks the note's length, then
 * either hands the text to the fragment's callback or shows an error on the field. Any other kind
 * throws a NullPointerException. Both kinds read the field through requireView(), so the
 * fragment's view must exist.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import app.core.ResourceIds;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.ui.productdetail.note.NoteDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NoteDialogClickListener implements View.OnClickListener {
    // Selects which of the merged listeners runs
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        // Works as a flag that becomes 1 only when the note passes the length check.
        int i = 0;
        int i2 = this.kind;
        if (i2 != 0) {
            if (i2 == 1) {
                NoteDialogFragment noteDialogFragment = (NoteDialogFragment) this.target;
                AppCompatEditText noteEditText = (AppCompatEditText) noteDialogFragment.requireView().findViewById(ResourceIds.et_note);
                Intrinsics.checkExpressionValueIsNotNull(noteEditText, "et_note");
                // Accepts 0 to 254 characters, so an empty note passes and a 255-character note
                // gets the error.
                if (String.valueOf(noteEditText.getText()).length() < 255) {
                    i = 1;
                }
                if (i != 0) {
                    NoteDialogFragment noteDialogFragment2 = (NoteDialogFragment) this.target;
                    NoteDialogFragment.NoteCallback noteCallback = noteDialogFragment2.getCallback();
                    // When no callback is set, a valid note is dropped without feedback and the
                    // dialog stays open.
                    if (noteCallback != null) {
                        AppCompatEditText appCompatEditText = (AppCompatEditText) noteDialogFragment2.requireView().findViewById(ResourceIds.et_note);
                        Intrinsics.checkExpressionValueIsNotNull(appCompatEditText, "et_note");
                        // The text is read from the field again rather than reused, and this path
                        // does not dismiss the dialog.
                        noteCallback.onNoteSubmitted(String.valueOf(appCompatEditText.getText()));
                        return;
                    }
                    return;
                }
                AppCompatEditText appCompatEditText2 = (AppCompatEditText) ((NoteDialogFragment) this.target).requireView().findViewById(ResourceIds.et_note);
                Intrinsics.checkExpressionValueIsNotNull(appCompatEditText2, "et_note");
                // A note that is too long stays in the field, and the field shows the error string
                // next to it.
                appCompatEditText2.setError(((NoteDialogFragment) this.target).getString(R.string.error_message_add_product_note));
                return;
            }
            throw null;
        }
        Activity requireActivity = ((NoteDialogFragment) this.target).requireActivity();
        AppCompatEditText appCompatEditText3 = (AppCompatEditText) ((NoteDialogFragment) this.target).requireView().findViewById(ResourceIds.et_note);
        // If getSystemService returns null, the keyboard hide is skipped but the dialog is still
        // dismissed.
        InputMethodManager inputMethodManager = (InputMethodManager) requireActivity.getSystemService("input_method");
        if (inputMethodManager != null) {
            // Passing the note field's window token lets the keyboard be hidden from that window;
            // flag 0 requests no special hide behaviour.
            inputMethodManager.hideSoftInputFromWindow(appCompatEditText3.getWindowToken(), 0);
        }
        ((NoteDialogFragment) this.target).dismiss();
    }

    public NoteDialogClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
