/*
 * Carries one delivery time slot's fields across Android process or component boundaries by
 * flattening them into a Parcel. writeToParcel and TimeSlotIntervalCreator.createFromParcel must
 * visit the twelve fields in the same order, because a Parcel holds no field names. Each nullable
 * number or boolean is preceded by an int flag, 1 for present and 0 for null, while the three
 * strings are written directly. The CREATOR field exposes the creator to the Android framework and
 * to TimeSlots, which nests these records inside its own parcel.
 */
package com.valrizo.selrozo.data.common.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TimeSlotInterval(
        val id: Long?,
        val active: Boolean?,
        val timeSlot: String?,
        val serviceAreaTimeSlotId: Long?,
        val finishHour: Int?,
        val startHour: Int?,
        val message: String?,
        val deliveryPrice: Int?,
        val districtTimeSlotId: Long?,
        val day: String?,
        val lastOrderHour: Int?,
        val regionId: Long?)
    : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } else
            parcel.writeInt(0)
        // When present, active takes two ints: the flag, then 1 or 0 for the value. So id null and
        // active true write 0, 1, 1.
        if (active != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (active) 1 else 0)
        } else
            parcel.writeInt(0)

        // Strings need no flag, since Parcel.writeString records null itself.
        parcel.writeString(timeSlot)
        if (serviceAreaTimeSlotId != null) {
            parcel.writeInt(1)
            parcel.writeLong(serviceAreaTimeSlotId)
        } else
            parcel.writeInt(0)
        if (finishHour != null) {
            parcel.writeInt(1)
            parcel.writeInt(finishHour)
        } else
            parcel.writeInt(0)
        if (startHour != null) {
            parcel.writeInt(1)
            parcel.writeInt(startHour)
        } else
            parcel.writeInt(0)
        parcel.writeString(message)
        if (deliveryPrice != null) {
            parcel.writeInt(1)
            parcel.writeInt(deliveryPrice)
        } else
            parcel.writeInt(0)
        if (districtTimeSlotId != null) {
            parcel.writeInt(1)
            parcel.writeLong(districtTimeSlotId)
        } else
            parcel.writeInt(0)
        parcel.writeString(day)
        if (lastOrderHour != null) {
            parcel.writeInt(1)
            parcel.writeInt(lastOrderHour)
        } else
            parcel.writeInt(0)
        if (regionId != null) {
            parcel.writeInt(1)
            parcel.writeLong(regionId)
        } else
            parcel.writeInt(0)
    }

    class TimeSlotIntervalCreator : Parcelable.Creator<TimeSlotInterval> {
        override fun createFromParcel(parcel: Parcel): TimeSlotInterval {
            // Each leading readInt consumes the presence flag before the value is read, so the
            // argument order here must mirror writeToParcel. Kotlin evaluates named arguments in
            // the order they are written.
            val timeSlotInterval = TimeSlotInterval(
                    id = if (parcel.readInt() == 0) null else parcel.readLong(),
                    active = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    timeSlot = parcel.readString(),
                    serviceAreaTimeSlotId = if (parcel.readInt() == 0) null else parcel.readLong(),
                    finishHour = if (parcel.readInt() == 0) null else parcel.readInt(),
                    startHour = if (parcel.readInt() == 0) null else parcel.readInt(),
                    message = parcel.readString(),
                    deliveryPrice = if (parcel.readInt() == 0) null else parcel.readInt(),
                    districtTimeSlotId = if (parcel.readInt() == 0) null else parcel.readLong(),
                    day = parcel.readString(),
                    lastOrderHour = if (parcel.readInt() == 0) null else parcel.readInt(),
                    regionId = if (parcel.readInt() == 0) null else parcel.readLong()
            )
            return timeSlotInterval
        }

        /**
         * Returns an array of nulls for the caller to fill.
         */
        override fun newArray(size: Int): Array<TimeSlotInterval?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeSlotInterval> = TimeSlotIntervalCreator()
    }
}
