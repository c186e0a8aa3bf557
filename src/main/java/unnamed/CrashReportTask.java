/*
 * Reacts to a FeatureManager check by switching on Facebook SDK instrumentation. Id 0 installs
 * crash handling and the optional crash-shield and thread-check handlers, and id 1 uploads error
 * reports. The two static instances serve as the callbacks, and onCompleted does nothing for
 * either id when the feature came back disabled.
 */
package unnamed;

import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.crashreport.CrashHandler;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;
import com.facebook.internal.instrument.threadcheck.ThreadCheckHandler;

public final class CrashReportTask implements FeatureManager.Callback {

    public static final CrashReportTask CRASH_REPORTING = new CrashReportTask(0);

    public static final CrashReportTask ERROR_REPORTING = new CrashReportTask(1);

    // 0: crash handling and instrumentation, 1: error report upload
    public final int id;

    public CrashReportTask(int i) {
        this.id = i;
    }

    @Override
    public final void onCompleted(boolean enabled) {
        int taskId = this.id;
        if (taskId != 0) {
            if (taskId != 1) {
                // Any id other than 0 or 1 ends here, because throw null raises a
                // NullPointerException.
                throw null;
            }
            // Sends the stored error reports when automatic event logging is on.
            if (enabled) {
                ErrorReportHandler.enable();
            }
            return;
        } else if (enabled) {
            // Installs the crash handler once, in front of the previous default handler.
            CrashHandler.enable();
            // CrashShield and ThreadCheck each need their own feature flag on top of the enabled
            // crash feature.
            if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                ExceptionAnalyzer.enable();
                CrashShieldHandler.enable();
            }
            if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                ThreadCheckHandler.enable();
            }
        }
    }
}
