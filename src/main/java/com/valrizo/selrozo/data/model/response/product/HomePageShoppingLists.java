/*
 * Pairs two lists of ShoppingListInfo, one for the home page and one for tabs, and reports through
 * isEmpty whether either has anything to show. The constructor and setters store the given list
 * references, so later changes to those lists show up here.
 */
package com.valrizo.selrozo.data.model.response.product;

import java.util.List;

/**
 * HomePageShoppingLists model.
 */
public class HomePageShoppingLists {

    public List<ShoppingListInfo> homePageShoppingListInfos;

    public List<ShoppingListInfo> tabbedShoppingListInfos;

    /**
     * Constructor.
     *
     * @param homePageShoppingListInfos ShoppingListInfo list
     * @param tabbedShoppingListInfos   ShoppingListInfo list
     */
    public HomePageShoppingLists(final List<ShoppingListInfo> homePageShoppingListInfos, final List<ShoppingListInfo> tabbedShoppingListInfos) {
        this.homePageShoppingListInfos = homePageShoppingListInfos;
        this.tabbedShoppingListInfos = tabbedShoppingListInfos;
    }

    /**
     * May return null when null was passed in.
     */
    public List<ShoppingListInfo> getHomePageShoppingListInfos() {
        return homePageShoppingListInfos;
    }

    public List<ShoppingListInfo> getTabbedShoppingListInfos() {
        return tabbedShoppingListInfos;
    }

    public boolean isEmpty() {
        // True only when both lists are null or empty; a null home list with one tabbed entry
        // returns false.
        return (homePageShoppingListInfos == null || homePageShoppingListInfos.isEmpty())
                && (tabbedShoppingListInfos == null || tabbedShoppingListInfos.isEmpty());
    }

    public void setHomePageShoppingListInfos(final List<ShoppingListInfo> homePageShoppingListInfos) {
        this.homePageShoppingListInfos = homePageShoppingListInfos;
    }

    public void setTabbedShoppingListInfos(final List<ShoppingListInfo> tabbedShoppingListInfos) {
        this.tabbedShoppingListInfos = tabbedShoppingListInfos;
    }
}
