/*
 * Pairs a nullable value with its validation, which defaults to Invalid with an empty message.
 */
package app.checkout.payment.paymentchoice.listeners

class ValidatedValue<Type>(
    var value: Type?,
    var validation: Validation = Validation.Invalid("")
) {

    sealed class Validation {
        object Valid : Validation()

        class Invalid(val message: String = "") : Validation()
    }
}
