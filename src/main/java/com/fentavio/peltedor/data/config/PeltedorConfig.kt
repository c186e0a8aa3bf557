package com.fentavio.peltedor.data.config

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields are nullable and default to null, so either JSON key may be absent.
 */
@Parcelize
@Serializable
data class PeltedorConfig(
    @SerialName("test_devices") var testDevices: List<String>? = null,
    @SerialName("update_time") var updateTime: Long? = null
) : Parcelable
