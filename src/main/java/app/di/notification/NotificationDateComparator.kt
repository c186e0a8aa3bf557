/*
 * Orders messages by date string, descending, comparing text rather than numbers.
 */
package app.di.notification

import app.tracking.InboxMessage

object NotificationDateComparator : Comparator<InboxMessage>{
    override fun compare(first: InboxMessage, other: InboxMessage): Int {
        return other.messageDate.toString().compareTo((first.messageDate.toString()))
    }
}
