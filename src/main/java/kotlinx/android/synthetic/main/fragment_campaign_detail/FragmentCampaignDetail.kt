// Hand-written stand-in for the Kotlin Android Extensions accessors of layout fragment_campaign_detail: only the views this app's code uses.
// Like the plugin on a Fragment, each view is looked up in the fragment's view (requireView()); a missing view throws a NullPointerException.

package kotlinx.android.synthetic.main.fragment_campaign_detail

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.valrizo.selrozo.R

val Fragment.campaignDesc: TextView
    get() = requireView().findViewById<TextView>(R.id.campaignDesc)!!

val Fragment.campaignImage: ImageView
    get() = requireView().findViewById<ImageView>(R.id.campaignImage)!!

val Fragment.campaignTitle: TextView
    get() = requireView().findViewById<TextView>(R.id.campaignTitle)!!

val Fragment.detailButton: ConstraintLayout
    get() = requireView().findViewById<ConstraintLayout>(R.id.detailButton)!!
