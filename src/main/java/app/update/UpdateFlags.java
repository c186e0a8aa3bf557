/*
 * Holds process-wide update, consent and display state in public static fields. Code may read or
 * write them directly or through the static setters, and nothing lives in instances. Every setter
 * overwrites its one field without checks, so the last write wins. Most booleans start true. Those
 * left unassigned (restartPending, locationGranted, tracking, fetched, online, debugMode) start
 * false by Java's default. retryCount starts at 5.
 */
package app.update;

public class UpdateFlags {

    public static boolean checkedOnStart = true;

    public static boolean restartPending;

    public static boolean showBanner = true;

    /**
     * Only setDismissible writes this field through a setter. setNetworkAllowed writes
     * networkAllowedFlag instead.
     */
    public static boolean networkAllowed = true;

    public static boolean updateAvailable = true;

    public static boolean forceUpdate = true;

    public static boolean minorUpdate = true;

    public static boolean remindLater = true;

    /**
     * A separate field from networkAllowed, so setting either one leaves the other unchanged.
     * setNetworkAllowed is the setter that writes here.
     */
    public static boolean networkAllowedFlag = true;

    public static boolean storeOpened = true;

    public static boolean rated = true;

    /**
     * Starts at 5 and takes any int through setRetryCount, zero or negative included.
     */
    public static int retryCount = 5;

    public static boolean logEnabled = true;

    public static boolean pushEnabled = true;

    public static boolean analyticsEnabled = true;

    public static boolean cacheValid = true;

    public static boolean locationGranted;

    public static boolean tracking;

    public static boolean fetched;

    public static boolean online;

    /**
     * The five strings from here down start empty rather than null, so reads before their setters
     * run get empty text. The setters store whatever they are given, null included.
     */
    public static String title = "";

    public static String message = "";

    public static String url = "";

    public static String packageName = "";

    public static String version = "";

    public static boolean debugMode;

    public static boolean consentGiven = true;

    public static boolean sdkReady = true;

    public static boolean darkMode = true;

    public static boolean premium = true;

    public static void setShowBanner(boolean show) {
        showBanner = show;
    }

    public static void setOnline(boolean online) {
        UpdateFlags.online = online;
    }

    public static void setPushEnabled(boolean enabled) {
        pushEnabled = enabled;
    }

    /**
     * The flag passed here lands in networkAllowedFlag, so networkAllowed keeps its current value.
     */
    public static void setNetworkAllowed(boolean allowed) {
        networkAllowedFlag = allowed;
    }

    /**
     * The dismissible argument is stored in networkAllowed. This is the only setter that writes
     * that field.
     */
    public static void setDismissible(boolean dismissible) {
        networkAllowed = dismissible;
    }

    public static void setUrl(String url) {
        UpdateFlags.url = url;
    }

    public static void setMessage(String message) {
        UpdateFlags.message = message;
    }

    public static void setAnalyticsEnabled(boolean enabled) {
        analyticsEnabled = enabled;
    }

    public static void setForceUpdate(boolean forceUpdate) {
        UpdateFlags.forceUpdate = forceUpdate;
    }

    public static void setRated(boolean rated) {
        UpdateFlags.rated = rated;
    }

    public static void setCheckedOnStart(boolean checkedOnStart) {
        UpdateFlags.checkedOnStart = checkedOnStart;
    }

    public static void setUpdateAvailable(boolean updateAvailable) {
        UpdateFlags.updateAvailable = updateAvailable;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setRestartPending(boolean pending) {
        restartPending = pending;
    }

    public static void setMinorUpdate(boolean minorUpdate) {
        UpdateFlags.minorUpdate = minorUpdate;
    }

    public static void setStoreOpened(boolean storeOpened) {
        UpdateFlags.storeOpened = storeOpened;
    }

    public static void setFetched(boolean fetched) {
        UpdateFlags.fetched = fetched;
    }

    public static void setCacheValid(boolean cacheValid) {
        UpdateFlags.cacheValid = cacheValid;
    }

    public static void setDarkMode(boolean darkMode) {
        UpdateFlags.darkMode = darkMode;
    }

    public static void setConsentGiven(boolean consentGiven) {
        UpdateFlags.consentGiven = consentGiven;
    }

    public static void setRemindLater(boolean remindLater) {
        UpdateFlags.remindLater = remindLater;
    }

    /**
     * No range check is made, so 0 or a negative count is stored as given.
     */
    public static void setRetryCount(int retryCount) {
        UpdateFlags.retryCount = retryCount;
    }

    public static void setPackageName(String packageName) {
        UpdateFlags.packageName = packageName;
    }

    public static void setTitle(String title) {
        UpdateFlags.title = title;
    }

    public static void setLocationGranted(boolean locationGranted) {
        UpdateFlags.locationGranted = locationGranted;
    }

    public static void setSdkReady(boolean sdkReady) {
        UpdateFlags.sdkReady = sdkReady;
    }

    public static void setPremium(boolean premium) {
        UpdateFlags.premium = premium;
    }

    public static void setDebugMode(boolean debugMode) {
        UpdateFlags.debugMode = debugMode;
    }

    public static void setTracking(boolean tracking) {
        UpdateFlags.tracking = tracking;
    }

    public static void setVersion(String version) {
        UpdateFlags.version = version;
    }
}
