/*
 * Shows a fixed list of FAQ entries in a RecyclerView, one inflated item_faq row per entry with
 * its question and answer texts. All rows share one view type, and the holder keeps no view
 * references, so each bind looks up both text views again.
 */
package app.faq.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ResourceIds
import com.google.android.material.textview.MaterialTextView
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.response.FaqInfo

class FaqAdapter(private val faqItems: List<FaqInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return faqItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val faqInfo = faqItems[position]
        val questionView = holder.itemView.findViewById<MaterialTextView>(ResourceIds.questionTextView)
        val answerView = holder.itemView.findViewById<MaterialTextView>(ResourceIds.answerTextView)

        questionView.text = faqInfo.question
        answerView.text = faqInfo.answer
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself when it lays the row
        // out.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_faq, parent, false)
        return FaqViewHolder(itemView)
    }

    class FaqViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
