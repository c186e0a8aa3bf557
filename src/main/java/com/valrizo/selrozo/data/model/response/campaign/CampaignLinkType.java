/*
 * Lists the kinds of campaign link and turns a numeric type id into one of them.
 */
package com.valrizo.selrozo.data.model.response.campaign;

import java.io.Serializable;

public enum  CampaignLinkType implements Serializable {
    MCC,
    CROSS_DISCOUNT,
    MIGROSKOP,
    SPECIAL_DISCOUNT,
    MCC_OR_MIGROSKOP,
    SHOPPING_LIST,
    MACROSTYLE;

    /**
     * Ids 1 to 6 map to fixed constants, for example 4 gives MCC and 5 gives MCC_OR_MIGROSKOP;
     * every other id, including 0 and negatives, gives SHOPPING_LIST.
     */
    public static CampaignLinkType getByTypeId(int typeId) {
        switch (typeId) {
            case 1:
                return CROSS_DISCOUNT;
            case 2:
                return SPECIAL_DISCOUNT;
            case 3:
                return MIGROSKOP;
            case 4:
                return MCC;
            case 5:
                return MCC_OR_MIGROSKOP;
            case 6:
                return MACROSTYLE;
            default:
                return SHOPPING_LIST;
        }
    }
}
