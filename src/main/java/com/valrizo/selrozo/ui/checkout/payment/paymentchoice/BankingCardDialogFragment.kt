/*
 * Shows a dialog with no title bar and a transparent window background, whose content comes from
 * the banking-card layout, and closes it when its OK button is tapped. onCreateDialog sets up the
 * window, onCreateView inflates the content, and onViewCreated wires the button.
 */
package com.valrizo.selrozo.ui.checkout.payment.paymentchoice

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.valrizo.selrozo.R
import app.core.ResourceIds

class BankingCardDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background means only the inflated layout draws what the user sees,
        // not the default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the DialogFragment adds the returned view to the dialog
        // itself.
        val view = inflater.inflate(R.layout.fragment_dialog_banking_card, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<MaterialButton>(ResourceIds.okButton).setOnClickListener { dismiss() }
    }
}
