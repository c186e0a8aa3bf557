/*
 * Dismisses the given bottom sheet on any click, whichever view was tapped.
 */
package app.ui.listeners

import android.view.View
import com.valrizo.selrozo.ui.base.BaseBottomSheetDialogFragment

class SheetDismissListener(private val fragment: BaseBottomSheetDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismiss()
    }
}
