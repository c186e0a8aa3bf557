package pelriren.masterpass.management;

import java.util.Calendar;

import pelriren.masterpass.util.MasterPassInfo;

/**
 * Checks a card expiry in YYMM form, and whether an optional SDK feature may be used.
 */
public final class ExpiryValidator {

    private ExpiryValidator() {
    }

    /**
     * True for four digits YYMM with a month of 01 to 12 that is not before the current month
     * (a card is valid through its expiry month). E.g. "2705" is May 2027.
     */
    public static boolean isValid(String expiry) {
        if (expiry == null || !expiry.matches("\\d{4}")) {
            return false;
        }
        int year = 2000 + Integer.parseInt(expiry.substring(0, 2));
        int month = Integer.parseInt(expiry.substring(2, 4));
        if (month < 1 || month > 12) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH) + 1;
        return year > currentYear || (year == currentYear && month >= currentMonth);
    }

    /** Same check as isValid. */
    public static boolean isValidExpiry(String expiry) {
        return isValid(expiry);
    }

    /**
     * Whether the feature named by the hex-encoded text (e.g. "PurchaseRegister") may be used.
     * The recovered sources hold no licence scheme for the system key, so a feature counts as
     * allowed once both a system id and a system key are set in MasterPassInfo.
     */
    public static boolean isAllowed(String hexFeatureName) {
        String id = MasterPassInfo.getSystemID();
        String key = MasterPassInfo.getSystemKey();
        return hexFeatureName != null && id != null && !id.isEmpty() && key != null && !key.isEmpty();
    }
}
