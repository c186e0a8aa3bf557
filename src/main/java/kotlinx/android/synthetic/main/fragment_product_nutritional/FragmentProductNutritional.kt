// Hand-written stand-in for the Kotlin Android Extensions accessors of layout fragment_product_nutritional: only the views this app's code uses.
// Like the plugin on a Fragment, each view is looked up in the fragment's view (requireView()); a missing view throws a NullPointerException.

package kotlinx.android.synthetic.main.fragment_product_nutritional

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valrizo.selrozo.R

val Fragment.recycler_view: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
