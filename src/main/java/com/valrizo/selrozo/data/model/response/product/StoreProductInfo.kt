/*
 * Holds one product as a store offers it: prices, quantity stepping rules, units of measure, sale
 * status, category path, images, tags, badges and grouped properties, all in one immutable value.
 * Apart from the enums' toString, it has no behaviour beyond what a data class provides, such as
 * equality and copy. Because it implements java.io.Serializable, Java serialization can write an
 * instance only if every value it references is serializable at runtime.
 */
package com.valrizo.selrozo.data.model.response.product

import androidx.annotation.Keep
import com.branotra.sm.data.product.ProductPropertyInfo
import com.valrizo.selrozo.data.model.response.Badge
import com.valrizo.selrozo.data.model.response.CategoryTree
import java.io.Serializable

/**
 * Keep stops R8 or ProGuard from removing or renaming the class and its members, so code that
 * finds them by name, such as reflection, still works.
 */
@Keep
data class StoreProductInfo(
    val alternativeUnit: AlternativeUnitEnum,
    val alternativeUnitIncrementAmount: Int,
    val alternativeUnitMaxAmount: Int,
    val alternativeUnitValue: Int,
    val basePrice: Int,
    val brand: BrandInfo,
    val category: CategoryInfo,
    val categoryAscendants: List<CategoryTree>,
    val description: String,
    val discountDescriptions: List<String>,
    val discounts: Map<String, List<String>>,
    val externalCategoryId: String,
    val id: Long,
    val images: List<ImageUrls>,
    val incrementAmount: Int,
    val loyaltyPrice: Int,
    val maxAmount: Int,
    val name: String,
    val newProduct: Boolean,
    val regularPrice: Int,
    val salePrice: Int,
    val sku: String,
    val status: StatusEnum,
    val storeId: Long,
    val productTags: List<TagInfo>,
    val unit: UnitEnum,
    val unitAmount: Int,
    val initialIncrementAmount: Int,
    val alternativeUnitInitialIncrementAmount: Int,
    val badges: List<Badge>,
    val isMigroskop: Boolean,
    val prettyName: String,
    val propertyInfosMap: Map<String, List<ProductPropertyInfo>>
) : Serializable {

    /**
     * This is the type of the unit field, and each constant's value equals its name.
     */
    enum class UnitEnum(val value: String) {

        PIECE(value = "PIECE"),
        GRAM(value = "GRAM"),
        MILLILITER(value = "MILLILITER"),
        BUNCH(value = "BUNCH"),
        MILLIMETER(value = "MILLIMETER"),
        SET(value = "SET"),
        TOME(value = "TOME"),
        SACK(value = "SACK"),
        SQUARE_MILLIMETER(value = "SQUARE_MILLIMETER"),
        CUBIC_MILLIMETER(value = "CUBIC_MILLIMETER"),
        ROLL(value = "ROLL"),
        PACKET(value = "PACKET");

        override fun toString(): String {
            return value
        }
    }

    /**
     * This is the product's sale state, and toString returns value, which matches the constant
     * name.
     */
    enum class StatusEnum(val value: String) : Serializable {

        WAITING(value = "WAITING"),
        IN_SALE(value = "IN_SALE"),
        STOCK_OUT(value = "STOCK_OUT"),
        SEASON_OUT(value = "SEASON_OUT"),
        DELIST(value = "DELIST");

        override fun toString(): String {
            return value
        }
    }

    /**
     * It has the same constants as UnitEnum but is a separate type, so converting between the two
     * needs an explicit mapping.
     */
    enum class AlternativeUnitEnum(val value: String) {

        PIECE(value = "PIECE"),
        GRAM(value = "GRAM"),
        MILLILITER(value = "MILLILITER"),
        BUNCH(value = "BUNCH"),
        MILLIMETER(value = "MILLIMETER"),
        SET(value = "SET"),
        TOME(value = "TOME"),
        SACK(value = "SACK"),
        SQUARE_MILLIMETER(value = "SQUARE_MILLIMETER"),
        CUBIC_MILLIMETER(value = "CUBIC_MILLIMETER"),
        ROLL(value = "ROLL"),
        PACKET(value = "PACKET");

        override fun toString(): String {
            return value
        }
    }

}
