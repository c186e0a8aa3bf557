// Hand-written stand-in for the Kotlin Android Extensions accessors of layout fragment_order_capacity: only the views this app's code uses.
// Like the plugin on a Fragment, each view is looked up in the fragment's view (requireView()); a missing view throws a NullPointerException.

package kotlinx.android.synthetic.main.fragment_order_capacity

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valrizo.selrozo.R

val Fragment.allSlotsFullWarningTextView: TextView
    get() = requireView().findViewById<TextView>(R.id.allSlotsFullWarningTextView)!!

val Fragment.bottomButtonView: View
    get() = requireView().findViewById<View>(R.id.bottomButtonView)!!

val Fragment.cartAmountTextView: TextView
    get() = requireView().findViewById<TextView>(R.id.cartAmountTextView)!!

val Fragment.daysRecyclerView: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.daysRecyclerView)!!

val Fragment.headerTextView: TextView
    get() = requireView().findViewById<TextView>(R.id.headerTextView)!!

val Fragment.myCartTextView: TextView
    get() = requireView().findViewById<TextView>(R.id.myCartTextView)!!

val Fragment.warningTextView: TextView
    get() = requireView().findViewById<TextView>(R.id.warningTextView)!!
