/*
 * Turns brand responses into BrandModel lists, either as groups that each wrap their own brands or
 * as a flat list of brands.
 */
package com.valrizo.selrozo.data.model.converter;

import com.valrizo.selrozo.data.model.response.Brand;
import com.valrizo.selrozo.data.model.response.BrandModel;
import com.valrizo.selrozo.data.model.response.Group;

import java.util.ArrayList;
import java.util.List;

public class BrandConverter {

    /**
     * Builds one entry per group from its label and image. The nested list is null rather than
     * empty when a group has no shopping lists. A null groupList throws in the loop.
     */
    public static List<BrandModel> convertToBrandModel(List<Group> groupList) {
        ArrayList<BrandModel> brandModels = new ArrayList<>();
        for (Group group : groupList) {
            ArrayList<BrandModel> subBrandModels = null;

            if (group.getShoppingLists() != null) {
                subBrandModels = new ArrayList<>();
                for (Brand brand : group.getShoppingLists()) {
                    // Each brand needs at least one ImageUrls entry. The image used is the "BRAND"
                    // key of the first entry, and a missing key gives null from the map.
                    subBrandModels.add(new BrandModel(brand.getName(), brand.getImageUrls().get(0).getUrls().get("BRAND"), brand.getId()));
                }
            }

            brandModels.add(new BrandModel(group.getLabel(), group.getImageUrl(), subBrandModels));
        }
        return brandModels;
    }

    /**
     * Produces a flat list with the same per-brand mapping and the same first-image requirement.
     */
    public static List<BrandModel> convertToBrandModelFromBrands(List<Brand> brandList) {
        ArrayList<BrandModel> brandModels = new ArrayList<>();
        for (Brand brand : brandList) {
            brandModels.add(new BrandModel(brand.getName(), brand.getImageUrls().get(0).getUrls().get("BRAND"), brand.getId()));
        }
        return brandModels;
    }
}
