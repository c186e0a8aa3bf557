/*
 * Converts three kinds of product response into ProductModel. Order items and cart items carry a
 * SimpleProduct and go through getProductModel, while store products are copied field by field.
 * The methods that take a CartInfo then lay cart state over each model by looking up the product
 * id first among cart lines and then among bucket entries. A cart match copies amount, unit, note
 * and line id; a bucket-only match sets the bucket flag; no match sets the amount to 0. All
 * methods are static and share no state, and the list methods return a new ArrayList, except
 * fillCartInfo, which edits and returns the list it was given.
 */
package com.valrizo.selrozo.data.model.converter;

import com.valrizo.selrozo.data.model.ProductModel;
import com.valrizo.selrozo.data.model.Unit;
import com.valrizo.selrozo.data.model.response.cart.BucketItem;
import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.data.model.response.cart.CartItem;
import com.valrizo.selrozo.data.model.response.cart.CartItemInfo;
import com.valrizo.selrozo.data.model.response.cart.SimpleProduct;
import com.valrizo.selrozo.data.model.response.order.OrderItemInfo;
import com.valrizo.selrozo.data.model.response.product.BrandInfo;
import com.valrizo.selrozo.data.model.response.product.ImageUrls;
import com.valrizo.selrozo.data.model.response.product.StoreProductInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductConverter {

    /**
     * A null list gives an empty list. Each model keeps the amount, unit, note and line id of its
     * own order line, with no lookup against the current cart.
     */
    public static List<ProductModel> convertToProductModels(List<OrderItemInfo> orderItemInfoList) {
        ArrayList<ProductModel> modelList = new ArrayList<>();
        if (orderItemInfoList != null) {
            for (OrderItemInfo each : orderItemInfoList) {
                ProductModel productModel = convertToProductModel(each);
                modelList.add(productModel);
            }
        }
        return modelList;
    }

    /**
     * Changes each model in place and returns the same list. A cart match wins over a bucket
     * match. A bucket-only match sets the flag but keeps any earlier cart amount, unit, note and
     * line id, while no match resets only cartAmount to 0 and the flag to false. With a null
     * cartInfo both lookups return null, so every model ends with cartAmount 0.
     */
    public static List<ProductModel> fillCartInfo(List<ProductModel> productList, CartInfo cartInfo) {
        for (ProductModel each : productList) {
            CartItemInfo matchingCartItem = getMatchingCartItem(each, cartInfo);
            BucketItem matchingBucketItem = getMatchingBucketItem(each, cartInfo);
            if (matchingCartItem != null) {
                each.setCartAmount(matchingCartItem.getItem().getAmount());
                each.setCartUnit(matchingCartItem.getItem().getUnit());
                each.setNote(matchingCartItem.getItem().getNote());
                each.setLineId(matchingCartItem.getItem().getLineId());
                each.setAddedToBucket(false);
            } else if (matchingBucketItem != null) {
                each.setAddedToBucket(true);
            } else {
                each.setCartAmount(0);
                each.setAddedToBucket(false);
            }
        }
        return productList;
    }

    /**
     * This is the single-model form of fillCartInfo, with the same precedence and the same
     * in-place change to the given model.
     */
    public static ProductModel fillCartInfoIntoSingleModel(ProductModel productModel, CartInfo cartInfo) {
        CartItemInfo matchingCartItem = getMatchingCartItem(productModel, cartInfo);
        BucketItem matchingBucketItem = getMatchingBucketItem(productModel, cartInfo);
        if (matchingCartItem != null) {
            productModel.setCartAmount(matchingCartItem.getItem().getAmount());
            productModel.setCartUnit(matchingCartItem.getItem().getUnit());
            productModel.setNote(matchingCartItem.getItem().getNote());
            productModel.setLineId(matchingCartItem.getItem().getLineId());
            productModel.setAddedToBucket(false);
        } else if (matchingBucketItem != null) {
            productModel.setAddedToBucket(true);
        } else {
            productModel.setCartAmount(0);
            productModel.setAddedToBucket(false);
        }
        return productModel;
    }

    /**
     * Builds the model from the order line's product and ids, then copies that order line's
     * amount, unit, note and line id. Here the store id is taken from the order item.
     */
    public static ProductModel convertToProductModel(OrderItemInfo orderItemInfo) {
        SimpleProduct simpleProduct = orderItemInfo.getProduct();

        Long productId = orderItemInfo.getItem().getProductId();
        Long storeId = orderItemInfo.getItem().getStoreId();
        ProductModel productModel = getProductModel(simpleProduct, productId, storeId);

        productModel.setCartAmount(orderItemInfo.getItem().getAmount());
        productModel.setCartUnit(orderItemInfo.getItem().getUnit());
        productModel.setNote(orderItemInfo.getItem().getNote());
        productModel.setLineId(orderItemInfo.getItem().getLineId());
        productModel.setSku(simpleProduct.getSku());
        if (productModel.getStatus() == null) {
            productModel.setStatus(simpleProduct.getStatus());
        }

        return productModel;
    }

    /**
     * Unlike the single-argument overload, this reads the store id from the product. Its cart
     * fields come from the matched current cart line rather than from the order line. A
     * bucket-only match leaves cartAmount null, while no match sets it to 0. The flag is never set
     * to false explicitly; it stays false because a new ProductModel starts that way.
     */
    public static ProductModel convertToProductModel(OrderItemInfo orderItemInfo, CartItemInfo cartItemInfo, BucketItem matchingBucketItem) {
        SimpleProduct simpleProduct = orderItemInfo.getProduct();

        Long productId = orderItemInfo.getItem().getProductId();
        Long storeId = orderItemInfo.getProduct().getStoreId();
        ProductModel productModel = getProductModel(simpleProduct, productId, storeId);

        if (cartItemInfo != null) {
            productModel.setCartAmount(cartItemInfo.getItem().getAmount());
            productModel.setCartUnit(cartItemInfo.getItem().getUnit());
            productModel.setNote(cartItemInfo.getItem().getNote());
            productModel.setLineId(cartItemInfo.getItem().getLineId());
            productModel.setSku(simpleProduct.getSku());
        } else if (matchingBucketItem != null) {
            productModel.setAddedToBucket(true);
        } else {
            productModel.setCartAmount(0);
        }
        if (productModel.getStatus() == null) {
            productModel.setStatus(simpleProduct.getStatus());
        }

        return productModel;
    }

    /**
     * A null list gives an empty list. Each item goes through convertToProductModel(CartItemInfo).
     */
    public static List<ProductModel> convertCartToProductModels(List<CartItemInfo> cartItemInfoList) {
        ArrayList<ProductModel> productModels = new ArrayList<>();
        if (cartItemInfoList != null) {
            for (CartItemInfo each : cartItemInfoList) {
                ProductModel productModel = convertToProductModel(each);
                productModels.add(productModel);
            }
        }
        return productModels;
    }

    /**
     * Scans every cart line without stopping early, so when two lines share the product id the
     * last one is returned. A null cartInfo, or a null or empty item list, gives null. Every cart
     * line must carry a non-null product id, because equals is called on it.
     */
    public static CartItemInfo getMatchingCartItem(OrderItemInfo productInfo, CartInfo cartInfo) {
        if (cartInfo == null) {
            return null;
        }
        CartItemInfo matchedItem = null;
        List<CartItemInfo> itemInfos = cartInfo.getItemInfos();
        if (itemInfos != null && !itemInfos.isEmpty()) {
            for (CartItemInfo each : itemInfos) {
                Long itemInfoProductId = each.getItem().getProductId();
                Long productInfoId = productInfo.getItem().getProductId();
                if (itemInfoProductId.equals(productInfoId)) {
                    matchedItem = each;
                }
            }
        }
        return matchedItem;
    }

    /**
     * Bucket entries are matched by their own id against the order item's product id. As in the
     * cart lookup, the last match wins and a null cartInfo gives null.
     */
    public static BucketItem getMatchingBucketItem(OrderItemInfo productInfo, CartInfo cartInfo) {
        if (cartInfo == null) {
            return null;
        }
        BucketItem matchedItem = null;
        List<BucketItem> itemInfos = cartInfo.getBucketItemInfos();
        if (itemInfos != null && !itemInfos.isEmpty()) {
            for (BucketItem each : itemInfos) {
                Long itemInfoProductId = each.getId();
                Long productInfoId = productInfo.getItem().getProductId();
                if (itemInfoProductId.equals(productInfoId)) {
                    matchedItem = each;
                }
            }
        }
        return matchedItem;
    }

    /**
     * This is the shared mapping from SimpleProduct for order and cart items; the ids are passed
     * in because callers read them from the surrounding item. The image map becomes the only
     * element of Collections.singletonList, so the model's image list cannot be added to.
     */
    public static ProductModel getProductModel(SimpleProduct simpleProduct, Long productId, Long storeId) {
        ProductModel productModel = new ProductModel();

        productModel.setId(productId);
        productModel.setStoreId(storeId);
        productModel.setName(simpleProduct.getName());
        BrandInfo brandInfo = new BrandInfo();
        brandInfo.setName(simpleProduct.getName());
        productModel.setBrand(brandInfo);
        productModel.setMigroskop(simpleProduct.isMigroskop());
        productModel.setNewProduct(simpleProduct.isNewProduct());
        productModel.setBadges(simpleProduct.getBadges());
        productModel.setRegularPrice(simpleProduct.getRegularPrice());
        productModel.setShownPrice(simpleProduct.getShownPrice());
        productModel.setDescription(simpleProduct.getDescription());

        ImageUrls imageUrls = new ImageUrls();
        imageUrls.setUrls(simpleProduct.getDimensionImageUrlMap());
        productModel.setImages(Collections.singletonList(imageUrls));

        productModel.setIncrementAmount(simpleProduct.getIncrementAmount());
        productModel.setMaxAmount(simpleProduct.getMaxAmount());
        // Unit.valueOf needs the unit string to equal a Unit constant name exactly. Any other
        // string throws IllegalArgumentException, and null throws NullPointerException.
        productModel.setUnit(Unit.valueOf(simpleProduct.getUnit()));
        productModel.setUnitAmount(simpleProduct.getUnitAmount());
        productModel.setSku(simpleProduct.getSku());
        productModel.setStatus(simpleProduct.getStatus());
        productModel.setInitialIncrementAmount(simpleProduct.getInitialIncrementAmount());
        // The alternative-unit fields are copied only when an alternative unit is present;
        // otherwise they stay null on the new model.
        if (simpleProduct.getAlternativeUnit() != null) {
            productModel.setAlternativeUnit(Unit.valueOf(simpleProduct.getAlternativeUnit()));
            productModel.setAlternativeUnitIncrementAmount(simpleProduct.getAlternativeUnitIncrementAmount());
            productModel.setAlternativeUnitMaxAmount(simpleProduct.getAlternativeUnitMaxAmount());
            productModel.setAlternativeUnitValue(simpleProduct.getAlternativeUnitValue());
            productModel.setAlternativeUnitInitialIncrementAmount(simpleProduct.getAlternativeUnitInitialIncrementAmount());
        }
        return productModel;
    }

    /**
     * Beyond the shared mapping, copies discounts and discount descriptions, which the order item
     * overloads leave unset. It also takes the cart line's amount, unit, note and line id, and the
     * bucket flag stays false.
     */
    public static ProductModel convertToProductModel(CartItemInfo cartItemInfo) {
        SimpleProduct simpleProduct = cartItemInfo.getProduct();
        CartItem item = cartItemInfo.getItem();

        Long productId = item.getProductId();
        Long storeId = item.getStoreId();
        ProductModel productModel = getProductModel(simpleProduct, productId, storeId);

        productModel.setDiscounts(simpleProduct.getDiscounts());
        productModel.setDiscountDescriptions(simpleProduct.getDiscountDescriptions());
        productModel.setCartAmount(cartItemInfo.getItem().getAmount());
        productModel.setCartUnit(cartItemInfo.getItem().getUnit());
        productModel.setNote(cartItemInfo.getItem().getNote());
        productModel.setLineId(cartItemInfo.getItem().getLineId());
        productModel.setSku(simpleProduct.getSku());
        if (productModel.getStatus() == null) {
            productModel.setStatus(simpleProduct.getStatus());
        }
        return productModel;
    }

    /**
     * Uses the same last-match lookup as for order items, keyed by the store product's id.
     */
    public static CartItemInfo getMatchingCartItem(StoreProductInfo storeProductInfo, CartInfo cartInfo) {
        if (cartInfo == null) {
            return null;
        }
        CartItemInfo matchedItem = null;
        List<CartItemInfo> itemInfos = cartInfo.getItemInfos();
        if (itemInfos != null && !itemInfos.isEmpty()) {
            for (CartItemInfo each : itemInfos) {
                Long itemInfoProductId = each.getItem().getProductId();
                Long productInfoId = storeProductInfo.getId();
                if (itemInfoProductId.equals(productInfoId)) {
                    matchedItem = each;
                }
            }
        }
        return matchedItem;
    }

    /**
     * This lookup is used by fillCartInfo and keyed by the model's id. A null model id matches
     * nothing, because equals is called on the cart line's id.
     */
    public static CartItemInfo getMatchingCartItem(ProductModel productInfo, CartInfo cartInfo) {
        if (cartInfo == null) {
            return null;
        }
        CartItemInfo matchedItem = null;
        List<CartItemInfo> itemInfos = cartInfo.getItemInfos();
        if (itemInfos != null && !itemInfos.isEmpty()) {
            for (CartItemInfo each : itemInfos) {
                Long itemInfoProductId = each.getItem().getProductId();
                Long productInfoId = productInfo.getId();
                if (itemInfoProductId.equals(productInfoId)) {
                    matchedItem = each;
                }
            }
        }
        return matchedItem;
    }

    /**
     * Matches bucket entries by id against the store product's id; the last match wins.
     */
    public static BucketItem getMatchingBucketItem(StoreProductInfo productInfo, CartInfo cartInfo) {
        if (cartInfo == null) {
            return null;
        }
        BucketItem matchedItem = null;
        List<BucketItem> itemInfos = cartInfo.getBucketItemInfos();
        if (itemInfos != null && !itemInfos.isEmpty()) {
            for (BucketItem each : itemInfos) {
                Long itemInfoProductId = each.getId();
                Long productInfoId = productInfo.getId();
                if (itemInfoProductId.equals(productInfoId)) {
                    matchedItem = each;
                }
            }
        }
        return matchedItem;
    }

    /**
     * Matches bucket entries against the model's id, for fillCartInfo; the last match wins.
     */
    public static BucketItem getMatchingBucketItem(ProductModel productInfo, CartInfo cartInfo) {
        if (cartInfo == null) {
            return null;
        }
        BucketItem matchedItem = null;
        List<BucketItem> itemInfos = cartInfo.getBucketItemInfos();
        if (itemInfos != null && !itemInfos.isEmpty()) {
            for (BucketItem each : itemInfos) {
                Long itemInfoProductId = each.getId();
                Long productInfoId = productInfo.getId();
                if (itemInfoProductId.equals(productInfoId)) {
                    matchedItem = each;
                }
            }
        }
        return matchedItem;
    }

    /**
     * Handles one store product by looking up its cart line and bucket entry, then mapping with
     * both.
     */
    public static ProductModel convertToProductModelWithCartInfo(StoreProductInfo storeProductInfo, CartInfo cartInfo) {
        CartItemInfo matchingCartItem = getMatchingCartItem(storeProductInfo, cartInfo);
        BucketItem matchingBucketItem = getMatchingBucketItem(storeProductInfo, cartInfo);
        return convertToProductModel(storeProductInfo, matchingCartItem, matchingBucketItem);
    }

    /**
     * A null list gives an empty list. Each order item is matched against cartInfo separately, so
     * items missing from both cart and bucket get cartAmount 0.
     */
    public static List<ProductModel> convertOrderItemInfosToProductModels(List<OrderItemInfo> productOrderInfos, CartInfo cartInfo) {
        ArrayList<ProductModel> productModels = new ArrayList<>();
        if (productOrderInfos != null) {
            for (OrderItemInfo each : productOrderInfos) {
                CartItemInfo matchedItem = getMatchingCartItem(each, cartInfo);
                BucketItem matchedBucket = getMatchingBucketItem(each, cartInfo);
                ProductModel productModel = convertToProductModel(each, matchedItem, matchedBucket);
                productModels.add(productModel);
            }
        }
        return productModels;
    }

    /**
     * Copies a store product in full, including category, tags, property infos, category
     * ascendants and pretty name, which the SimpleProduct paths leave unset.
     */
    public static ProductModel convertToProductModel(StoreProductInfo storeProductInfo, CartItemInfo cartItemInfo, BucketItem matchingBucketItem) {
        ProductModel productModel = new ProductModel();

        productModel.setId(storeProductInfo.getId());
        productModel.setStoreId(storeProductInfo.getStoreId());
        productModel.setName(storeProductInfo.getName());
        productModel.setNewProduct(storeProductInfo.getNewProduct());
        productModel.setMigroskop(storeProductInfo.isMigroskop());
        productModel.setBadges(storeProductInfo.getBadges());

        productModel.setBrand(storeProductInfo.getBrand());
        productModel.setCategory(storeProductInfo.getCategory());

        productModel.setRegularPrice(storeProductInfo.getRegularPrice());
        // shownPrice is the lowest of the regular, sale and loyalty prices, while regularPrice
        // keeps the list price. For example, regular 1000, sale 900 and loyalty 950 give a
        // shownPrice of 900.
        productModel.setShownPrice(getShownPrice(storeProductInfo.getRegularPrice(), storeProductInfo.getSalePrice(), storeProductInfo.getLoyaltyPrice()));

        productModel.setDescription(storeProductInfo.getDescription());
        productModel.setImages(storeProductInfo.getImages());
        productModel.setIncrementAmount(storeProductInfo.getIncrementAmount());
        productModel.setMaxAmount(storeProductInfo.getMaxAmount());
        productModel.setStatus(storeProductInfo.getStatus());
        // Units are translated by constant name, so each name the store product's unit can take
        // must also exist in Unit, or valueOf throws IllegalArgumentException.
        productModel.setUnit(Unit.valueOf(storeProductInfo.getUnit().name()));
        productModel.setUnitAmount(storeProductInfo.getUnitAmount());
        productModel.setInitialIncrementAmount(storeProductInfo.getInitialIncrementAmount());
        productModel.setSku(storeProductInfo.getSku());
        if (storeProductInfo.getAlternativeUnit() != null) {
            productModel.setAlternativeUnit(Unit.valueOf(storeProductInfo.getAlternativeUnit().name()));
            productModel.setAlternativeUnitIncrementAmount(storeProductInfo.getAlternativeUnitIncrementAmount());
            productModel.setAlternativeUnitMaxAmount(storeProductInfo.getAlternativeUnitMaxAmount());
            productModel.setAlternativeUnitValue(storeProductInfo.getAlternativeUnitValue());
            productModel.setAlternativeUnitInitialIncrementAmount(storeProductInfo.getAlternativeUnitInitialIncrementAmount());
        }

        // Uses the same precedence as fillCartInfo: cart line first, then bucket, then cartAmount
        // 0.
        if (cartItemInfo != null) {
            productModel.setCartAmount(cartItemInfo.getItem().getAmount());
            productModel.setCartUnit(cartItemInfo.getItem().getUnit());
            productModel.setNote(cartItemInfo.getItem().getNote());
            productModel.setLineId(cartItemInfo.getItem().getLineId());
            productModel.setAddedToBucket(false);
        } else if (matchingBucketItem != null) {
            productModel.setAddedToBucket(true);
        } else {
            productModel.setCartAmount(0);
            productModel.setAddedToBucket(false);
        }
        productModel.setProductTags(storeProductInfo.getProductTags());
        productModel.setDiscounts(storeProductInfo.getDiscounts());
        productModel.setDiscountDescriptions(storeProductInfo.getDiscountDescriptions());
        productModel.setPropertyInfosMap(storeProductInfo.getPropertyInfosMap());

        // Ascendants are copied only when present, so the field stays null otherwise.
        if (storeProductInfo.getCategoryAscendants() != null) {
            productModel.setCategoryAscendants(storeProductInfo.getCategoryAscendants());
        }

        productModel.setPrettyName(storeProductInfo.getPrettyName());

        return productModel;
    }

    /**
     * A null list gives an empty list. Each store product gets its own cart and bucket lookup
     * before mapping.
     */
    public static List<ProductModel> convertToProductModels(List<StoreProductInfo> storeProductInfoList, CartInfo cartInfo) {
        ArrayList<ProductModel> productModels = new ArrayList<>();
        if (storeProductInfoList != null) {
            for (StoreProductInfo each : storeProductInfoList) {
                CartItemInfo matchedItem = getMatchingCartItem(each, cartInfo);
                BucketItem matchedBucket = getMatchingBucketItem(each, cartInfo);
                ProductModel productModel = convertToProductModel(each, matchedItem, matchedBucket);
                productModels.add(productModel);
            }
        }
        return productModels;
    }

    /**
     * Returns the smallest of the three values. For example, normal 1000, sale 900 and discounted
     * 950 give 900. All three are unboxed for Math.min, so any null argument throws
     * NullPointerException.
     */
    public static Integer getShownPrice(Integer normal, Integer sale, Integer discounted) {
        return Math.min(Math.min(sale, discounted), normal);
    }
}
