package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable

import com.fentavio.peltedor.external.PeltedorExternalView

import k1.a.c_2
import k1.a.f
import k1.a.g
import k1.a.h
import k1.a.l
import k1.a.u
import k1.a.y.a1
import k1.a.y.f1_2
import k1.a.y.m0
import k1.a.y.s0
import k1.a.y.v

import n0.c.a.e

internal class PeltedorMediaItem : Parcelable {
    /**
     * url is the only field the serializer requires and the only non-null one.
     */
    val url: String
    val thumbnailUrl: String?
    var actionUrl: String?
    var layers: List<PeltedorLayerItem?>?
    var layersUrl: String?
    val html: String?
    val data: List<PeltedorDataItem>?
    val createDate: String?
    val createTime: Long?
    var externalView: PeltedorExternalView? = null

    constructor(
        url: String,
        thumbnailUrl: String? = null,
        actionUrl: String? = null,
        layers: List<PeltedorLayerItem?>? = null,
        layersUrl: String? = null,
        html: String? = null,
        data: List<PeltedorDataItem>? = null,
        createDate: String? = null
    ) {
        this.url = url
        this.thumbnailUrl = thumbnailUrl
        this.actionUrl = actionUrl
        this.layers = layers
        this.layersUrl = layersUrl
        this.html = html
        this.data = data
        this.createDate = createDate
        // createTime is null when createDate is null or the parse yields null.
        this.createTime = createDate?.run {
            e.a_2.g().parse(this)?.time
        }
    }

    // Used by the serializer: each bit of seen1 tells whether the matching field was decoded.
    constructor(
        seen1: Int,
        url: String?,
        thumbnailUrl: String?,
        actionUrl: String?,
        layers: List<PeltedorLayerItem?>?,
        layersUrl: String?,
        html: String?,
        data: List<PeltedorDataItem>?,
        createDate: String?,
        createTime: Long?,
        externalView: PeltedorExternalView?
    ) {
        // Bit 0 is url, the only required element. Absence throws h("url") rather than defaulting.
        if ((seen1 and 0x00000001) == 0) {
            throw h("url")
        }
        // Even with bit 0 set, a null url value throws here.
        this.url = url!!
        this.thumbnailUrl = if ((seen1 and 0x00000002) != 0) thumbnailUrl else null
        this.actionUrl = if ((seen1 and 0x00000004) != 0) actionUrl else null
        this.layers = if ((seen1 and 0x00000008) != 0) layers else null
        this.layersUrl = if ((seen1 and 0x00000010) != 0) layersUrl else null
        this.html = if ((seen1 and 0x00000020) != 0) html else null
        this.data = if ((seen1 and 0x00000040) != 0) data else null
        this.createDate = if ((seen1 and 0x00000080) != 0) createDate else null
        // A missing createTime falls back to the same parse of createDate as the primary
        // constructor. For example, seen1 = 0x81 (url and create_date only) gives a createTime
        // derived from createDate.
        this.createTime = if ((seen1 and 0x00000100) != 0) createTime else this.createDate?.run {
            e.a_2.g().parse(this)?.time
        }
        this.externalView = if ((seen1 and 0x00000200) != 0) externalView else null
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PeltedorMediaItem> = PeltedorMediaItemCreator()
    }

    class PeltedorMediaItemCreator :
        Parcelable.Creator<PeltedorMediaItem> {
        override fun createFromParcel(parcel: Parcel): PeltedorMediaItem {
            return PeltedorMediaItem(
                url = parcel.readString()!!,
                thumbnailUrl = parcel.readString(),
                actionUrl = parcel.readString(),
                layers = (if (parcel.readInt() != 0) List(parcel.readInt()) {if (parcel.readInt() != 0) PeltedorLayerItem.CREATOR.createFromParcel(parcel) else null} else null),
                layersUrl = parcel.readString(),
                html = parcel.readString(),
                data = (if (parcel.readInt() != 0) List(parcel.readInt()) {PeltedorDataItem.CREATOR.createFromParcel(parcel)} else null),
                createDate = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PeltedorMediaItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createTime and externalView take no part in equality, so items differing only in those
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PeltedorMediaItem) return false
        return url == other.url && thumbnailUrl == other.thumbnailUrl && actionUrl == other.actionUrl &&
            layers == other.layers && layersUrl == other.layersUrl && html == other.html &&
            data == other.data && createDate == other.createDate
    }

    /**
     * This uses the same fields as equals so equal items hash alike. Null fields contribute 0
     * before the next multiply by 31.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = result * 31 + (thumbnailUrl?.hashCode() ?: 0)
        result = result * 31 + (actionUrl?.hashCode() ?: 0)
        result = result * 31 + (layers?.hashCode() ?: 0)
        result = result * 31 + (layersUrl?.hashCode() ?: 0)
        result = result * 31 + (html?.hashCode() ?: 0)
        result = result * 31 + (data?.hashCode() ?: 0)
        result = result * 31 + (createDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PeltedorMediaItem(url=$url, thumbnailUrl=$thumbnailUrl, actionUrl=$actionUrl, layers=$layers, " +
            "layersUrl=$layersUrl, html=$html, data=$data, createDate=$createDate)"
    }

    /**
     * The write order must match the read order in createFromParcel exactly. createTime and
     * externalView are not written, so a copy read back has createTime recomputed from createDate
     * and externalView null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(thumbnailUrl)
        dest.writeString(actionUrl)
        // Layout is a 1/0 presence flag, then the size, then a 1/0 flag per element before each
        // non-null item, so null entries survive the trip.
        layers.also { layers -> if (layers != null) {dest.writeInt(1);dest.writeInt(layers.size);layers.forEach{if (it != null) {dest.writeInt(1);it.writeToParcel(dest, 0)} else dest.writeInt(0)}} else dest.writeInt(0) }
        dest.writeString(layersUrl)
        dest.writeString(html)
        // The data elements are non-null, so unlike layers there is no per-element flag after the
        // presence flag and size.
        data.also { data -> if (data != null) {dest.writeInt(1);dest.writeInt(data.size);data.forEach{it.writeToParcel(dest, 0)}} else dest.writeInt(0) }
        dest.writeString(createDate)

    }

    object PeltedorMediaItemSerializer : v<PeltedorMediaItem> {
        @JvmField
        val descriptor: l =
            a1("com.fentavio.peltedor.data.PeltedorMediaItem", this, 10).apply {
                g("url", false)
                g("thumbnail_url", true)
                g("action_url", true)
                g("layers", true)
                g("layers_url", true)
                g("html", true)
                g("data", true)
                g("create_date", true)
                g("createTime", true)
                g("externalView", true)
            }

        override fun a(): l = descriptor

        /**
         * The order must follow the descriptor indices. Every element except url is wrapped as
         * nullable.
         */
        override fun c(): Array<g<*>> =
            arrayOf(
                f1_2.b,
                s0(f1_2.b),
                s0(f1_2.b),
                s0(k1.a.y.d(j1.b0.p.b.x0.m.l1.a_2.W(PeltedorLayerItem.Companion))),
                s0(f1_2.b),
                s0(f1_2.b),
                s0(k1.a.y.d(PeltedorDataItem.PeltedorDataItemSerializer)),
                s0(f1_2.b),
                s0(m0.b),
                s0(c_2(PeltedorExternalView::class))
            )

        override fun e(
            decoder: k1.a.d
        ): PeltedorMediaItem {
            var `url$1`: String? = null
            var `url$2`: String? = null
            var `actionUrl$1`: String? = null
            var `layers$1`: List<PeltedorLayerItem?>? = null
            var `layersUrl$1`: String? = null
            var `html$1`: String? = null
            var `data$1`: List<PeltedorDataItem>? = null
            var `createDate$1`: String? = null
            var `createTime$1`: Long? = null
            var `externalView$1`: PeltedorExternalView? = null
            var seen1 = 0
            val input: k1.a.a_2 = decoder.a(descriptor)
            // This branch reads every element in order in one pass and sets all ten bits.
            if (input.u()) {
                `url$1` = input.k(descriptor, 0)
                seen1 = seen1 or 0x00000001
                `url$2` = input.q(descriptor, 1, f1_2.b) as String?
                seen1 = seen1 or 0x00000002
                `actionUrl$1` = input.q(descriptor, 2, f1_2.b) as String?
                seen1 = seen1 or 0x00000004
                `layers$1` = input.q(descriptor, 3, k1.a.y.d(j1.b0.p.b.x0.m.l1.a_2.W(PeltedorLayerItem.Companion))) as List<PeltedorLayerItem?>?
                seen1 = seen1 or 0x00000008
                `layersUrl$1` = input.q(descriptor, 4, f1_2.b) as String?
                seen1 = seen1 or 0x00000010
                `html$1` = input.q(descriptor, 5, f1_2.b) as String?
                seen1 = seen1 or 0x00000020
                `data$1` = input.q(descriptor, 6, k1.a.y.d(PeltedorDataItem.PeltedorDataItemSerializer)) as List<PeltedorDataItem>?
                seen1 = seen1 or 0x00000040
                `createDate$1` = input.q(descriptor, 7, f1_2.b) as String?
                seen1 = seen1 or 0x00000080
                `createTime$1` = input.q(descriptor, 8, m0.b) as Long?
                seen1 = seen1 or 0x00000100
                `externalView$1` = input.q(descriptor, 9, c_2(PeltedorExternalView::class)) as PeltedorExternalView?
                seen1 = seen1 or 0x00000200
            } else {
                // Indices arrive in any order until -1. An index outside 0..9 throws u(index).
                var done = false
                while (!done) {
                    val index = input.d(descriptor)
                    when (index) {
                        -1 -> {
                            done = true
                        }

                        0 -> {
                            `url$1` = input.k(descriptor, 0)
                            seen1 = seen1 or 0x00000001
                        }

                        1 -> {
                            `url$2` = if ((seen1 and 0x00000002) != 0) input.I(descriptor,
                                    1, f1_2.b, `url$2`) as String? else input.q(descriptor, 1, f1_2.b) as String?
                            seen1 = seen1 or 0x00000002
                        }

                        2 -> {
                            `actionUrl$1` = if ((seen1 and 0x00000004) != 0) input.I(descriptor,
                                2, f1_2.b, `actionUrl$1`) as String? else input.q(descriptor, 2, f1_2.b) as String?
                            seen1 = seen1 or 0x00000004
                        }

                        3 -> {
                            `layers$1` = if ((seen1 and 0x00000008) != 0) input.I(descriptor,
                                3,
                                k1.a.y.d(j1.b0.p.b.x0.m.l1.a_2.W(PeltedorLayerItem.Companion)), `layers$1`) as List<PeltedorLayerItem?>? else input.q(descriptor,
                                3,
                                k1.a.y.d(j1.b0.p.b.x0.m.l1.a_2.W(PeltedorLayerItem.Companion))) as List<PeltedorLayerItem?>?
                            seen1 = seen1 or 0x00000008
                        }

                        4 -> {
                            `layersUrl$1` = if ((seen1 and 0x00000010) != 0) input.I(descriptor,
                                4, f1_2.b, `layersUrl$1`) as String? else input.q(descriptor, 4, f1_2.b) as String?
                            seen1 = seen1 or 0x00000010
                        }

                        5 -> {
                            `html$1` = if ((seen1 and 0x00000020) != 0) input.I(descriptor,
                                5, f1_2.b, `html$1`) as String? else input.q(descriptor, 5, f1_2.b) as String?
                            seen1 = seen1 or 0x00000020
                        }

                        6 -> {
                            `data$1` = if ((seen1 and 0x00000040) != 0) input.I(descriptor,
                                6,
                                k1.a.y.d(PeltedorDataItem.PeltedorDataItemSerializer), `data$1`) as List<PeltedorDataItem>? else input.q(descriptor,
                                6,
                                k1.a.y.d(PeltedorDataItem.PeltedorDataItemSerializer)) as List<PeltedorDataItem>?
                            seen1 = seen1 or 0x00000040
                        }

                        7 -> {
                            `createDate$1` = if ((seen1 and 0x00000080) != 0) input.I(descriptor,
                                7, f1_2.b, `createDate$1`) as String? else input.q(descriptor, 7, f1_2.b) as String?
                            seen1 = seen1 or 0x00000080
                        }

                        8 -> {
                            `createTime$1` = if ((seen1 and 0x00000100) != 0) input.I(descriptor,
                                8, m0.b, `createTime$1`) as Long? else input.q(descriptor, 8, m0.b) as Long?
                            seen1 = seen1 or 0x00000100
                        }

                        9 -> {
                            `externalView$1` = if ((seen1 and 0x00000200) != 0) input.I(descriptor,
                                9, c_2(PeltedorExternalView::class), `externalView$1`) as PeltedorExternalView? else input.q(
                                descriptor,
                                9, c_2(PeltedorExternalView::class)) as PeltedorExternalView?
                            seen1 = seen1 or 0x00000200
                        }

                        else -> throw u(index)
                    }
                }
            }
            // The structure is closed before the object is built, so a missing url surfaces only
            // after the whole input is consumed.
            input.b(descriptor)

            return PeltedorMediaItem(
                seen1,
                `url$1`, `url$2`,
                `actionUrl$1`,
                `layers$1`, `layersUrl$1`,
                `html$1`, `data$1`, `createDate$1`, `createTime$1`, `externalView$1`
            )
        }

        override fun d(
            decoder: k1.a.d,
            old: PeltedorMediaItem
        ): PeltedorMediaItem = j1.b0.p.b.x0.m.l1.a_2.f0(this, decoder)

        // Optional fields still holding their default value are written only when the format asks for defaults.
        override fun b(
            encoder: f,
            value: PeltedorMediaItem
        ) {
            val output: k1.a.b_2 = encoder.a(descriptor)
            output.o(descriptor, 0, value.url)
            // The remaining elements are all nullable, with null as the default, and follow the
            // same rule: write when non-null or when the format asks for defaults.
            if (value.thumbnailUrl != null || output.B(descriptor, 1)) {
                output.u(descriptor, 1, f1_2.b, value.thumbnailUrl)
            }
            if (value.actionUrl != null || output.B(descriptor, 2)) {
                output.u(descriptor, 2, f1_2.b, value.actionUrl)
            }
            if (value.layers != null || output.B(descriptor, 3)) {
                output.u(descriptor, 3, k1.a.y.d(j1.b0.p.b.x0.m.l1.a_2.W(PeltedorLayerItem.Companion)), value.layers)
            }
            if (value.layersUrl != null || output.B(descriptor, 4)) {
                output.u(descriptor, 4, f1_2.b, value.layersUrl)
            }
            if (value.html != null || output.B(descriptor, 5)) {
                output.u(descriptor, 5, f1_2.b, value.html)
            }
            if (value.data != null || output.B(descriptor, 6)) {
                output.u(descriptor, 6, k1.a.y.d(PeltedorDataItem.PeltedorDataItemSerializer), value.data)
            }
            if (value.createDate != null || output.B(descriptor, 7)) {
                output.u(descriptor, 7, f1_2.b, value.createDate)
            }
            val defaultCreateTime: Long? = value.createDate?.run {
                e.a_2.g().parse(this)?.time
            }
            // createTime is written only when it differs from what parsing createDate gives,
            // because on decode a missing createTime is rebuilt from createDate. A round trip
            // therefore keeps the value either way.
            if (value.createTime != defaultCreateTime || output.B(descriptor, 8)) {
                output.u(descriptor, 8, m0.b, value.createTime)
            }
            if (value.externalView != null || output.B(descriptor, 9)) {
                output.u(descriptor, 9, c_2(PeltedorExternalView::class), value.externalView)
            }
            output.b(descriptor)
        }

    }

}
