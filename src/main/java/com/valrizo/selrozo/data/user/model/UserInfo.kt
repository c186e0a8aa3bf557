/*
 * Parcels the session state: the user as a Serializable, which may be null, followed by the
 * location info written into the same Parcel. The companion reads them back in that order and
 * hands the location part to LocationInfo.CREATOR.
 */
package com.valrizo.selrozo.data.user.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.valrizo.selrozo.data.model.response.User

@Keep
data class UserInfo(
    val user: User?,
    val locationInfo: LocationInfo
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(user)
        locationInfo.writeToParcel(parcel, 0)
    }

    /**
     * True only when a user is present; location info exists either way.
     */
    val isLoggedIn: Boolean
        get() = user != null

    companion object CREATOR : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo {
            return UserInfo(
                parcel.readSerializable() as User?,
                LocationInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
