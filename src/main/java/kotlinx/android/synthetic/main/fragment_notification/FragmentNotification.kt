// Hand-written stand-in for the Kotlin Android Extensions accessors of layout fragment_notification: only the views this app's code uses.
// Like the plugin on a Fragment, each view is looked up in the fragment's view (requireView()); a missing view throws a NullPointerException.

package kotlinx.android.synthetic.main.fragment_notification

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valrizo.selrozo.R

val Fragment.btnGoCampaign: View
    get() = requireView().findViewById<View>(R.id.btnGoCampaign)!!

val Fragment.ivBellOrange: ImageView
    get() = requireView().findViewById<ImageView>(R.id.ivBellOrange)!!

val Fragment.rvNotification: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.rvNotification)!!

val Fragment.tvNoNotificationDescription: TextView
    get() = requireView().findViewById<TextView>(R.id.tvNoNotificationDescription)!!

val Fragment.tvNoNotificationTitle: TextView
    get() = requireView().findViewById<TextView>(R.id.tvNoNotificationTitle)!!
