// Hand-written stand-in for the Kotlin Android Extensions accessors of layout view_time_selection (the .view variant, on a View receiver): only the views this app's code uses.
// Each view is looked up under the receiver; a missing view throws a NullPointerException.

package kotlinx.android.synthetic.main.view_time_selection.view

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.valrizo.selrozo.R

val View.hoursIntervalRecyclerView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.hoursIntervalRecyclerView)!!

val View.timeSlotDayRecyclerView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.timeSlotDayRecyclerView)!!

val View.timeSlotFullInfoConstraint: ConstraintLayout
    get() = findViewById<ConstraintLayout>(R.id.timeSlotFullInfoConstraint)!!

val View.timeSlotFullInfoText: TextView
    get() = findViewById<TextView>(R.id.timeSlotFullInfoText)!!
