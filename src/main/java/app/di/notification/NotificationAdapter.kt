/*
 * Shows inbox messages in a RecyclerView as date header rows and message rows, both built from the
 * same message type. getItemViewType maps ITEM to view type 0 and HEADER to 1. onCreateViewHolder
 * inflates the matching layout, which lets onBindViewHolder cast the holder by the item's type. A
 * message row shows its caption, text and time, and is tinted for status "2". When its URL
 * resolves to a link, a tap opens that link through HomeActivity, unless the message has expired.
 */
package app.di.notification

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.home.navigation.Marker
import app.tracking.InboxMessage
import app.util.AppUtils
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.fragment.ExpiredCampaignFragment
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar

class NotificationAdapter (
    var context: Context?,
    val delegate: Marker
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class ItemType {
        HEADER, ITEM
    }

    /**
     * The adapter never fills or sorts this list itself, so its order is the order the rows appear
     * in.
     */
    val items = ArrayList<AdapterItem>()

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_notification_title)
        val description: TextView = view.findViewById(R.id.tv_notification_description)
        val hour: TextView = view.findViewById(R.id.tv_notification_hour)
        val arrow: ImageView = view.findViewById(R.id.iv_notification_arrow)
        val messageContainer: ConstraintLayout = view.findViewById(R.id.cl_notification_message)
        // Captured once per holder so that a recycled row that was tinted can get its layout
        // background back; it is null if the layout sets none.
        val defaultBackground = messageContainer.background?.constantState
    }
    class DateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val header: TextView = view.findViewById(R.id.tv_notification_header)
    }

    class AdapterItem(val message: InboxMessage, val type: NotificationAdapter.ItemType){
    }

    override fun getItemCount() = items.size


    override fun getItemViewType(position: Int): Int {
        // Must agree with onCreateViewHolder: 0 inflates a message row and any other value
        // inflates a date header.
        return if (items[position].type == ItemType.ITEM) 0 else 1
    }

    /**
     * Needed because header binding uses java.time LocalDate and DateTimeFormatter.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mAdapterItem = items[position]
        val message = mAdapterItem.message
        val expireTime: String? = message.expireTime
        val messageDate = message.messageDate
        val deepLink = AppUtils.resolveLookup(message.url)
        when (mAdapterItem.type){

            ItemType.HEADER -> {
                val headerHolder = holder as DateViewHolder
                val formattedMessageDate = formatDate(messageDate)
                // Today's date uses the same dd.MM.yyyy pattern as formatDate, so the two strings
                // compare directly; only a header for today's date gets the fixed label.
                val date = DateTimeFormatter.ofPattern("dd.MM.yyyy").format(LocalDate.now())
                if(formattedMessageDate == date){
                    headerHolder.header.text = "Bugün"
                }else{
                    headerHolder.header.text = formatDate(messageDate)
                }
            }

            ItemType.ITEM -> {
                val itemHolder = holder as ItemViewHolder
                // Rows with any other status get a fresh copy of the default background, so a
                // recycled tinted holder does not keep the tint.
                if(message.status == "2"){
                    itemHolder.messageContainer.setBackgroundColor(Color.parseColor("#f5ebe2"))
                } else {
                    itemHolder.messageContainer.background = itemHolder.defaultBackground?.newDrawable()
                }
                itemHolder.title.text = message.caption
                itemHolder.description.text = message.message
                itemHolder.hour.text = formatHour(messageDate)
                if (deepLink == null){
                    itemHolder.arrow.visibility = View.INVISIBLE
                    // The listener is cleared because holders are recycled and would otherwise
                    // keep the click action of a previous row.
                    itemHolder.messageContainer.setOnClickListener(null)
                } else {
                    itemHolder.arrow.visibility = View.VISIBLE
                    itemHolder.messageContainer.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // An expired campaign opens the expired screen instead of its link
                            if(expireTime != null) {
                                // expireTime is epoch seconds, so "1000" becomes 1,000,000 ms, and
                                // a time at or before now counts as expired. Multiplying by 1000L
                                // keeps the product in Long range. A non-numeric string throws
                                // NumberFormatException.
                                if((expireTime.toInt() * 1000L) <= System.currentTimeMillis()) {
                                    val fragment = ExpiredCampaignFragment().apply {
                                        isOverlay = true
                                    }
                                    (delegate as HomeActivity).pushFullScreenFragment(fragment)
                                    return
                                }
                            }
                            (delegate as HomeActivity).handleBannerAction(deepLink)
                        }
                    })
                }
            }
        }
    }

    // messageDate holds epoch seconds
    fun formatDate(messageDate : String): String = SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().apply {
        // toInt limits the value to Int range, at most 2147483647 seconds; multiplying by 1000L
        // gives milliseconds in the default time zone's calendar.
        timeInMillis = (messageDate.toInt() * 1000L).toString().toLong()
    }.time)

    /**
     * Uses the same seconds-to-milliseconds conversion as formatDate, printed as 24-hour time.
     */
    private fun formatHour(messageDate: String): String = SimpleDateFormat("HH:mm").format(Calendar.getInstance().apply {
        timeInMillis = (messageDate.toInt() * 1000L).toString().toLong()
    }.time)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {


        val mRecyclerViewHolder: RecyclerView.ViewHolder

        val itemView: View
        if(viewType == 0){
            itemView = LayoutInflater.from(context).inflate(R.layout.item_notifications, parent, false)
            mRecyclerViewHolder = ItemViewHolder(itemView)
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_notification_date, parent, false)
            mRecyclerViewHolder = DateViewHolder(itemView)
        }

        return mRecyclerViewHolder
    }
}
