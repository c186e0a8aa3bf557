/*
 * Builds a snapshot of the device into a JSON object builder: battery, carrier, connection type,
 * screen size, identifiers, language and locale, make, model, OS and timezone. Each key is written
 * with the builder's infix to inside with(params), so invoke only adds entries and returns
 * nothing. Every value is read fresh on each call except unique_id, which is created once and then
 * read back from its own preferences file. The connection branch that runs depends on granted
 * permissions and the SDK level, so the same device can report different types under different
 * grants.
 */
package app.config.client

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Base64
import androidx.core.content.ContextCompat
import com.fentavio.peltedor.data.config.PeltedorConfig
import java.util.Locale
import java.util.TimeZone
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.json

internal class DeviceInfoCollector(
    private val context: Context,
    private val userId: String,
    private val config: PeltedorConfig?
) : (JsonObjectBuilder) -> Unit {

    override fun invoke(params: JsonObjectBuilder) {
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast registers
        // nothing and returns the last battery intent, or null when none is available.
        @Suppress("DeprecatedCallableAddReplaceWith")
        val batteryStatus: Intent? = context.registerReceiver(
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )
        // The level is a percentage of scale: level 45 with scale 50 gives 90.0. A missing level
        // with the default scale of 100 gives -1.0, and no intent at all also gives -1.
        val batteryLevel = if (batteryStatus != null) {
            val level: Int = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale: Int = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            (level.toFloat() / scale.toFloat()) * 100.0f
        } else {
            -1f
        }
        with(params) { "battery_level" to batteryLevel }

        // The same sticky battery intent is read again, this time only for the charge status.
        @Suppress("DeprecatedCallableAddReplaceWith")
        val batteryStateIntent: Intent? = context.registerReceiver(
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )
        val batteryState: String = batteryStateIntent?.run {
            val status: Int = getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_NOT_CHARGING)
            // A full battery counts as charging. A missing status defaults to not charging, and a
            // null intent falls through the elvis to NOT_CHARGING as well.
            val isCharging: Boolean =
                status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
            if (isCharging) {
                "CHARGING"
            } else {
                "NOT_CHARGING"
            }
        } ?: "NOT_CHARGING"
        with(params) { "battery_state" to batteryState }

        val telephonyManager =
            context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // networkOperator is the numeric operator code of the registered network and can be empty,
        // for example with no SIM or in airplane mode.
        with(params) { "carrier_id" to telephonyManager.networkOperator }

        // Wi-Fi is checked first, and only when ACCESS_NETWORK_STATE is granted. A true result
        // maps to "WIFI", while false becomes null, so the elvis below falls through to the
        // cellular classification.
        val connectionType: String = when {
            // Get transports from NetworkCapabilities
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_NETWORK_STATE
            ) == PackageManager.PERMISSION_GRANTED -> {
                // Connected via Type Wifi
                val connManager =
                    context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // From API 23 the active network's capabilities decide; a null network or null
                // capabilities counts as not Wi-Fi.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val network: Network? = connManager.activeNetwork
                    val capabilities: NetworkCapabilities? =
                        connManager.getNetworkCapabilities(network)
                    capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                } else {
                    // Below API 23 the deprecated NetworkInfo type is compared instead; with no
                    // active network the result is not Wi-Fi.
                    @Suppress("DEPRECATION") val networkInfo = connManager.activeNetworkInfo
                    networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_WIFI
                }
            }
            else -> {
                false
            }
        }.let {
            if (it) {
                "WIFI"
            } else {
                null
            }
        } ?: when {
            // From Android 11 on, reading the data network type needs READ_PHONE_STATE
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < Build.VERSION_CODES.R -> {
                val networkTelephonyManager =
                    context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                // API 30 and up read dataNetworkType, older levels read the deprecated
                // networkType; both return a TelephonyManager NETWORK_TYPE constant.
                val networkType: Int =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        networkTelephonyManager.dataNetworkType
                    } else {
                        @Suppress("DEPRECATION") networkTelephonyManager.networkType
                    }

                // Constants are grouped by generation: NETWORK_TYPE_HSPAP gives "3G" and
                // NETWORK_TYPE_LTE gives "4G". Any constant not listed, including
                // NETWORK_TYPE_UNKNOWN, gives "UNKNOWN". A missing READ_PHONE_STATE grant on API
                // 30 and up also gives "UNKNOWN".
                when (networkType) {
                    TelephonyManager.NETWORK_TYPE_EDGE,
                    TelephonyManager.NETWORK_TYPE_GPRS,
                    TelephonyManager.NETWORK_TYPE_1xRTT,
                    TelephonyManager.NETWORK_TYPE_CDMA,
                    TelephonyManager.NETWORK_TYPE_IDEN,
                    -> "2G"
                    TelephonyManager.NETWORK_TYPE_EVDO_0,
                    TelephonyManager.NETWORK_TYPE_EVDO_A,
                    TelephonyManager.NETWORK_TYPE_EVDO_B,
                    TelephonyManager.NETWORK_TYPE_UMTS,
                    TelephonyManager.NETWORK_TYPE_EHRPD,
                    TelephonyManager.NETWORK_TYPE_HSDPA,
                    TelephonyManager.NETWORK_TYPE_HSUPA,
                    TelephonyManager.NETWORK_TYPE_HSPAP,
                    TelephonyManager.NETWORK_TYPE_TD_SCDMA,
                    TelephonyManager.NETWORK_TYPE_HSPA,
                    -> "3G"
                    TelephonyManager.NETWORK_TYPE_LTE,
                    TelephonyManager.NETWORK_TYPE_IWLAN,
                    TelephonyManager.NETWORK_TYPE_GSM,
                    -> "4G"
                    TelephonyManager.NETWORK_TYPE_NR -> "5G"
                    else -> "UNKNOWN"
                }
            }
            else -> "UNKNOWN"
        }
        with(params) { "connection_type" to connectionType }
        with(params) { "hardware_version" to Build.BOARD }
        with(params) { "headphone_plugged" to false } // TODO: Hard coded value
        // Height and width come from the current display metrics in pixels, so they follow the
        // current orientation.
        with(params) { "height" to context.resources.displayMetrics.heightPixels }
        with(params) { "id" to userId }
        // Matches userId against the configured test devices without regard to case. Both sides
        // are uppercased with the English locale, so the result doesn't depend on the device
        // language. A null config or null list gives false.
        with(params) {
            "is_test" to (
            config?.testDevices?.any {
                it.uppercase(Locale.ENGLISH) == userId.uppercase(Locale.ENGLISH)
            } ?: false
        ) }

        // Persistent id derived from ANDROID_ID, kept in its own preferences
        val sharedPrefsName = "stryly-id"
        // The key is the Base64 form of a fixed text, encoded with NO_WRAP so no line break is
        // appended. It is the same on every call, so later reads find the stored id.
        val sharedPrefsKey =
            Base64.encodeToString("stryly-was-here".toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE)

        // A new id is built only on the first call, or after this preferences file is cleared;
        // later calls return the stored value unchanged.
        var idValue = sharedPreferences.getString(sharedPrefsKey, null)
        if (idValue == null) {
            // ANDROID_ID is prefixed and then Base64-encoded, so the reported id is never the raw
            // ANDROID_ID value.
            val uniqueId = "stryly-" + Settings.Secure.getString(
                context.contentResolver, Settings.Secure.ANDROID_ID
            )

            idValue = Base64.encodeToString(
                uniqueId.toByteArray(Charsets.UTF_8), Base64.NO_WRAP
            )

            val editor = sharedPreferences.edit()
            editor.putString(sharedPrefsKey, idValue)
            // apply writes to disk asynchronously, but the in-memory value is visible to the next
            // getString at once.
            editor.apply()
        }

        with(params) { "unique_id" to idValue }

        // From API 24 the first entry of the locale list is used; before that, the single
        // deprecated locale. language holds only the language code, for example "en".
        val language = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0].language
        } else {
            @Suppress("DEPRECATION") context.resources.configuration.locale.language
        }
        with(params) { "language" to language }
        // The full locale string adds the country, for example "en_US" where language gave "en".
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0].toString()
        } else {
            @Suppress("DEPRECATION") context.resources.configuration.locale.toString()
        }
        with(params) { "locale" to locale }
        with(params) { "make" to Build.BRAND }
        with(params) { "model" to Build.MODEL }
        // Any orientation other than portrait, including undefined, is reported as LANDSCAPE.
        with(params) {
            "orientation" to (
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                "PORTRAIT"
            } else {
                "LANDSCAPE"
            }
        ) }
        // The os value is a nested JSON object built from PlatformInfo rather than a plain string.
        with(params) { "os" to json(PlatformInfo) }
        with(params) { "storage_bytes_available" to -1 }
        // The timezone is the default zone's id, for example "Europe/Berlin".
        with(params) { "timezone" to TimeZone.getDefault().id }
        with(params) { "width" to context.resources.displayMetrics.widthPixels }
    }
}
