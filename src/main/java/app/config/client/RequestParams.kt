package app.config.client

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.fentavio.peltedor.PeltedorInit
import com.fentavio.peltedor.data.config.PeltedorConfig
import j1.b0.p.b.x0.m.l1.a_2
import k1.a.z.v
import k1.a.z.w

class RequestParams(
    private val context: Context,
    private val config: PeltedorConfig,
    private val peltedorInit: PeltedorInit?,
    private val sessionId: String?,
    private val previewSessionId: String?,
    private val extraParams: v?
) : ((w) -> Unit) {

    override fun invoke(builder: w) {
        builder.d("app", a_2.V(AppInfoCollector(context)))
        builder.d("device", a_2.V(DeviceInfoCollector(
            context, getAdvertisingId(), config
        )))

        val coarseLocationPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        val fineLocationPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        val location = when {
            fineLocationPermission == PackageManager.PERMISSION_GRANTED -> {
                val applicationContext = context.applicationContext
                applicationContext.getSystemService(Context.LOCATION_SERVICE)
                    .let { locationManager ->
                        (locationManager as? LocationManager)
                            ?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    }
            }
            coarseLocationPermission == PackageManager.PERMISSION_GRANTED -> {
                val applicationContext = context.applicationContext
                applicationContext.getSystemService(Context.LOCATION_SERVICE)
                    .let { locationManager ->
                        (locationManager as? LocationManager)
                            ?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                    }
            }
            else -> null
        }

        builder.d("geo", a_2.V(GeoInfo(context, location)))
        builder.c("sdk_version", "1.9.1")
        builder.d("user", a_2.V(SegmentationParams(peltedorInit)))
        builder.c("custom_parameter", peltedorInit?.customParameter)
        builder.c("session_id", sessionId)
        builder.c("preview_session_id", previewSessionId)

        extraParams?.a_6?.let { paramMap ->
            paramMap.forEach { (k, v) -> builder.d(k, v) }
        }
    }

    // Returns an empty id when ad tracking is limited or the ads identifier cannot be read.
    private fun getAdvertisingId(): String {
        return try {
            val adInfo = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
                .getMethod("getAdvertisingIdInfo", Context::class.java)
                .invoke(null, context)
            val infoClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient\$Info")

            if (infoClass.getMethod("isLimitAdTrackingEnabled")
                    .invoke(adInfo) as Boolean
            ) {
                ""
            } else {
                infoClass.getMethod("getId").invoke(adInfo) as String
            }
        } catch (exception: Exception) {
            ""
        }
    }
}
