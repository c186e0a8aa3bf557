/*
 * Holds one installment option as four strings: the number of installments, the per-installment
 * amount, the total amount and an extra value. The class has only a no-argument constructor, so
 * its fields are filled through the setters or directly, since they are public. equals and
 * hashCode use all four fields in the same order and compare each one as text. InstallmentList
 * relies on these two methods when it compares or hashes its arrays.
 */
package com.lantefen.mobil.bexflowsdk.n.bexdomain.installment;

import app.common.text.util.ViewUtils;

public class Installment {
    /**
     * Counts and amounts are kept as strings, so equality is textual: "3" and "03" are different
     * values.
     */
    public String numberOfInstallment;
    public String installmentAmount;
    public String totalAmount;
    public String extra;

    public Installment() {
    }

    public boolean canEqual(Object o) {
        return o instanceof Installment;
    }

    /**
     * Compares the four strings in order and stops at the first mismatch; a null field matches
     * only a null field, and "100.0" differs from "100.00".
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof Installment)) {
            return false;
        } else {
            Installment other = (Installment)o;
            // canEqual on the other object lets a subclass reject plain Installment instances,
            // keeping the relation symmetric.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // A break from this block means the installment counts match; otherwise the block
                // ends in return false.
                numberCheck: {
                    String number = this.getNumberOfInstallment();
                    String otherNumber = other.getNumberOfInstallment();
                    if (number == null) {
                        if (otherNumber == null) {
                            break numberCheck;
                        }
                    } else if (number.equals(otherNumber)) {
                        break numberCheck;
                    }

                    return false;
                }

                String installmentAmount = this.getInstallmentAmount();
                String otherInstallmentAmount = other.getInstallmentAmount();
                if (installmentAmount == null) {
                    if (otherInstallmentAmount != null) {
                        return false;
                    }
                } else if (!installmentAmount.equals(otherInstallmentAmount)) {
                    return false;
                }
            }

            // This check and the next run only after the count and the per-installment amount have
            // matched, since any mismatch above has already returned.
            String totalAmount = this.getTotalAmount();
            String otherTotalAmount = other.getTotalAmount();
            if (totalAmount == null) {
                if (otherTotalAmount != null) {
                    return false;
                }
            } else if (!totalAmount.equals(otherTotalAmount)) {
                return false;
            }

            String extra = this.getExtra();
            String otherExtra = other.getExtra();
            if (extra == null) {
                if (otherExtra != null) {
                    return false;
                }
            } else if (!extra.equals(otherExtra)) {
                return false;
            }

            return true;
        }
    }

    public String getExtra() {
        return this.extra;
    }

    public String getInstallmentAmount() {
        return this.installmentAmount;
    }

    public String getNumberOfInstallment() {
        return this.numberOfInstallment;
    }

    public String getTotalAmount() {
        return this.totalAmount;
    }

    /**
     * Example: with all four fields null, each step adds 43, giving 102, then 6061, then 357642,
     * then 21100921.
     */
    public int hashCode() {
        int result = 1;
        String value = this.getNumberOfInstallment();
        result = result * 59 + (value == null ? 43 : value.hashCode());
        value = this.getInstallmentAmount();
        result = result * 59 + (value == null ? 43 : value.hashCode());
        value = this.getTotalAmount();
        result = result * 59 + (value == null ? 43 : value.hashCode());
        value = this.getExtra();
        result = result * 59 + (value == null ? 43 : value.hashCode());
        return result;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setInstallmentAmount(String installmentAmount) {
        this.installmentAmount = installmentAmount;
    }

    public void setNumberOfInstallment(String numberOfInstallment) {
        this.numberOfInstallment = numberOfInstallment;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Null fields print as "null".
     */
    public String toString() {
        StringBuilder builder = ViewUtils.startBuilder("Installment(numberOfInstallment=");
        
        String text = this.getNumberOfInstallment();
        builder = builder.append(text).append(", installmentAmount=");
        
        text = this.getInstallmentAmount();
        builder = builder.append(text).append(", totalAmount=");
        
        text = this.getTotalAmount();
        builder = builder.append(text).append(", extra=");
        
        text = this.getExtra();
        builder = builder.append(text).append(")");
        return builder.toString();
    }
}
