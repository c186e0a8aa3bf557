package app.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lantefen.mobil.bexflowsdk.api.ApiClient;
import com.valrizo.selrozo.activity.DeepLinkActivity;
import com.valrizo.selrozo.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.net.InetSocketAddress;
import java.net.Socket;

import app.config.client.Endpoints;
import app.network.LoadingManager;
import app.tracking.Tracker;
import backend.Backend;
import pelriren.masterpass.util.MasterPassInfo;

/**
 * The start, as Android's launcher does it, under Robolectric: the backend stand-in on this machine
 * (started here unless one answers on its port), its address stored as the endpoint picker stores it
 * (API_URL), then SplashActivity launched (or DeepLinkActivity with a VIEW intent for -Dlink=URL); the
 * main looper and the background work run until the screen settles, every activity the app starts is
 * started as the system would; then the activity and its fragments are printed and the screen is
 * written to target/start.png. The app's preferences stay in target/ from one start to the next, so the
 * first start shows the onboarding and the next ones the home screen.
 * Run: mvn -q test -Dtest=Launch [-Dlink=https://www.shop.example/...]
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    static final int PORT = 8080;
    static final File DATA = new File("target/start-data.bin");

    @Test
    public void start() throws Exception {
        String api = "http://localhost:" + PORT;
        if (!answers(PORT)) {
            new Backend().start(PORT);
        }
        Application app = RuntimeEnvironment.getApplication();
        restoreData(app);
        app.getSharedPreferences("SharedPrefHandler", Context.MODE_PRIVATE).edit().putString("API_URL", api).commit();
        // The SDK copies whose addresses are fixed in the code reach the same stand-in through their setting.
        Endpoints.setHost(api);
        Tracker.collectorUrl = api + "/collector/";
        ApiClient.baseUrl = api + "/bkm/v1/";
        MasterPassInfo.baseUrl = api + "/masterpass/v2";
        // The wallet's copy encrypts card data with the wallet's key, which the stand-in gives.
        try (java.io.InputStream key = new java.net.URL(api + "/masterpass/v2/public-key").openStream()) {
            MasterPassInfo.rsaModulus = new String(key.readAllBytes(), java.nio.charset.StandardCharsets.US_ASCII);
        }

        String link = System.getProperty("link", "");
        Class<? extends Activity> first = link.isEmpty() ? SplashActivity.class : DeepLinkActivity.class;
        Intent intent = link.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, first)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, first);
        System.out.println("Started: " + first.getName());
        Activity shown = Robolectric.buildActivity(first, intent).setup().get();

        long end = System.currentTimeMillis() + 60_000;
        for (int quiet = 0; quiet < 20 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("Started: " + type.getName());
                shown = Robolectric.buildActivity(type, next).setup().get();
                quiet = 0;
                continue;
            }
            Thread.sleep(100);
            quiet = LoadingManager.getInstance().pendingCount.get() == 0 ? quiet + 1 : 0;
        }

        keepData(app);
        System.out.println("Activity: " + shown.getClass().getName());
        if (shown instanceof FragmentActivity) {
            print(((FragmentActivity) shown).getSupportFragmentManager(), "  ");
        }
        View root = shown.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void print(FragmentManager manager, String indent) {
        for (Fragment fragment : manager.getFragments()) {
            System.out.println(indent + fragment.getClass().getName() + (fragment.isVisible() ? "" : " (hidden)"));
            if (fragment.isAdded()) {
                print(fragment.getChildFragmentManager(), indent + "  ");
            }
        }
    }

    /** The app's preferences, kept in target/ between starts as a device keeps them (first run, then after). */
    @SuppressWarnings("unchecked")
    private static void restoreData(Application app) throws Exception {
        if (!DATA.exists()) return;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(DATA))) {
            for (Map.Entry<String, Map<String, Object>> file : ((Map<String, Map<String, Object>>) in.readObject()).entrySet()) {
                SharedPreferences.Editor editor = app.getSharedPreferences(file.getKey(), Context.MODE_PRIVATE).edit();
                for (Map.Entry<String, Object> value : file.getValue().entrySet()) {
                    Object v = value.getValue();
                    if (v instanceof Boolean) editor.putBoolean(value.getKey(), (Boolean) v);
                    else if (v instanceof Integer) editor.putInt(value.getKey(), (Integer) v);
                    else if (v instanceof Long) editor.putLong(value.getKey(), (Long) v);
                    else if (v instanceof Float) editor.putFloat(value.getKey(), (Float) v);
                    else if (v instanceof Set) editor.putStringSet(value.getKey(), (Set<String>) v);
                    else editor.putString(value.getKey(), (String) v);
                }
                editor.commit();
            }
        }
    }

    private static void keepData(Application app) throws Exception {
        HashMap<String, HashMap<String, ?>> all = new HashMap<>();
        String[] files = new File(app.getDataDir(), "shared_prefs").list();
        for (String file : files == null ? new String[0] : files) {
            String name = file.replaceFirst("\\.xml$", "");
            all.put(name, new HashMap<>(app.getSharedPreferences(name, Context.MODE_PRIVATE).getAll()));
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(DATA))) {
            out.writeObject(all);
        }
    }

    private static boolean answers(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("localhost", port), 300);
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
