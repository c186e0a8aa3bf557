/*
 * Closes the property dialog fragment by calling its dismiss on every click of the view this
 * listener is set on.
 */
package app.ui.productdetail.adapter

import android.view.View
import com.valrizo.selrozo.ui.productdetail.property.ProductPropertyDialogFragment

class ProductPropertyDismissListener(
    private val fragment: ProductPropertyDialogFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.dismiss()
    }
}
