package com.valrizo.selrozo.data.model;

import java.io.Serializable;

/**
 * Sales unit of a product as the app works with it (ProductModel.unit / alternativeUnit). The
 * constant names are the catalog's unit values: converters map StoreProductInfo.UnitEnum,
 * AlternativeUnitEnum and SimpleProduct's unit strings here with valueOf(name), and the cart
 * unit of a product is stored as name().
 *
 * Amounts are kept as integers in the base unit (grams, millilitres, millimetres, ...) and shown
 * in a larger unit (kg, l, m, ...): shiftAmount is the number of decimal places between the two,
 * so the number picker uses toBase(1) as its divider and shows whole numbers only when
 * shiftAmount is 0.
 */
public enum Unit implements Serializable {

    PIECE("adet", "Adet", 0),
    GRAM("kg", "Kg", 3),
    MILLILITER("lt", "Litre", 3),
    BUNCH("demet", "Demet", 0),
    MILLIMETER("m", "Metre", 3),
    SET("takım", "Takım", 0),
    TOME("cilt", "Cilt", 0),
    SACK("çuval", "Çuval", 0),
    SQUARE_MILLIMETER("m²", "Metrekare", 6),
    CUBIC_MILLIMETER("m³", "Metreküp", 9),
    ROLL("rulo", "Rulo", 0),
    PACKET("paket", "Paket", 0);

    private final String shownSymbol;
    private final String shownLabel;
    private final int shiftAmount;

    Unit(String shownSymbol, String shownLabel, int shiftAmount) {
        this.shownSymbol = shownSymbol;
        this.shownLabel = shownLabel;
        this.shiftAmount = shiftAmount;
    }

    /**
     * The wire value of the unit, which is also what ProductModel.cartUnit holds (e.g. "GRAM").
     */
    public String getLabel() {
        return name();
    }

    /**
     * Same as name(); what a chosen unit is stored as in ProductModel.cartUnit.
     */
    public String getName() {
        return name();
    }

    /**
     * Short symbol of the shown unit, e.g. "kg" for GRAM, put next to amounts.
     */
    public String getShownSymbol() {
        return shownSymbol;
    }

    /**
     * Name of the shown unit, e.g. "Kg" for GRAM, used as a unit caption.
     */
    public String getShownLabel() {
        return shownLabel;
    }

    /**
     * Decimal places between the stored base amount and the shown amount (3 for GRAM: 1000 g =
     * 1 kg; 0 for counted units such as PIECE).
     */
    public Integer getShiftAmount() {
        return shiftAmount;
    }

    /**
     * Shown amount to base amount, rounded to a whole number: GRAM.toBase(1.5) = 1500,
     * PIECE.toBase(2) = 2.
     */
    public int toBase(double shownAmount) {
        return (int) Math.round(shownAmount * Math.pow(10, shiftAmount));
    }

    /**
     * Base amount to shown amount: GRAM.toSelf(250) = 0.25, PIECE.toSelf(3) = 3.0. A null amount
     * throws NullPointerException.
     */
    public Double toSelf(Integer baseAmount) {
        return baseAmount / Math.pow(10, shiftAmount);
    }
}
