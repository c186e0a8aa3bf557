/*
 * Shows an agreement as a title and HTML-formatted text in a dialog that has no title bar and a
 * transparent window background. showAgreement packs both strings into the arguments bundle and
 * shows the dialog from the given fragment's parent manager. onCreate copies the arguments into
 * fields, and onViewCreated binds them to the layout's views and wires the close icon to dismiss.
 */
package com.valrizo.selrozo.ui.checkout.payment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.core.ResourceIds
import com.google.android.material.textview.MaterialTextView
import com.valrizo.selrozo.R

class AgreementDialogFragment : DialogFragment() {

    companion object {
        private const val ARG_AGREEMENT_TITLE = "ARG_AGREEMENT_TITLE"
        private const val ARG_AGREEMENT_CONTENT = "ARG_AGREEMENT_CONTENT"

        fun showAgreement(fragment: Fragment, title: String, content: String) {
            AgreementDialogFragment().also { dialog ->
                dialog.arguments = Bundle().also {
                    it.putString(ARG_AGREEMENT_TITLE, title)
                    it.putString(ARG_AGREEMENT_CONTENT, content)
                }
            }
                .also {
                    it.setTargetFragment(fragment, 0)
                    // The tag is used as it stands; it only identifies the transaction in the
                    // fragment manager.
                    it.show(fragment.parentFragmentManager, "UserNotLoggedInDialogFragment")
                }
        }
    }

    private lateinit var title: String
    private lateinit var content: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If arguments are absent, title and content stay uninitialized and onViewCreated will
        // throw when it reads them, so this dialog should be created through showAgreement.
        arguments?.let {
            // A missing key gives a null String, and toString on it yields the text "null" rather
            // than failing.
            title = it.getString(ARG_AGREEMENT_TITLE).toString()
            content = it.getString(ARG_AGREEMENT_CONTENT).toString()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Removing the title bar and clearing the window background lets the inflated layout
        // supply the dialog's whole appearance.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_dialog_agreement, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatImageView>(ResourceIds.closeImageView).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<MaterialTextView>(ResourceIds.titleTextView).text = title

        // API 24 and later use the flags overload in compact mode, which adds less spacing between
        // blocks. Older versions only have the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requireView().findViewById<MaterialTextView>(ResourceIds.agreementTextView).text = Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT)
        } else {
            requireView().findViewById<MaterialTextView>(ResourceIds.agreementTextView).text = Html.fromHtml(content)
        }
    }
}
