/*
 * Shows a full-screen dialog without a title where the user edits a free-text note for one
 * product. onCreate reads the product from the fragment arguments. onViewCreated fills the header
 * with the first image, name and formatted price, and pre-fills the edit field with any existing
 * note. Saving hands the typed text to the optional callback, hides the keyboard and dismisses.
 * The close icon just dismisses, leaving the callback uncalled.
 */
package com.valrizo.selrozo.ui.productdetail.note

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.ProductModel
import app.util.AppUtils
import com.squareup.picasso.Picasso

class NoteDialogFragment : DialogFragment() {

    /**
     * Set in onCreate from the ARG_PRODUCT argument and read in onViewCreated, so the arguments
     * must carry a ProductModel under that key before the view is built.
     */
    lateinit var product: ProductModel
    /**
     * Optional receiver of the saved note; when null, saving still closes the dialog but the text
     * is not passed anywhere.
     */
    var callback: NoteCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            product = it.getSerializable(ARG_PRODUCT) as ProductModel
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The only reason you might override this method when using onCreateView() is
        // to modify any dialog characteristics. For example, the dialog includes a
        // title by default, but your custom layout might not need it. So here you can
        // remove the dialog title, but you must call the superclass to get the Dialog.
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // The title has to be removed here, before the dialog gets its content, since
        // requestWindowFeature is not accepted once content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background and full-size window let the inflated layout draw its own frame
        // edge to edge instead of the default dialog box.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_dialog_add_note, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shrinks the dialog window when the soft keyboard opens rather than panning it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Takes the first image's PRODUCT_DETAIL url, so the product's images must hold at least
        // one entry.
        Picasso.with(context).load(product.images[0].urls["PRODUCT_DETAIL"])
                .into(requireView().findViewById<AppCompatImageView>(R.id.iv_product), null)
        requireView().findViewById<AppCompatTextView>(R.id.tv_product_name).text = product.name
        // The price is formatted by AppUtils.formatCurrency, then placed into the
        // price_template_text string resource.
        requireView().findViewById<AppCompatTextView>(R.id.tv_product_price).text = getString(R.string.price_template_text, AppUtils.formatCurrency(product.shownPrice))

        // A null note leaves the field empty; an existing note is pre-filled, so saving without
        // edits resubmits the same text.
        product.note?.let {
            requireView().findViewById<AppCompatEditText>(R.id.et_note).setText(it)
        }
        requireView().findViewById<AppCompatEditText>(R.id.et_note).requestFocus()

        requireView().findViewById<AppCompatImageView>(R.id.iv_close)
                .setOnClickListener {
                    dismiss()
                }

        requireView().findViewById<MaterialButton>(R.id.btn_save)
                .setOnClickListener {
                    // The field's text is read and passed on before the keyboard is closed and the
                    // dialog dismissed, while the view still exists.
                    callback?.onNoteSubmitted(this.requireView().findViewById<AppCompatEditText>(R.id.et_note).text.toString())
                    AppUtils.closeSoftKeyboard(requireContext(), requireView())
                    dismiss()
                }
    }

    override fun getTheme(): Int {
        return R.style.LoadingDialogTheme
    }

    /**
     * Has a single abstract method, so a Kotlin lambda can be assigned to callback.
     */
    fun interface NoteCallback {
        fun onNoteSubmitted(note: String?)
    }

    companion object {
        private const val ARG_PRODUCT = "ARG_PRODUCT"
    }
}
