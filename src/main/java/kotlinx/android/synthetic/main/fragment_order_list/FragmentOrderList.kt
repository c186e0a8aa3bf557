// Hand-written stand-in for the Kotlin Android Extensions accessors of layout fragment_order_list: only the views this app's code uses.
// Like the plugin on a Fragment, each view is looked up in the fragment's view (requireView()); a missing view throws a NullPointerException.

package kotlinx.android.synthetic.main.fragment_order_list

import android.view.View
import android.widget.CheckBox
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valrizo.selrozo.R

val Fragment.filteredOrdersRecyclerView: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.filteredOrdersRecyclerView)!!

val Fragment.listByCategoryCheckBox: CheckBox
    get() = requireView().findViewById<CheckBox>(R.id.listByCategoryCheckBox)!!

val Fragment.noOrdersLayout: View
    get() = requireView().findViewById<View>(R.id.noOrdersLayout)!!

val Fragment.orderListRecyclerView: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.orderListRecyclerView)!!

val Fragment.startShoppingButton: View
    get() = requireView().findViewById<View>(R.id.startShoppingButton)!!

val Fragment.timeFilterSpinner: Spinner
    get() = requireView().findViewById<Spinner>(R.id.timeFilterSpinner)!!
