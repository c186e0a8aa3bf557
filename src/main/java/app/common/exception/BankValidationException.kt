/*
 * An illegal-state exception with no message that carries a boolean isBankValidation flag.
 */
package app.common.exception

class BankValidationException(val isBankValidation: Boolean) : IllegalStateException()
