/*
 * Saves each received value as a String in the owner's htmlMap under the entry's name.
 */
package app.resources

import android.webkit.ValueCallback

class HtmlCallback<T>(private val owner: HtmlCollector, private val key: HtmlCollector.Entry) : ValueCallback<T> {
    override fun onReceiveValue(value: T) {
        owner.htmlMap[key.name] = value as String
    }
}
