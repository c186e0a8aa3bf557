package account.cheques

import com.valrizo.selrozo.data.model.response.campaign.ChequeInfo
import app.util.AppUtils

/**
 * The copy button of a cheque row: puts the cheque's code on the clipboard and lets the screen say
 * so.
 */
class ChequeActionListener(private val view: RewardInfoView) {
    fun onCopyClicked(cheque: ChequeInfo) {
        AppUtils.copyToClipboard(cheque.name, cheque.identifier)
        view.showCopiedMessage()
    }
}
