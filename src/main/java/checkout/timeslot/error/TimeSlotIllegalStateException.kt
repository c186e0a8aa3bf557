/*
 * One internal IllegalStateException singleton with no message, so every throw reuses the same
 * instance.
 */
package checkout.timeslot.error

internal object TimeSlotIllegalStateException : IllegalStateException()
