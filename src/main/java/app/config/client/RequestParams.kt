/*
 * Builds the full request JSON by running nested collectors into sub-objects: app, device (with an
 * advertising id), geo and user segmentation, then flat session and custom fields, and last any
 * extra fields as given. Location is the last known fix of one provider, picked by which location
 * permission the app holds. createRequestBody wraps this with a default config when none is passed
 * and never sets a preview session id.
 */
package app.config.client

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.fentavio.peltedor.PeltedorInit
import com.fentavio.peltedor.data.config.PeltedorConfig
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.json

class RequestParams(
    private val context: Context,
    private val config: PeltedorConfig,
    private val peltedorInit: PeltedorInit?,
    private val sessionId: String?,
    private val previewSessionId: String?,
    private val extraParams: JsonObject?
) : ((JsonObjectBuilder) -> Unit) {

    override fun invoke(builder: JsonObjectBuilder) {
        with(builder) { "app" to json(AppInfoCollector(context)) }
        // The advertising id is read again on each invoke, by reflection; see getAdvertisingId.
        with(builder) { "device" to json(DeviceInfoCollector(
            context, getAdvertisingId(), config
        )) }

        val coarseLocationPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        val fineLocationPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        // Fine permission is checked first, so with both granted the GPS provider's last fix is
        // used, and with only coarse, the network provider's. No permission, no location service
        // or no stored fix gives null, which GeoInfo writes as 0, 0.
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

        with(builder) { "geo" to json(GeoInfo(context, location)) }
        with(builder) { "sdk_version" to "1.9.1" }
        with(builder) { "user" to json(SegmentationParams(peltedorInit)) }
        // This is null when no init object is given.
        with(builder) { "custom_parameter" to peltedorInit?.customParameter }
        with(builder) { "session_id" to sessionId }
        with(builder) { "preview_session_id" to previewSessionId }

        // Extra fields are added after all fixed keys, each value put under its own key unchanged.
        extraParams?.content?.let { paramMap ->
            paramMap.forEach { (k, v) -> with(builder) { k to v } }
        }
    }

    // Returns an empty id when ad tracking is limited or the ads identifier cannot be read.
    private fun getAdvertisingId(): String {
        return try {
            // Reflection lets this build and run without the Play services ads classes;
            // getAdvertisingIdInfo is static, so the receiver passed is null.
            val adInfo = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
                .getMethod("getAdvertisingIdInfo", Context::class.java)
                .invoke(null, context)
            // The nested Info class is looked up by name so its getters can be called on the
            // returned object.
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

/**
 * The body of a list or traffic request: the app, the device, the place and the user, with the
 * given extra fields (no config yet: no test device).
 */
internal fun createRequestBody(
    context: Context,
    config: PeltedorConfig?,
    peltedorInit: PeltedorInit?,
    sessionId: String? = null,
    extraParams: JsonObject? = null
): JsonObject = json(RequestParams(context, config ?: PeltedorConfig(), peltedorInit, sessionId, null, extraParams))
