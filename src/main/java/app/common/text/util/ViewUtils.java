package app.common.text.util;

/**
 * Text helpers of the generated toString methods.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** A builder that starts with the given text. */
    public static StringBuilder startBuilder(String start) {
        return new StringBuilder(start);
    }
}
