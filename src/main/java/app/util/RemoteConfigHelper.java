package app.util;

import app.events.EmptyHolder;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.valrizo.selrozo.R;

import timber.log.Timber;

/**
 * Configure remote config and handle remote config values and event states
 */
public class RemoteConfigHelper {

    /**
     * Initialize remote configuration with defaults from XML, then fetch and activate it
     */
    public static void initRemoteConfig() {
        // Defaults come from R.xml.remote_config_defaults; a parse failure is logged and the
        // entries collected before it are still applied.
        FirebaseRemoteConfig configAccess = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder();
        remoteConfigSettings.setMinimumFetchIntervalInSeconds(0L);
        FirebaseRemoteConfigSettings configSettings = remoteConfigSettings.build();
        configAccess.setDefaultsAsync(R.xml.remote_config_defaults);
        configAccess.setConfigSettingsAsync(configSettings);
        Task<Boolean> fetchTask = configAccess.fetchAndActivate();
        // getResult throws when the task did not succeed, and the catch keeps that inside the
        // listener. The fetched event is posted only for a TRUE result.
        fetchTask.addOnCompleteListener(task -> {
            try {
                if (task.getResult() == Boolean.TRUE) {
                    AppUtils.getBus().post("TAG_REMOTE_CONFIG_FETCHED", new EmptyHolder());
                }
            } catch (Exception e) {
                Timber.e(e);
            }
        });
    }

    /**
     * Whether show product recommendations at homepage revamp or not
     * @return show or not
     */
    public static boolean isShowRecommendations() {
        // "1", "true", "t", "yes", "y", "on" read as true and "0", "false", "f", "no", "n", "off", ""
        // as false, in any case. A missing key or any other string logs a warning and gives false.
        return FirebaseRemoteConfig.getInstance().getBoolean("showRecommendationsAtHomePage");
    }

    /**
     * Log config fetched status
     * @param task task for fetched remote config
     */
    public static void logConfigFetched(Task task) {
        // The task argument is not read; only a fixed message is logged.
        Timber.d("Config fetched");
    }

    /**
     * Log config activated status
     * @param task task for activated remote config
     */
    public static void logConfigActivated(Task task) {
        Timber.d("Config activated");
    }
}
