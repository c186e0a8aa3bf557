package app.config.client

import android.os.Build
import k1.a.z.w

internal object PlatformInfo : ((w) -> Unit) {

    override fun invoke(builder: w) {
        builder.c("name", "ANDROID")
        builder.c("version", Build.VERSION.RELEASE)
    }
}
