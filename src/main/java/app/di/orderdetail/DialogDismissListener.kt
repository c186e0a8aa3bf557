/*
 * Click listener that dismisses the given AlertDialog on a click, whichever view it is attached
 * to.
 */
package app.di.orderdetail

import android.view.View
import androidx.appcompat.app.AlertDialog

class DialogDismissListener(val dialog: AlertDialog) : View.OnClickListener {

        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }
