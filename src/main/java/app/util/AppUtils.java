package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.valrizo.selrozo.R;
import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.RxBus;
import com.valrizo.selrozo.common.BaseApplication;
import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.ProductModel;
import com.valrizo.selrozo.data.model.response.order.OrderInfo;
import com.valrizo.selrozo.data.model.response.statepack.StatePackItem;

import dagger.android.AndroidInjection;
import dagger.android.support.AndroidSupportInjection;
import dagger.internal.Preconditions;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import app.analytics2.StatePackManager;
import app.deeplink.DeepLinkHandler;
import app.deeplink.DeepLinkResult;
import app.deeplink.DeepLinkType;
import app.di.service.OrderRepository;
import app.checkout.apierror.ApiErrorState;
import app.domain.exception.MessageException;
import app.network.ResponseInterceptor;
import app.ui.listeners.errors.MessageResException;
import app.update.UpdateType;
import app.util.rx2.SuccessValidator;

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
        return value < 10 ? "0" + value : String.valueOf(value);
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
        String formatString = new StringBuilder("%0").append(BASE).append("d").toString();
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

    /** The web site's address, to which a product's pretty name is appended for its page. */
    public static String getWebBaseUrl(Context context) {
        return "https://" + context.getString(R.string.web_site_host) + "/";
    }

    /** Loads the state pack again, so the flags and texts it sets (UpdateFlags) follow the cart's store. */
    public static void refreshState() {
        if (StatePackManager.instance == null) {
            StatePackManager.instance = new StatePackManager();
        }
        StatePackManager.instance.loadStatePack();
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

    /**
     * A price in hundredths as an amount, 12345 as 123.45, for analytics values; a null price
     * gives 0.
     */
    public static double toDouble(Integer price) {
        return price != null ? price.intValue() / 100.0D : 0.0D;
    }

    /** The name of the product's category; a product without a category gives null. */
    public static String getCategoryName(ProductModel product) {
        return product.getCategory() != null ? product.getCategory().getName() : null;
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

    /** The app-wide event bus. */
    public static Bus getBus() {
        return RxBus.get();
    }

    /** Fails with the given message when a provided value is null, as generated providers do. */
    public static <T> T checkNotNull(T reference, String errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }

    /** Injects the activity's members from the application's injector. */
    public static void inject(Activity activity) {
        AndroidInjection.inject(activity);
    }

    /** Injects the fragment's members from the nearest injector above it. */
    public static void inject(Fragment fragment) {
        AndroidSupportInjection.inject(fragment);
    }

    /**
     * The data of a successful reply, fetched on the io scheduler and delivered on the main thread;
     * an unsuccessful reply ends the stream with ApiErrorState.
     */
    @SuppressWarnings("unchecked")
    public static <T> Single<T> applySchedulers(Single<? extends AppResponse<? extends T>> single) {
        return single.doOnSuccess(SuccessValidator.INSTANCE).map(response -> (T) response.getData())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Subscribes on the io scheduler and completes on the main thread. */
    public static Completable applySchedulers(Completable completable) {
        return completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Subscribes on the io scheduler and completes on the main thread when the reply is
     * successful, whatever its data; an unsuccessful reply fails with ApiErrorState.
     */
    public static Completable toCompletable(Single<? extends AppResponse<?>> single) {
        return applySchedulers(RxExtensionsKt.asCompletableRequest(single));
    }

    /** Passes each response through the interceptor, which may throw to turn it into an error. */
    public static <T> Single<AppResponse<T>> composeWith(Single<AppResponse<T>> single, ResponseInterceptor interceptor) {
        return single.map(interceptor::intercept);
    }

    /** An adapter with no entries, for a spinner whose choices depend on an earlier one. */
    public static ArrayAdapter<String> createEmptyAdapter(Context context) {
        return new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, new ArrayList<>());
    }

    /** Hides the soft keyboard of the activity's focused view or window; a null activity does nothing. */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Hides the soft keyboard from the window that holds the view, e.g. a dialog's. */
    public static void closeSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Shows the soft keyboard for whatever has focus in the activity. */
    public static void showKeyboard(Activity activity) {
        if (activity != null) {
            showKeyboard(activity, activity.getCurrentFocus());
        }
    }

    /** Shows the soft keyboard for the given view. */
    public static void showKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Shows the string in the text view with its characters from start to end as a link in the
     * colour; a click reports the text view's id to the listener.
     */
    public static void applyClickableLink(Context context, TextView textView, int stringRes, int colorRes, boolean underlined,
                                          int start, int end, OnLinkClickListener listener) {
        SpannableString text = new SpannableString(context.getString(stringRes));
        text.setSpan(new LinkSpan(listener, 0, context, colorRes, underlined), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Hides the soft keyboard when any view of the tree but a text field is touched; the touch goes on. */
    public static void hideKeyboardOnTouch(View view, Activity activity) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                hideKeyboard(activity);
                return false;
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hideKeyboardOnTouch(group.getChildAt(i), activity);
            }
        }
    }

    /** Adds the fragment to the container, tagged with its class name, optionally onto the back stack. */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int containerId, boolean addToBackStack) {
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = fragmentManager.beginTransaction().add(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /** The text to show for an error: its own message or string resource (a refused reply's detail), else the general message. */
    public static String getErrorMessage(Throwable throwable, Context context) {
        if (throwable instanceof MessageResException && ((MessageResException) throwable).getMessageRes() != null) {
            return context.getString(((MessageResException) throwable).getMessageRes());
        }
        if (throwable instanceof MessageException) {
            return throwable.getMessage();
        }
        if (throwable instanceof ApiErrorState && !TextUtils.isEmpty(throwable.getMessage())) {
            return throwable.getMessage();
        }
        return context.getString(R.string.error_message_general);
    }

    /** Shows a short message to the user. */
    public static void showMessage(Context context, String message) {
        showToast(message, context);
    }

    /** Shows the message in a dialog with a single OK button. */
    public static void showErrorDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Shows the message in a dialog with a single OK button; onDismiss runs however it is closed. */
    public static void showAlertDialog(Context context, String message, boolean cancelable, Runnable onDismiss) {
        new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> onDismiss.run())
                .show();
    }

    /** Shows the string resource in a dialog with a single OK button. */
    public static void showErrorDialog(Context context, int messageRes) {
        showErrorDialog(context, context.getString(messageRes));
    }

    /** Shows the message with an OK button; the listener hears of the dialog's dismissal, however it goes. */
    public static void showDialog(Context context, String message, boolean cancelable, OnDismissListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> listener.onDismiss())
                .show();
    }

    /**
     * The choice of invoice type for a new invoice address, not yet shown: corporate is the
     * listener's required update, personal its optional one.
     */
    public static Dialog showInvoiceTypeDialog(Context context, UpdateListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.invoice_type_title)
                .setItems(new String[]{context.getString(R.string.invoice_type_corporate), context.getString(R.string.invoice_type_personal)},
                        (dialog, which) -> {
                            if (which == 0) listener.onRequiredUpdate(); else listener.onOptionalUpdate();
                        })
                .create();
    }

    /** Shows a confirmation dialog; the actions run on OK and on cancel, and either may be null. */
    public static void showDialog(Context context, String title, String message, Runnable positive, Runnable negative) {
        showDialog(context, title, message, context.getString(android.R.string.ok), context.getString(R.string.btn_cancel), positive, negative);
    }

    /** Shows a dialog with the given button texts; the actions run on their buttons and may be null. */
    public static void showDialog(Context context, String title, String message, String positiveText, String negativeText,
                                  Runnable positive, Runnable negative) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, (dialog, which) -> {
                    if (positive != null) {
                        positive.run();
                    }
                })
                .setNegativeButton(negativeText, (dialog, which) -> {
                    if (negative != null) {
                        negative.run();
                    }
                })
                .show();
    }

    /** Whether the intent carried a URI with something in it. */
    public static boolean isValidUri(Uri uri) {
        return uri != null && !TextUtils.isEmpty(uri.toString());
    }

    /** Whether the link is a complete web address rather than a path on the web site. */
    public static boolean isFullUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** Opens the link in the app that handles it (a browser for a web address); nothing when none does. */
    public static void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (isIntentResolvable(context, intent)) {
            context.startActivity(intent);
        }
    }

    /** Reports the search page to the recommendation service, which recommends from it. */
    public static void trackRecommendations(Activity activity) {
        BaseApplication.getTrackingHelper().trackPageView("SearchFragment", null);
    }

    /** Moves a string value from one key to another; other value types stay under their key. */
    public static void renameKey(Bundle bundle, String from, String to) {
        if (bundle.get(from) instanceof String) {
            String value = bundle.getString(from);
            bundle.remove(from);
            bundle.putString(to, value);
        }
    }

    /** A search text as it is stored and searched: trimmed. */
    public static String toSearchText(String query) {
        return query == null ? null : query.trim();
    }

    /** The digits of a typed phone number, e.g. "(532) 123 45 67" gives "5321234567". */
    public static String normalizePhone(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    /** A mobile number of ten digits starting with 5, as normalizePhone gives it. */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("5[0-9]{9}");
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


    /**
     * How much of the view lies inside the container, in percent of its height (or of its width
     * when horizontal); 100 means fully inside.
     */
    public static int getVisiblePercent(Rect container, Rect viewRect, View view, boolean horizontal) {
        int size = horizontal ? view.getWidth() : view.getHeight();
        if (size == 0) {
            return 0;
        }
        int inside = horizontal
                ? Math.min(container.right, viewRect.right) - Math.max(container.left, viewRect.left)
                : Math.min(container.bottom, viewRect.bottom) - Math.max(container.top, viewRect.top);
        return inside * 100 / size;
    }

    /** Colours a completed checkout step. */
    public static void markStepCompleted(View stepIndicator, int colorRes, View step) {
        ViewCompat.setBackgroundTintList(step, ColorStateList.valueOf(ContextCompat.getColor(stepIndicator.getContext(), colorRes)));
    }

    /**
     * The confirm button of the phone dialog: a valid mobile number closes the dialog and goes to
     * the listener as its digits; otherwise the field says what is wrong and the dialog stays.
     */
    public static void confirmPhoneNumber(EditText phoneEditText, OnValueChangedListener listener, Dialog dialog,
                                          Context context, View clickedView) {
        String phone = normalizePhone(String.valueOf(phoneEditText.getText()));
        if (phone.isEmpty()) {
            phoneEditText.setError(context.getString(R.string.error_phone));
        } else if (!isValidPhone(phone)) {
            phoneEditText.setError(context.getString(R.string.error_violation_phone));
        } else {
            closeSoftKeyboard(context, clickedView);
            dialog.dismiss();
            listener.onValueChanged(phone);
        }
    }

    /** Closes the dialog, then runs the cancel action its button stands for. */
    public static void handleDialogButtonClick(OnCancelListener listener, Dialog dialog, View clickedView) {
        dialog.dismiss();
        listener.onCancel();
    }

    /** Closes the dialog, then runs the action its button stands for. */
    public static void handleDialogButtonClick(OnRetryListener listener, Dialog dialog, View clickedView) {
        dialog.dismiss();
        listener.onRetry();
    }

    /** Closes the dialog whose button was clicked. */
    public static void dismissDialog(Dialog dialog, View clickedView) {
        dialog.dismiss();
    }

    /**
     * The order that a link back into the app names with its orderId parameter (the pages of the
     * payment services return to the app this way), or null when the link names no order.
     */
    public static Observable<AppResponse<OrderInfo>> requestOrderContent(String url) {
        String orderId = url == null ? null : Uri.parse(url).getQueryParameter("orderId");
        if (orderId == null || !orderId.matches("[0-9]+")) {
            return null;
        }
        return OrderRepository.Companion.getInstance().getOrderService().getOrderDetailSingle(Long.parseLong(orderId))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable();
    }

    /**
     * Compares the installed version with the versions in the state pack: below
     * FORCE_UPDATE_VERSION the app must be updated, below MINOR_UPDATE_VERSION an update is offered.
     */
    public static UpdateType resolveUpdateType(List<StatePackItem> items) {
        String installed = "0";
        try {
            installed = BaseApplication.instance.getPackageManager()
                    .getPackageInfo(BaseApplication.instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            // the app's own package is always there
        }
        UpdateType type = UpdateType.NONE;
        for (StatePackItem item : items == null ? new ArrayList<StatePackItem>() : items) {
            if ("FORCE_UPDATE_VERSION".equals(item.getKey()) && compareVersions(installed, item.getValue()) < 0) {
                return UpdateType.FORCE_UPDATE;
            }
            if ("MINOR_UPDATE_VERSION".equals(item.getKey()) && compareVersions(installed, item.getValue()) < 0) {
                type = UpdateType.MINOR_UPDATE;
            }
        }
        return type;
    }

    /** Compares dotted version numbers part by part, e.g. 2.1.1 < 2.10; missing parts count as 0. */
    public static int compareVersions(String first, String second) {
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parseVersionPart(a[i]) : 0;
            int y = i < b.length ? parseVersionPart(b[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static int parseVersionPart(String part) {
        String digits = part.replaceAll("[^0-9].*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** Whether the date falls on the device's current day. */
    public static boolean isToday(Date date) {
        return DateUtils.isToday(date.getTime());
    }

    /** Whether the date falls on the day after the device's current day. */
    public static boolean isTomorrow(Date date) {
        return DateUtils.isToday(date.getTime() - DateUtils.DAY_IN_MILLIS);
    }
}
