/*
 * Converts between amount text and numbers, and formats installment counts and masked card numbers
 * for display. Every method is static and keeps no state. formatAmount and formatInstallments read
 * their fixed texts from string resources through the given Context.
 */
package com.lantefen.mobil.bexflowsdk.util;

import android.content.Context;
import android.util.Log;

import com.lantefen.mobil.bexflowsdk.R;

import java.text.DecimalFormat;

public class FormatterUtil {

    /**
     * Removes every comma and dot, reads the digits, and divides by 100 when parseCent is set:
     * "1.234,56" gives 1234.56. Text with no separator first gets ",00", so "125" gives 125.0 with
     * parseCent and 12500.0 without. Unparseable text gives 0. The text must not be null, because
     * contains runs outside the try.
     */
    public static double parseAmount(String text, boolean parseCent) {
        double value;
        if (!text.contains(",") && !text.contains(".")) {
            text = text + ",00";
        }
        try {
            value = parseCent
                    ? Double.parseDouble(text.replaceAll("[,.]", "")) / 100
                    : Double.parseDouble(text.replaceAll("[,.]", ""));
        } catch (Exception e) {
            value = 0;
        }
        return value;
    }

    public static String formatAmount(Context context, double amount, boolean showCents, boolean showCurrency) {
        String formattedAmount;
        try {
            // DecimalFormat uses the default locale's symbols, so 1234.5 with cents prints as
            // "1,234.50" under an English locale and "1.234,50" under a Turkish one.
            formattedAmount = new DecimalFormat(showCents ? "#,###,##0.00" : "#,###,##0").format(amount);
        } catch (Exception e) {
            formattedAmount = showCents ? "0,00" : "0";
        }
        return new StringBuilder().append(formattedAmount)
                .append(showCurrency ? new StringBuilder().append(" ").append(context.getString(R.string.bxflow_tl)).toString() : "")
                .toString();
    }


    /* Formats the installment count. When the flag is set, a non-empty installment expression is
    returned instead. A count of 0 or 1 always gives the single installment text.
     */
    public static String formatInstallments(Context context, String amount, String amountExpr, boolean installmentModeCode) {
        int insAm = 0;
        try {
            // A non-numeric count is logged and left at 0, which then gives the single installment
            // text.
            insAm = Integer.parseInt(amount);
        } catch (NumberFormatException e) {
            Log.e("FormatterUtil", "INVALID INSTALLMENT AMOUNT");
        }
        if (insAm == 0 || insAm == 1) return context.getString(R.string.bxflow_installment_1_exp);
        else if (installmentModeCode) {
            return InputUtil.isEmptyString(amountExpr) ? String.valueOf(insAm) : amountExpr;
        } else {
            return String.valueOf(insAm);
        }
    }

    public static String maskCardNumber(String startDigits, String endDigits) {
        startDigits = InputUtil.defaultIfEmpty(startDigits, "");
        endDigits = InputUtil.defaultIfEmpty(endDigits, "");
        // Pads the first digits to 6 and the last digits to 4 with X. Inputs longer than 6 or 4
        // characters make substring throw.
        startDigits = new StringBuilder().append(startDigits).append("XXXXXX".substring(startDigits.length(), 6)).toString();
        endDigits = new StringBuilder().append(endDigits).append("XXXX".substring(endDigits.length(), 4)).toString();
        // Example: "123456" and "7890" give "1234  56**  ****  7890". A leading 3 uses the other
        // middle part, so "375012" and "3456" give "3750  12****  *3456".
        startDigits = new StringBuilder().append(startDigits.substring(0, 4)).append("  ").append(startDigits.substring(4, 6)).append(startDigits.charAt(0) == '3' ? "****  *" : "**  ****  ").append(endDigits).toString();
        return startDigits;
    }
}
