/*
 * Flattens an optional service area type, id, display name and delivery model into a Parcel, and
 * CREATOR rebuilds them in the same field order. Each nullable enum or Long is preceded by an int
 * flag, 1 when present and 0 when null, so the reader knows whether a value follows. Enums travel
 * by their constant name.
 */
package com.valrizo.selrozo.data.user.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import androidx.annotation.Keep
import com.valrizo.selrozo.data.model.DeliveryModel
import com.valrizo.selrozo.data.model.ServiceArea

@Keep
data class LocationInfo(
    val serviceAreaObjectType: ServiceArea?,
    val serviceAreaObjectId: Long?,
    val fullServiceAreaObjectName: String?,
    val storeDeliveryModel: DeliveryModel?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (serviceAreaObjectType != null) {
            parcel.writeInt(1)
            // The enum is stored by name, so createFromParcel resolves it with valueOf, which
            // throws for a name that is not a constant.
            parcel.writeString(serviceAreaObjectType.name)
        } else {
            parcel.writeInt(0)
        }

        if (serviceAreaObjectId != null) {
            parcel.writeInt(1)
            parcel.writeLong(serviceAreaObjectId)
        } else {
            parcel.writeInt(0)
        }

        // writeString accepts null directly, so the name needs no presence flag.
        parcel.writeString(fullServiceAreaObjectName)

        if (storeDeliveryModel != null) {
            parcel.writeInt(1)
            parcel.writeString(storeDeliveryModel.name)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Creator<LocationInfo> = object : Creator<LocationInfo> {
            override fun createFromParcel(parcel: Parcel): LocationInfo {
                // Arguments are evaluated left to right, which matches the write order: flag then
                // type, flag then id, the name, then flag and delivery model.
                return LocationInfo(
                    if (parcel.readInt() != 0) ServiceArea.valueOf(parcel.readString()!!) else null,
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) DeliveryModel.valueOf(parcel.readString()!!) else null
                )
            }

            override fun newArray(size: Int): Array<LocationInfo?> {
                return arrayOfNulls(size)
            }
        }
    }


}
