/*
 * Handles two clicks on a SpeechRecognitionFragment. Kind 0 runs the fragment's back handling, and
 * kind 1 restarts listening through the fragment's static restartListening. Any other kind throws
 * a NullPointerException.
 */
package unnamed;

import android.view.View;

import com.valrizo.selrozo.ui.search.vioceSearch.SpeechRecognitionFragment;

public final class SpeechRecognitionClickListener implements View.OnClickListener {
    // Selects which of the merged listeners runs
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                SpeechRecognitionFragment.restartListening((SpeechRecognitionFragment) this.target);
            } else {
                throw null;
            }
        } else {
            ((SpeechRecognitionFragment) this.target).onBackPressed();
        }
    }

    public SpeechRecognitionClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
