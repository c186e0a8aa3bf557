/*
 * Dispatches the search fragment's click actions by the id fixed at construction. Id 0 clears the
 * search text, while ids 1 to 3 forward to the fragment's static voice search, barcode search and
 * clear-history confirmation handlers.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import app.core.ResourceIds;

import com.valrizo.selrozo.ui.search.SearchFragment;

public final class SearchClickListener implements View.OnClickListener {
    // Selects which click action of the fragment this listener performs.
    public final int id;
    public final Object target;

    public SearchClickListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.id;
        if (i != 0) {
            if (i == 1) {
                SearchFragment.onVoiceSearchClicked((SearchFragment) this.target);
            } else if (i == 2) {
                SearchFragment.onBarcodeSearchClicked((SearchFragment) this.target);
            } else if (i == 3) {
                SearchFragment.confirmClearHistory((SearchFragment) this.target);
            } else {
                // Ids other than 0 to 3 throw a NullPointerException.
                throw null;
            }
        } else {
            ((EditText) ((SearchFragment) this.target).findCachedView(ResourceIds.searchEditText)).setText("");
        }
    }
}
