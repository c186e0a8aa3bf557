/*
 * Shows a camera barcode scanner and passes the first acceptable numeric code to the rest of the
 * app. onCreateView tints the scanner frame. onViewCreated limits decoding to a fixed list of
 * formats and starts continuous scanning into resultCallback. resultCallback posts an all-digit
 * code of three or more characters on the app bus under "TAG_BARCODE_READ", then closes the
 * fragment through onBackPressed. onPause and onResume pause and resume the camera preview with
 * the fragment's lifecycle.
 */
package com.valrizo.selrozo.ui.search.barcodeSearch

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.util.AppUtils
import app.core.ResourceIds
import app.events.TextHolder
import app.home.navigation.FilterState
import barcode.ui.BarcodeBackClickListener
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.common.BaseHomeFragment

class BarcodeScannerFragment : BaseHomeFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_barcode_scanner, container, false)
        // Context.getColor is used only above API level M, so M itself also takes the older
        // Resources.getColor branch, which resolves the color without a theme.
        val color = if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
            requireContext().getColor(R.color.barcode_scanner_frame_color)
        } else {
            resources.getColor(R.color.barcode_scanner_frame_color)
        }
        // The safe call skips tinting when the layout has no frame image. SRC_IN keeps the image's
        // alpha shape and fills it with the single tint color.
        root.findViewById<ImageView>(ResourceIds.frameImageView)?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onBackPressed() {
        (homeActivity as HomeActivity?)?.removeFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val formats = listOf(
            BarcodeFormat.AZTEC,
            BarcodeFormat.CODABAR,
            BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128,
            BarcodeFormat.DATA_MATRIX,
            BarcodeFormat.EAN_8,
            BarcodeFormat.EAN_13,
            BarcodeFormat.ITF,
            BarcodeFormat.MAXICODE,
            BarcodeFormat.PDF_417,
            BarcodeFormat.QR_CODE,
            BarcodeFormat.RSS_14,
            BarcodeFormat.RSS_EXPANDED,
            BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E,
            BarcodeFormat.UPC_EAN_EXTENSION
        )
        // The decoder factory is set before decodeContinuous starts, so every decode attempt only
        // considers the formats listed above.
        view.findViewById<DecoratedBarcodeView>(ResourceIds.barcodeScannerView).barcodeView.decoderFactory = DefaultDecoderFactory(formats)
        // decode continuously and hand every scan to resultCallback
        val scannerView = view.findViewById<DecoratedBarcodeView>(ResourceIds.barcodeScannerView)
        scannerView.decodeContinuous(resultCallback)
        view.findViewById<ImageView>(ResourceIds.closeButton).setOnClickListener(BarcodeBackClickListener(this))
    }

    /**
     * Accepts a scan only if the whole text is digits and longer than two characters. For example,
     * "8690123456789" is posted, while "12" (too short) and "AB123" (not all digits) are ignored.
     * When a scan is ignored, continuous decoding keeps running.
     */
    val resultCallback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult) {
            val barcode = result.result.text
            val regex = "[0-9]+".toRegex()
            if (barcode.matches(regex) && barcode.length > 2) {
                AppUtils.getBus().post("TAG_BARCODE_READ", TextHolder(barcode))
                // The code is posted before the fragment removes itself, so subscribers receive it
                // even though the scanner then closes.
                onBackPressed()
            }
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {}
    }

    override fun onPause() {
        super.onPause()
        // The safe calls make this a no-op when the view has already been destroyed.
        view?.findViewById<DecoratedBarcodeView>(ResourceIds.barcodeScannerView)?.barcodeView?.pause()
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<DecoratedBarcodeView>(ResourceIds.barcodeScannerView)?.barcodeView?.resume()
    }

    override fun getHomeItem(): FilterState? {
        return null
    }

    override fun hasToolbar(): Boolean {
        return true
    }
}
