/*
 * Logs the outcome of EmojiCompat initialization under a shared tag, a debug line on success and
 * an error line on failure, after running the base callback.
 */
package story.view.handlers

import android.util.Log
import androidx.emoji.text.EmojiCompat

internal class EmojiInitCallback : EmojiCompat.InitCallback() {
    override fun onInitialized() {
        super.onInitialized()
        Log.d("[Peltedor] ", "EmojiCompat initialized")
    }

    override fun onFailed(throwable: Throwable?) {
        super.onFailed(throwable)
        Log.e("[Peltedor] ", "EmojiCompat initialization failed")
    }
}
