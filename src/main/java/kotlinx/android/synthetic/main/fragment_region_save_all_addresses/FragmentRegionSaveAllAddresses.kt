// Hand-written stand-in for the Kotlin Android Extensions accessors of layout fragment_region_save_all_addresses: only the views this app's code uses.
// Like the plugin on a Fragment, each view is looked up in the fragment's view (requireView()); a missing view throws a NullPointerException.

package kotlinx.android.synthetic.main.fragment_region_save_all_addresses

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valrizo.selrozo.R

val Fragment.btnNewAddress: View
    get() = requireView().findViewById<View>(R.id.btnNewAddress)!!

val Fragment.rvAddresses: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.rvAddresses)!!
