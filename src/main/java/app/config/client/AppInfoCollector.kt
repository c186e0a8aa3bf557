package app.config.client

import android.content.Context

internal class AppInfoCollector(private val context: Context) : (k1.a.z.w) -> Unit {

    /**
     * versionName can be null, and then "version" is written with a null value.
     */
    override fun invoke(params: k1.a.z.w) {
        params.c("bundle", context.packageName)
        params.c(
            "version",
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        )
    }
}
