package com.fentavio.peltedor.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * String key/value pair that can go in a Bundle and be encoded with kotlinx.serialization.
 */
@Parcelize
@Serializable
data class PeltedorDataItem(
    val key: String,
    val value: String
) : Parcelable
