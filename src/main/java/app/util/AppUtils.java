package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.common.BaseApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import app.deeplink.DeepLinkHandler;
import app.deeplink.DeepLinkResult;
import app.deeplink.DeepLinkType;
import n0.d.a.a.a_2;

public class AppUtils {

    /**
     * Shared by both check-digit validators: BASE is the modulus, the zero-pad width and the index
     * of the eleventh digit.
     */
    public static final Integer BASE = 10;

    public static final Integer DIGIT_COUNT = BASE;

    public static final Integer CHECK_INDEX = 9;

    public static final Integer WEIGHT = 7;

    public static boolean alwaysTrue() {
        return true;
    }

    /**
     * Floor division.
     */
    public static int floorDivide(int p, int q) {
        // q must be nonzero or this throws ArithmeticException. Example: -7 / 2 truncates to -3,
        // signs differ and 2 * -3 != -7, so the result is -4. ceilDivide(7, 2) is then 4.
        int quotient = p / q;
        // Truncated division rounds toward zero, so step down when signs differ and there is a remainder.
        return (p ^ q) < 0 && q * quotient != p ? quotient - 1 : quotient;
    }

    /**
     * Ceiling division.
     */
    public static int ceilDivide(int p, int q) {
        // Use floor division by taking the opposite of p.
        return -floorDivide(-p, q);
    }

    /**
     * Converts dp to pixels.
     *
     * @param dp the Float value of dp .
     * @param context the context for the convertion.
     *
     * @return the Float value of px.
     */
    public static float dpToPixels(final float dp, final Context context) {
        // densityDpi over 160 is the scale factor; at 480 dpi, 10 dp becomes 30 px.
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    /**
     * Formats single digit numbers to two digit (e.g; 1 => 01)
     * @param value integer value
     * @return as two digit
     */
    public static String formatTwoDigits(int value) {
        // Any value below 10, negatives included, takes the padding branch.
        return value < 10 ? a_2.h("0", value) : String.valueOf(value);
    }

    /**
     * Validates a number of at least eleven digits: the first digit must not be zero,
     * the eleventh digit must match the sum of the first ten and the tenth digit must
     * match the weighted difference of the odd and even positioned digits.
     *
     * @param ccNumber the number as digits.
     *
     * @return True if passes false if not.
     */
    public static Boolean isValidLuhn(String ccNumber) {
        List<Integer> list = new ArrayList<>();
        // The lookahead splits between every character, one digit per entry; a non-digit throws
        // NumberFormatException and fewer than eleven digits throws IndexOutOfBoundsException
        // below.
        for (String s : ccNumber.split("(?!^)")) {
            list.add(Integer.parseInt(s));
        }
        Integer sumOfDigits = 0;
        Integer evenDigitsSum = 0;
        Integer oddDigitsSumDoubled = 0;
        // Only indexes 0 to 9 are summed; index 9 stays out of the alternating sums because it is
        // the digit being checked, and digits after index 10 are ignored.
        for (Integer i = 0; i < DIGIT_COUNT; i++) {
            sumOfDigits += list.get(i);
            if (i % 2 == 0) {
                oddDigitsSumDoubled += list.get(i);
            } else {
                if (!i.equals(CHECK_INDEX)) {
                    evenDigitsSum += list.get(i);
                }
            }
        }

        Boolean nonSignificantDigitCondition = list.get(0) != 0;

        int validity = (oddDigitsSumDoubled * WEIGHT - evenDigitsSum) % DIGIT_COUNT;
        // Java's % keeps the dividend's sign, so adding BASE maps a negative remainder into 0..9:
        // -2 becomes 8. Example: 10000000078 passes, tenth digit 7 from 1 * 7 - 0, eleventh digit
        // 8 from the first-ten sum.
        Boolean validityCondition = (validity + BASE) % BASE == list.get(CHECK_INDEX);

        Boolean checkSumCondition = sumOfDigits % BASE == list.get(BASE);
        return nonSignificantDigitCondition && checkSumCondition && validityCondition;
    }

    /**
     * Validates the last digit of a number, zero padded to ten digits, against a
     * check digit computed from its first nine digits.
     *
     * @param ccNumber the number as digits.
     *
     * @return True if passes false if not.
     */
    public static Boolean isValidCheckDigit(String ccNumber) {
        // Builds "%010d", so "123" is padded to 0000000123; longer inputs are not cut, and
        // Long.valueOf throws NumberFormatException on non-digits or values beyond long range.
        String formatString = a_2.A("%0").append(BASE).append("d").toString();
        String trimmed = String.format(formatString, Long.valueOf(ccNumber));
        int[] digit = new int[trimmed.length()];
        for (int i = 0; i < trimmed.length(); i++) {
            digit[i] = Character.getNumericValue(trimmed.charAt(i));
        }
        int sum = 0;
        for (int i = 0, el = 0; i < CHECK_INDEX; i++) {
            el = (BASE + digit[i] - (i + 1)) % BASE;
            // The cast applies after the addition, and % binds only to the power term: each el
            // other than nine adds (2^(9 - i) * el) % 9.
            sum = el == CHECK_INDEX ?
                    sum + el :
                    (int) (sum + (Math.pow(2.0D, (double) (BASE - (i + 1))) * el) % CHECK_INDEX);
        }
        // Compares the last digit, whatever the length, with (10 - sum % 10) % 10, so a sum ending
        // in 0 expects 0.
        return digit[digit.length - 1] == (BASE - (sum % BASE)) % BASE;
    }

    /**
     * Checks credit card type if its AMEX (AmericanExpress).
     *
     * @param ccNumber e.g. 5456849225918370.
     *
     * @return True if Amex card else False.
     */
    public static boolean isAmexCard(String ccNumber) {
        // Matches 34 or 37 followed by at least one more digit, with no length check; a null input
        // throws NullPointerException.
        return Pattern.matches("^3[47][0-9]+", ccNumber);
    }

    /**
     * Checks network connectivity.
     *
     * @param context the Context.
     *
     * @return True or false as result.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network counts as disconnected; a connecting network
        // counts as connected.
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Copy string to clipboard
     * @param name name of copied string
     * @param text value of copied string
     */
    public static void copyToClipboard(String name, String text) {
        ClipboardManager clipboard = (ClipboardManager) BaseApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(name, text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Returns deeplink link prefix for empty host part
     * @param context context for fetching resources
     * @return deeplink string
     */
    public static String getDeeplinkPrefix(Context context) {
        return context.getString(R.string.deeplink_scheme) + "://";
    }

    /**
     * Converts string category link/id to number id
     * @param slashId slash category link/id
     * @return number id of category
     */
    public static Long parseCategoryId(String slashId) {
        // Returns null for null or empty input and for any link not detected as a category.
        if (TextUtils.isEmpty(slashId)) {
            return null;
        }
        DeepLinkHandler deepLinkHandler = DeepLinkHandler.getInstance();
        DeepLinkType deepLinkType = deepLinkHandler.detectType(slashId, true);
        if (deepLinkType == DeepLinkType.CATEGORY) {
            return deepLinkHandler.parseId(slashId, deepLinkType);
        }
        return null;
    }

    /**
     * Creates and shows short toast with provided message
     * @param message text to be show in toast
     * @param context context for create toast
     */
    public static void showToast(String message, Context context) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Determine if current android version is lesser than {@link Build.VERSION_CODES#KITKAT}
     * @return as result.
     */
    public static boolean isLegacyAndroid() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    /**
     ** Checks whether the Google Play Services (service.apk) are available on this
     ** device and returns `true` if they are, or `false` otherwise.
     ** @param context the context like your [Activity] or [Application]
     **/
    public static boolean isPlayServicesAvailable(Context context) {
        final GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        final int result = apiAvailability.isGooglePlayServicesAvailable(context);
        return result == ConnectionResult.SUCCESS;
    }


    /**
     * Checks whether the intent can be resolved to an activity that will accept it (used to
     * check whether a given intent can be successfully launched with [Context.startActivity].
     *
     * @param context the context like your [Activity] or [Application]
     * @param intent the intent you would like to launch with the method
     * [Context.startActivity].
     * @return `true` if the same could be successfully launched, or `false` otherwise.
     */
    public static Boolean isIntentResolvable(Context context, Intent intent) {
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> info = manager.queryIntentActivities(intent, 0);
        return !info.isEmpty();
    }

    /**
     * Returns formatted string of [price].
     * @param price value of price
     * @return formatted price
     */
    public static String formatCurrency(Integer price) {
        NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.getDefault());
        DecimalFormat df = (DecimalFormat)nf;
        DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
        symbols.setCurrencySymbol("");
        df.setDecimalFormatSymbols(symbols);
        // price is in hundredths: 12345 becomes 123.45 before formatting. Separators and fraction
        // digits follow the default locale, the currency symbol is blanked, and a null price
        // throws NullPointerException.
        return df.format(price.intValue() / 100.0D);
    }

    /** Checks if a value matches a regex pattern. */
    public static boolean matchesPattern(String value, String pattern) {
        // Null never matches; the pattern must cover the whole value and is compiled on each call.
        if (value != null) {
            return Pattern.compile(pattern).matcher(value).matches();
        }
        return false;
    }

    /**
     * Parses lookup code and returns lookup deep link result.
     * @param qrCode QR code or barcode
     * @return deep link result
     */
    public static DeepLinkResult resolveLookup(String qrCode) {
        DeepLinkResult deepLinkResult = null;
        if (qrCode != null) {
            DeepLinkType deepLinkType = DeepLinkHandler.getInstance().detectType(qrCode, true);
            Long id = DeepLinkHandler.getInstance().parseId(qrCode, deepLinkType);
            if (deepLinkType != null && id != null) {
                deepLinkResult = new DeepLinkResult(deepLinkType, id, null);
            }
        }
        return deepLinkResult;
    }
}
