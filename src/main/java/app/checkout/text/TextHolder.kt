/*
 * Holds one mutable string, empty until assigned, that TextSource reads.
 */
package app.checkout.text

class TextHolder {
    var text: String = ""
}
