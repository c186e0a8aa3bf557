/*
 * Places a call to the customer service number when clicked, first asking for the call permission
 * if it is not yet granted. On tablets the click does nothing.
 */
package account.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.valrizo.selrozo.R
import com.valrizo.selrozo.account.AccountFragment
import com.valrizo.selrozo.common.BaseApplication
import timber.log.Timber

class CallSupportClickListener(val fragment: AccountFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Tablets return here, before any dialing or permission request.
        if (BaseApplication.isTablet)
            return

        fragment.apply {
            // Spaces are stripped from the resource number so it forms a valid tel: URI.
            val data = "tel:" + getString(R.string.customer_service_phone).replace(" ", "")
            val service = Intent(Intent.ACTION_CALL)
            service.data = Uri.parse(data)
            if (ContextCompat.checkSelfPermission(
                    requireActivity(), Manifest.permission.CALL_PHONE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // No call is placed on this branch; the permission request is sent with request
                // code 13.
                ActivityCompat.requestPermissions(
                    requireActivity(), arrayOf(Manifest.permission.CALL_PHONE), 13
                )
            } else {
                // A SecurityException from starting the call is logged, so the click does not
                // crash the app.
                try {
                    startActivity(service)
                } catch (e: SecurityException) {
                    Timber.e(e)
                }
            }
        }
    }
}
