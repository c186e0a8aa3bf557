package unnamed;

import android.util.Log;

import com.facebook.GraphRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two shared instances exist, and id selects which feature a(enabled) turns on. Passing false does
 * nothing in either branch.
 */
public final class CrashReportTask implements n0.a.a.n.a_2 {

    public static final CrashReportTask CRASH_REPORTING = new CrashReportTask(0);

    public static final CrashReportTask ERROR_REPORTING = new CrashReportTask(1);

    // 0: crash handling and instrumentation, 1: error report upload
    public final int id;

    public CrashReportTask(int i) {
        this.id = i;
    }

    @Override
    public final void a(boolean enabled) {
        // i indexes the report loop in one branch and the instrument-file loop in the other. Only
        // one runs per call, so each starts at 0.
        int i = 0;
        int taskId = this.id;
        if (taskId != 0) {
            if (taskId != 1) {
                throw null;
            }
            if (enabled && n0.a.l.e() && !n0.a.a.i0.D()) {
                File reportDir = n0.a.a.r0.f.b();
                File[] listFiles;
                if (reportDir != null) {
                    listFiles = reportDir.listFiles(n0.a.a.r0.i.b_2.a);
                } else {
                    // With no report directory, d below still runs, with an empty array.
                    listFiles = new File[0];
                }
                ArrayList arrayList = new ArrayList();
                int length = listFiles.length;
                int index = 0;
                while (index < length) {
                    File file = listFiles[index];
                    index++;
                    n0.a.a.r0.i.a_2 report = new n0.a.a.r0.i.a_2(file);
                    boolean valid = false;
                    // Only reports whose b and c are both non-null are kept.
                    if (report.b != null && report.c != null) {
                        valid = true;
                    }
                    if (valid) {
                        arrayList.add(report);
                    }
                }
                n0.k.c.a.a.b.w.i5(arrayList, n0.a.a.r0.i.c_2.a);
                JSONArray jSONArray = new JSONArray();
                // at most 1000 reports are sent
                while (i < arrayList.size() && i < 1000) {
                    jSONArray.put(arrayList.get(i));
                    i++;
                }
                // d receives the full list, not just the capped array. With 1500 valid reports,
                // 1000 go in the array and all 1500 go to the callback.
                n0.a.a.r0.f.d("error_reports", jSONArray, new n0.a.a.r0.i.d(arrayList));
            }
            return;
        } else if (enabled) {
            n0.a.a.r0.g.a_2.a_3 handlerCompanion = n0.a.a.r0.g.a_2.d;
            // Check and install under the companion's lock, so two concurrent enables cannot both
            // replace the default handler.
            synchronized (handlerCompanion) {
                if (n0.a.l.e()) {
                    handlerCompanion.a();
                }
                if (n0.a.a.r0.g.a_2.c != null) {
                    String str = n0.a.a.r0.g.a_2.b_5;
                    Log.w(str, "Already enabled!");
                } else {
                    // The new handler is given the previous default handler. The null check above
                    // keeps it from being installed twice.
                    n0.a.a.r0.g.a_2.c = new n0.a.a.r0.g.a_2(Thread.getDefaultUncaughtExceptionHandler(), null);
                    Thread.setDefaultUncaughtExceptionHandler(n0.a.a.r0.g.a_2.c);
                }
            }
            if (n0.a.a.n.c(n0.a.a.n.b_2.CrashShield)) {
                n0.a.a.r0.b_2.a = true;
                if (n0.a.d0.d() && !n0.a.a.i0.D()) {
                    ArrayList<GraphRequest> arrayList2 = new ArrayList<>();
                    File instrumentDir = n0.a.a.r0.f.b();
                    File[] instrumentFiles;
                    // Covers both a missing directory and listFiles returning null.
                    if (instrumentDir == null || (instrumentFiles = instrumentDir.listFiles(n0.a.a.r0.d.a)) == null) {
                        instrumentFiles = new File[0];
                    }
                    int length2 = instrumentFiles.length;
                    while (i < length2) {
                        File file2 = instrumentFiles[i];
                        i++;
                        n0.a.a.r0.c_2 instrumentData = new n0.a.a.r0.c_2(file2, null);
                        if (instrumentData.a()) {
                            JSONObject jSONObject = new JSONObject();
                            try {
                                // If building the JSON for one file fails, that file is skipped
                                // and the others still get requests.
                                jSONObject.put("crash_shield", instrumentData.toString());
                                Object[] objArr = new Object[1];
                                n0.a.a.k0.i();
                                objArr[0] = n0.a.l.c;
                                // Path is the value of n0.a.l.c followed by "/instruments".
                                String format = String.format("%s/instruments", Arrays.copyOf(objArr, 1));
                                GraphRequest request = GraphRequest.n(null, format, jSONObject, new n0.a.a.r0.a_2(instrumentData));
                                arrayList2.add(request);
                            } catch (JSONException unused) {
                            }
                        }
                    }
                    if (!arrayList2.isEmpty()) {
                        // All requests go out as one batch, and only when at least one was built.
                        GraphRequest.g(new n0.a.r(arrayList2));
                    }
                }
                n0.a.a.r0.h.a_2.b = true;
            }
            if (n0.a.a.n.c(n0.a.a.n.b_2.ThreadCheck)) {
                n0.a.a.r0.j.a_2.a();
            }
        }
    }
}
