/*
 * Forwards a click on the back control to the barcode scanner fragment's back handling.
 */
package barcode.ui

import android.view.View
import com.valrizo.selrozo.ui.search.barcodeSearch.BarcodeScannerFragment

class BarcodeBackClickListener(val fragment: BarcodeScannerFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onBackPressed()
    }

}
