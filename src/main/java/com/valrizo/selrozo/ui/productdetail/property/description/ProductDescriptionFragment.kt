/*
 * Renders an HTML product description, including inline images, into a single text view. onCreate
 * reads the raw markup from the arguments. onViewCreated parses it, with images resolved by an
 * HtmlImageGetter built from Picasso and the target view.
 */
package com.valrizo.selrozo.ui.productdetail.property.description

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.valrizo.selrozo.R
import app.ui.HtmlImageGetter
import com.squareup.picasso.Picasso

class ProductDescriptionFragment : Fragment() {

    lateinit var text: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key yields an empty string, which onViewCreated treats as nothing to show.
            text = it.getString(ARG_TEXT, "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_product_description, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Empty text skips parsing, so the text view keeps whatever the layout gave it.
        if (text.isNotEmpty()) {
            val imageGetter = HtmlImageGetter(Picasso.with(context), requireView().findViewById<AppCompatTextView>(R.id.text_view))
            // From API 24 the overload that takes a mode is used with legacy mode. Older versions
            // fall back to the deprecated overload. Neither call uses a custom tag handler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                requireView().findViewById<AppCompatTextView>(R.id.text_view).text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY, imageGetter, null)
            } else {
                @Suppress("DEPRECATION")
                requireView().findViewById<AppCompatTextView>(R.id.text_view).text = Html.fromHtml(text, imageGetter, null)
            }
        }
    }

    companion object {
        private const val ARG_TEXT = "ARG_TEXT"
    }
}
