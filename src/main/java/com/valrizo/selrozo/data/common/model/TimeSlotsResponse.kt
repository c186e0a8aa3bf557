/*
 * Holds delivery time-slot availability and instant-delivery terms, and converts them to and from
 * an Android Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order: the slot map (presence flag, entry count, then each key with its counted list), the date,
 * the optional first slot (presence flag), and three ints. Each interval is written and read by
 * TimeSlotInterval's own parcel methods. The LinkedHashMap keeps the key order through the round
 * trip.
 */
package com.valrizo.selrozo.data.common.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Date

@Keep
data class TimeSlotsResponse(
    var dateTimeSlotMap: LinkedHashMap<String, MutableList<TimeSlotInterval>>?,
    var firstAvailableDate: Date?,
    var firstAvailableTimeSlot: TimeSlotInterval?,
    var instantDelivery: Boolean,
    var instantDeliveryDurationInMins: Int,
    var instantDeliveryFee: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 1 or 0 marks whether the map exists, so the reader knows whether any count
        // follows.
        dateTimeSlotMap?.let {
            dest.writeInt(1)
            dest.writeInt(dateTimeSlotMap!!.size)
            it.forEach { map ->
                dest.writeString(map.key)
                // Each list is preceded by its size so the reader knows how many intervals belong
                // to this key before reading the next key.
                dest.writeInt(map.value.size)
                map.value.forEach { timeInterval ->
                    timeInterval.writeToParcel(dest, 0)
                }
            }
        } ?: dest.writeInt(0)

        // The date goes in as a Serializable, which also carries a null value.
        dest.writeSerializable(firstAvailableDate)

        firstAvailableTimeSlot?.let {
            dest.writeInt(1)
            firstAvailableTimeSlot!!.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)

        // Stored as 1 or 0; the reader treats any nonzero value as true.
        dest.writeInt(if (instantDelivery) 1 else 0)
        dest.writeInt(instantDeliveryDurationInMins)
        dest.writeInt(instantDeliveryFee)
    }

    companion object CREATOR : Parcelable.Creator<TimeSlotsResponse> {
        override fun createFromParcel(parcel: Parcel): TimeSlotsResponse {
            // Reads must follow writeToParcel's order exactly; a mismatch shifts every later read
            // onto the wrong bytes.
            val hm = if (parcel.readInt() != 0) {
                val size = parcel.readInt()

                val map = LinkedHashMap<String, MutableList<TimeSlotInterval>>(size)

                // When size is 0 the range 1..0 is empty, so an empty map is returned; the same
                // holds for empty slot lists.
                for (i in 1..size) {
                    val key = parcel.readString()
                    val tempList = mutableListOf<TimeSlotInterval>()
                    val tempListSize = parcel.readInt()
                    for (j in 1..tempListSize) {
                        tempList.add(TimeSlotInterval.CREATOR.createFromParcel(parcel))
                    }
                    // Keys were written from non-null String map keys, so a null here means the
                    // parcel is out of step, and the assertion throws.
                    map[key!!] = tempList
                }
                map
            } else {
                null
            }

            val date = parcel.readSerializable() as Date?

            val timeSlot = if (parcel.readInt() != 0) {
                TimeSlotInterval.CREATOR.createFromParcel(parcel)
            } else {
                null
            }

            val instantDelivery =
                parcel.readInt() != 0
            val instantDeliveryDurationInMins = parcel.readInt()
            val instantDeliveryFee = parcel.readInt()

            return TimeSlotsResponse(
                hm,
                date,
                timeSlot,
                instantDelivery,
                instantDeliveryDurationInMins,
                instantDeliveryFee
            )
        }

        override fun newArray(size: Int): Array<TimeSlotsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
