/*
 * Keeps an editable field formatted as a phone number. After each edit it reformats the whole text
 * with PhoneNumberFormatter and writes it back, using the formatting flag to skip the change
 * events that its own write raises.
 */
package phone.format

import android.text.Editable
import android.text.TextWatcher

class PhoneNumberTextWatcher : TextWatcher {
    private val formatter = PhoneNumberFormatter()
    // Set while the text is being replaced, so the replacement does not trigger formatting again
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (formatting) return
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (formatting) return
    }

    @Synchronized
    override fun afterTextChanged(s: Editable) {
        if (formatting) return
        formatting = true
        val text = formatter.formatPhoneNumber(s.toString())
        // Replacing the full contents fires this watcher again, but the flag set above makes that
        // nested call return at once.
        s.replace(0, s.length, text, 0, text.length)
        formatting = false
    }
}
