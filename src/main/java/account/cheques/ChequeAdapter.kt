package account.cheques

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.response.campaign.ChequeInfo
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The user's cheques, one row each: what it gives, its code, until when it can be used, and a
 * button that copies the code.
 */
class ChequeAdapter(private val context: Context?, private val listener: ChequeActionListener, cheques: List<ChequeInfo>) :
    BaseQuickAdapter<ChequeInfo, BaseViewHolder>(R.layout.item_user_cheque, cheques) {

    override fun convert(helper: BaseViewHolder, cheque: ChequeInfo) {
        // A cheque without a discount text is shown by its name.
        helper.setText(R.id.chequeNameTextView, if (cheque.discountMessage.isNullOrEmpty()) cheque.name else cheque.discountMessage)
        helper.setText(R.id.chequeCodeTextView, cheque.identifier)
        helper.setGone(R.id.chequeDateTextView, cheque.finishDate != null)
        cheque.finishDate?.let {
            helper.setText(R.id.chequeDateTextView, context?.getString(R.string.cheque_last_use_date,
                SimpleDateFormat("dd.MM.yyyy", Locale("tr")).format(it)))
        }
        helper.getView<android.view.View>(R.id.btn_copy).setOnClickListener { listener.onCopyClicked(cheque) }
    }
}
