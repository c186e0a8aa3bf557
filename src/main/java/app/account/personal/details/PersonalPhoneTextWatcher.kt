/*
 * Rewrites the phone field while the user types whenever its first digit is not 5.
 */
package app.account.personal.details

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText
import app.core.ResourceIds
import com.valrizo.selrozo.account.settings.personal.PersonalDetailsFragment

class PersonalPhoneTextWatcher(val fragment: PersonalDetailsFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val phone = (fragment.findCachedViewById(ResourceIds.etPhone) as TextInputEditText).text.toString()
        if (phone.isEmpty()) return
        // A change that inserts no characters, such as a deletion, is left alone, so the field can
        // be cleared.
        if (count == 0) return
        // The phone number has to start with 5: the first digit is replaced otherwise.
        if (!phone.startsWith("5")) {
            (fragment.findCachedViewById(ResourceIds.etPhone) as TextInputEditText).setText("5${phone.substring(1)}")
            // setText calls this watcher again, but the new text starts with 5, so it stops there.
            // For example, typing 7 into an empty field yields "5", with the cursor placed after
            // it.
            if (start == 0) {
                (fragment.findCachedViewById(ResourceIds.etPhone) as TextInputEditText).setSelection(1)
            }
        }
    }

}
