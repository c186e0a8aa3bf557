// Hand-written stand-in for the Kotlin Android Extensions accessors of layout fragment_rate_order: only the views this app's code uses.
// Like the plugin on a Fragment, each view is looked up in the fragment's view (requireView()); a missing view throws a NullPointerException.

package kotlinx.android.synthetic.main.fragment_rate_order

import androidx.appcompat.widget.AppCompatRatingBar
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.valrizo.selrozo.R

val Fragment.btn_send: MaterialButton
    get() = requireView().findViewById<MaterialButton>(R.id.btn_send)!!

val Fragment.rb_courier: AppCompatRatingBar
    get() = requireView().findViewById<AppCompatRatingBar>(R.id.rb_courier)!!

val Fragment.rb_order: AppCompatRatingBar
    get() = requireView().findViewById<AppCompatRatingBar>(R.id.rb_order)!!
