package app.extensions

import android.app.Dialog
import android.view.View

/**
 * The add-to-cart dialog's close button: closes it without adding anything.
 */
class AddToCartDialogListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
