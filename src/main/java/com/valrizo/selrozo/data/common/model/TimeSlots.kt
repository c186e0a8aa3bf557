/*
 * Carries the available delivery dates, each mapped to its list of TimeSlotInterval, across Parcel
 * boundaries, along with the first free date and slot and the instant delivery settings. For the
 * map, writeToParcel writes a presence flag and an entry count, then for each entry a serialized
 * Date key, the list size and each interval through that interval's own writeToParcel.
 * TimeSlotsCreator reads all of this back in exactly the same order.
 */
package com.valrizo.selrozo.data.common.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable
import java.util.Date

@Keep
data class TimeSlots(
        var dateTimeSlotMap: LinkedHashMap<Date, List<TimeSlotInterval>>?,
        var firstAvailableDate: Date?,
        var firstAvailableTimeSlot: TimeSlotInterval?,
        var instantDelivery: Boolean,
        var instantDeliveryDurationInMins: Int,
        var instantDeliveryFee: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    class TimeSlotsCreator : Parcelable.Creator<TimeSlots> {
        override fun createFromParcel(parcel: Parcel): TimeSlots {

            var timeSlotsMap: LinkedHashMap<Date, List<TimeSlotInterval>>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // Presizes the map with the written entry count, and as a LinkedHashMap it
                // restores the entries in the order they were written.
                timeSlotsMap = LinkedHashMap(size)
                (0 until size).forEach { _ ->
                    val key = parcel.readSerializable() as? Date
                    val innerSize = parcel.readInt()
                    val timeSlots = ArrayList<TimeSlotInterval>(innerSize)
                    (0 until innerSize).forEach { _ ->
                        timeSlots.add(TimeSlotInterval.CREATOR.createFromParcel(parcel))
                    }
                    // key!! throws if the serialized key does not read back as a Date.
                    timeSlotsMap[key!!] = timeSlots
                }
            }
            // Constructor arguments are evaluated left to right, matching the write order after
            // the map: date, flagged slot, instant flag, duration, fee.
            val timeSlots = TimeSlots(
                    timeSlotsMap,
                    parcel.readSerializable() as? Date,
                    if (parcel.readInt() != 0) TimeSlotInterval.CREATOR.createFromParcel(parcel) else null,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt()
            )
            return timeSlots
        }

        override fun newArray(size: Int): Array<TimeSlots?> {
            return arrayOfNulls(size)
        }

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (dateTimeSlotMap != null) {
            parcel.writeInt(1)
            // The createFromParcel loop runs over this key count. For example, two dates with 3
            // and 1 intervals write 1, 2, date, 3, three intervals, date, 1, one interval.
            parcel.writeInt(dateTimeSlotMap!!.keys.size)
            for ((k, v) in dateTimeSlotMap!!) {
                parcel.writeSerializable(k as Serializable)
                parcel.writeInt(v.size)
                for (item in v) {
                    item.writeToParcel(parcel, 0)
                }
            }
        } else
            parcel.writeInt(0)
        // Written without a flag, because writeSerializable records null itself.
        parcel.writeSerializable(firstAvailableDate)
        if (firstAvailableTimeSlot != null) {
            parcel.writeInt(1)
            firstAvailableTimeSlot?.writeToParcel(parcel, 0)
        } else
            parcel.writeInt(0)
        // instantDelivery is stored as 1 or 0 and is read back as true for any nonzero value.
        parcel.writeInt(if (instantDelivery) 1 else 0)
        parcel.writeInt(instantDeliveryDurationInMins)
        parcel.writeInt(instantDeliveryFee)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeSlots> = TimeSlotsCreator()
    }
}
