/*
 * Checks FormatterUtil's installment label and amount parsing with direct calls on a Robolectric
 * context. The label falls back to the single-payment text whenever the count is not a number
 * above 1. Otherwise the flag decides whether a non-empty expression is shown in place of the
 * number.
 */
package com.lantefen.mobil.bexflowsdk.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** How the payment screens read and show the installment options' counts and amounts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormatterUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void installmentCountIsTheSinglePaymentTextTheExpressionOrTheNumber() {
        // Count "1" gives the single-payment text, and so do "0" even with an expression and the
        // flag true, and the non-numeric "üç". A count of "6" shows the expression only when the
        // flag is true and the expression is non-empty; otherwise it shows the bare number.
        assertEquals("Tek Çekim", FormatterUtil.formatInstallments(context, "1", "", false));
        assertEquals("Tek Çekim", FormatterUtil.formatInstallments(context, "0", "6 Taksit", true));
        assertEquals("Tek Çekim", FormatterUtil.formatInstallments(context, "üç", "", false));
        assertEquals("6 Taksit", FormatterUtil.formatInstallments(context, "6", "6 Taksit", true));
        assertEquals("6", FormatterUtil.formatInstallments(context, "6", "", true));
        assertEquals("6", FormatterUtil.formatInstallments(context, "6", "6 Taksit", false));
    }

    @Test
    public void amountsAreReadInKurusWithOrWithoutSeparators() {
        // With true, "1.234,56" is read with dots as grouping and a comma as the decimal sign,
        // giving 1234.56, and "125" stays 125.0. With false, the same "125" comes back as 12500.0.
        // Text with no number gives 0.0.
        assertEquals(1234.56, FormatterUtil.parseAmount("1.234,56", true), 0.001);
        assertEquals(125.0, FormatterUtil.parseAmount("125", true), 0.001);
        assertEquals(12500.0, FormatterUtil.parseAmount("125", false), 0.001);
        assertEquals(0.0, FormatterUtil.parseAmount("bedava", true), 0.001);
    }
}
