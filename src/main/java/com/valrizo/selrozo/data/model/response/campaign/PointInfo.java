/*
 * Serializable record of one point balance: a Code, a minimum value, a unit code and a value. The
 * code arrives as a string and is resolved through a static name lookup, with unknown names stored
 * as Code.INVALID.
 */
package com.valrizo.selrozo.data.model.response.campaign;

import java.io.Serializable;
import java.util.HashMap;

public class PointInfo implements Serializable {

    public Code code;
    public int minValue;
    public String unitCode;
    public int value;


    public Code getCode() {
        return code;
    }

    public int getMinValue() {
        return minValue;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public int getValue() {
        return value;
    }

    /**
     * Filled once by the static block below with every Code keyed by its exact constant name;
     * being public and mutable, entries changed elsewhere also affect setCode.
     */
    public static HashMap<String, Code> codes = new HashMap<>();

    static {
        for (Code code : Code.values()) {
            codes.put(code.name(), code);
        }
    }

    /**
     * Lookup is case-sensitive: MONEY resolves, while money or null becomes INVALID, since
     * HashMap.get returns null for a missing or null key.
     */
    public void setCode(String codeName) {
        final Code code = codes.get(codeName);
        if (code != null)
            this.code = code;
        else
            this.code = Code.INVALID;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Each constant carries a display title returned by getTitle; INVALID provides the fallback
     * title.
     */
    public enum Code {
        MONEY("Money puan"),
        PERSONELBONO("Personel Bonosu"),
        MPRO("MPro"),
        HEDIYEMKART("Hediyem Kart"),
        SANALCEK("Dijital Alışveriş Kodu"),
        HOPIPARACIK("Hopi Paracık"),
        MIL("Mil Puan"),
        BEBEMONEY("Bebe Money"),
        INVALID("Puan");

        public String title;

        Code(String title) {
            this.title = title;
        }

        public String getTitle() {
            return this.title;
        }

    }
}
