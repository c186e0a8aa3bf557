/*
 * Campaign entry backed by a ShoppingListInfo: title and description are read from the shopping
 * list, and the link type is always SHOPPING_LIST whatever else is set.
 */
package com.valrizo.selrozo.data.model.response.campaign;

import com.valrizo.selrozo.data.model.response.product.ShoppingListInfo;

import java.io.Serializable;

public class ShoppingListCampaign extends BaseCampaign implements Serializable {

    public ShoppingListInfo shoppingList;

    public ShoppingListInfo getShoppingList() {
        return shoppingList;
    }

    public void setShoppingList(ShoppingListInfo shoppingList) {
        this.shoppingList = shoppingList;
    }

    /**
     * Both getDescription and getTitle read shoppingList, so it must be set before either is
     * called or a NullPointerException follows.
     */
    @Override
    public String getDescription() {
        return  shoppingList.getDescription();
    }

    @Override
    public CampaignLinkType getLinkType() {
        return CampaignLinkType.SHOPPING_LIST;
    }

    @Override
    public String getTitle() {
        return shoppingList.getName();
    }
}
