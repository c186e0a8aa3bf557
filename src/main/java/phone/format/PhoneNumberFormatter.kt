/*
 * Formats a phone number for display by first passing it through AppUtils.normalizePhone and then
 * grouping the result by its length into a parenthesized first block followed by spaced blocks.
 * Results shorter than four characters come back normalized but ungrouped.
 */
package phone.format

import app.util.AppUtils

class PhoneNumberFormatter {
    // Groups the digits as "(XXX) XXX XX XX", cutting off anything past the tenth digit
    fun formatPhoneNumber(phoneNumber: String): String {
        var text = AppUtils.normalizePhone(phoneNumber)
        // Below four characters there is nothing after the first block, so the text is returned
        // unchanged: "12" stays "12".
        if (text.length >= 4) {
            text = when {
                // For example, "12345" becomes "(123) 45".
                text.length in 4..6 -> "(${text.substring(0, 3)}) ${
                    text.substring(3, text.length)
                }"
                text.length in 7..8 -> "(${text.substring(0, 3)}) ${text.substring(3, 6)} ${
                    text.substring(6, text.length)
                }"
                // For example, "123456789" becomes "(123) 456 78 9", and "1234567890" becomes
                // "(123) 456 78 90".
                text.length in 9..10 -> "(${text.substring(0, 3)}) ${text.substring(3, 6)} ${
                    text.substring(6, 8)
                } ${text.substring(8, text.length)}"
                else -> "(${text.substring(0, 3)}) ${text.substring(3, 6)} ${
                    text.substring(6, 8)
                } ${text.substring(8, 10)}"
            }
        }
        return text
    }
}
