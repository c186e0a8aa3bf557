/*
 * Rounding amount as text plus an availability flag, with Lombok accessors.
 */
package com.lantefen.mobil.bexflowsdk.n.bexdomain;

import java.io.Serializable;

import lombok.Data;

@Data
public class Charity implements Serializable {
    public String roundingAmount;
    public boolean available;
}
