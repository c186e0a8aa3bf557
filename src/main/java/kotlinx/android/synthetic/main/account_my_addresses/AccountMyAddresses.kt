// Hand-written stand-in for the Kotlin Android Extensions accessors of layout account_my_addresses: only the views this app's code uses.
// Like the plugin on a Fragment, each view is looked up in the fragment's view (requireView()); a missing view throws a NullPointerException.

package kotlinx.android.synthetic.main.account_my_addresses

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valrizo.selrozo.R

val Fragment.btnAddNewBillAddress: View
    get() = requireView().findViewById<View>(R.id.btnAddNewBillAddress)!!

val Fragment.btnAddNewDeliveryAddress: View
    get() = requireView().findViewById<View>(R.id.btnAddNewDeliveryAddress)!!

val Fragment.rvBillAddresses: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.rvBillAddresses)!!

val Fragment.rvDeliveryAddresses: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.rvDeliveryAddresses)!!
