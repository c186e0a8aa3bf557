/*
 * Builds a fingerprint of the app's signing certificates. Each signature is hashed with SHA1,
 * encoded in Base64, and the results are joined with colons. A failed package lookup or a missing
 * hash algorithm returns an empty string.
 */
package app.security

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SignatureHasher {

    @JvmStatic
    fun getSignatureHash(ctx: Context): String {

        try {
            val packageInfo = ctx.packageManager.getPackageInfo(
                ctx.packageName,
                PackageManager.GET_SIGNATURES
            )
            val signatures = packageInfo.signatures
            val buf = StringBuilder()

            for (sig in signatures) {
                // Hashable version of signature
                val bd = MessageDigest.getInstance("SHA1")
                bd.update(sig.toByteArray())
                // Flag 0 is Base64.DEFAULT, which ends the text with a line break, so each hash
                // keeps a newline before its colon.
                val hashStr = Base64.encodeToString(bd.digest(), 0)
                buf.append(hashStr).append(":")
            }

            var allHashes = buf.toString()

            // Drops the trailing colon. With no signatures the buffer stays empty and the result
            // is an empty string.
            if (buf.isNotEmpty()) {
                allHashes = allHashes.substring(0, buf.length - 1)
            }

            return allHashes

        } catch (e: PackageManager.NameNotFoundException) {
            return ""
        } catch (e2: NoSuchAlgorithmException) {
            return ""
        }

    }
}
