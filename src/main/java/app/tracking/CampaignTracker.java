/*
 * Handles a tap on a campaign banner described by a JSON object, and offers two helpers: one
 * clears stored campaign preferences and one places a close button. handleBannerClick runs the
 * campaign's handlers and writes a click-expiry record to SharedPreferences. It then reports the
 * click and either starts an external intent or attaches a full-screen WebView layer whose client
 * routes every link itself. All state is held in static fields that callers assign: prefs feeds
 * debug logging, the status bar override and cleanup, currentActivity feeds positionCloseButton's
 * scaling, and extraParams and defaultRunFunction are read on each click.
 */
package app.tracking;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.RequiresApi;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import java.net.URL;
import java.util.Date;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all clicks and helper calls in a process share one set of settings
 * and callbacks.
 */
public class CampaignTracker {

    /**
     * Fallback click lifetime in minutes, used when the campaign's clcend value is not numeric; it
     * is multiplied by secondsPerMinute, so "1440" adds 86400 seconds.
     */
    public static String connectTimeout="1440";
    /**
     * Passed as an argument when reading the icend value from the campaign.
     */
    public static String defaultIntervalMinutes="60";
    /**
     * Minutes-to-seconds multiplier for the expiry times written on click.
     */
    public static Integer secondsPerMinute= 60;
    public static String defaultCount = "10";

    public static WisTracker.ActionCallbackY listener;
    public static WisTracker.AdTracker callback;
    /**
     * Epoch seconds taken once, when the class is first loaded.
     */
    public static Long startTimeSeconds = new Date().getTime() / 1000L;

    /**
     * Shared preferences used for debug logging, the "_status_bar" override and
     * cleanUpCustomEvents; null turns off the override and the cleanup.
     */
    public static SharedPreferences prefs;
    /**
     * Context used only by positionCloseButton when scaling offsets.
     */
    public static Activity currentActivity=null;
    /**
     * Handler name invoked on every click after the campaign's own run function, with the current
     * activity's local class name.
     */
    public static String defaultRunFunction = "";
    public static String adTag = "";
    /**
     * Optional labels; a non-null "_status_bar" entry replaces the campaign's status bar setting.
     */
    public static Map<String, String> extraParams = null;

    /**
     * The editor receives the click record, and view is the tapped banner, checked with isShown
     * before the early layer removal; any exception anywhere is swallowed, so the method never
     * throws.
     */
    public static void handleBannerClick(final Activity activity, final JSONObject jsonObject, final SharedPreferences.Editor editor, final View view){
        try {
            JSONObject config = new JSONObject();
            String default_interval_minutes = connectTimeout;

            String background = WisTracker.optJsonString("", "bc", "", jsonObject);

            // Progress bar is sized from 40 scaled by Tracker.scaleForScreen plus 5, and centred
            // both ways in its RelativeLayout parent.
            int buttonSize = Tracker.scaleForScreen(40, activity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(buttonSize + 5, buttonSize+5);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

            // Inflated with no parent, so the layer stays detached until addContentView in the web
            // branch.
            @SuppressLint("InflateParams")
            final View layer = activity.getLayoutInflater().inflate(R.layout.wis_webview_layer, null);

            final ProgressBar progressBar = layer.findViewById(ResourceIds.wisprogressbar);
            progressBar.setLayoutParams(layoutParams);

            // Built before the branch is chosen but attached to the WebView only in the in-app web
            // branch.
            WebViewClient webViewClient = new WebViewClient() {
                // Older callback taking the URL as a string; it always returns true, so the
                // WebView never navigates on its own and each URL is routed here.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent intent = new Intent();

                    // The "http" prefix also matches "https", so both load inside the same
                    // WebView.
                    if (url != null && !url.equals("") && url.startsWith("http")) {
                        view.loadUrl(url);
                    } else if (url != null && !url.equals("") && url.startsWith("app-settings://")){
                        // This settings intent is only built here; it is started after the layers
                        // are removed.
                        intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    } else if (url != null && !url.equals("") && !url.startsWith("http") && !url.startsWith("app-settings://")){
                        try {
                            // Any other non-empty scheme is launched right away; a missing handler
                            // is ignored.
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }

                    // close popup layer start
                    try {
                        // After every intercepted URL, whatever its scheme, the popup and web
                        // layers are looked up by id and detached from their parents; a failure is
                        // only logged.
                        if (activity.findViewById(ResourceIds.wispop)!=null) {
                            View layerView = activity.findViewById(ResourceIds.wispop);
                            ViewGroup parentView = (ViewGroup) layerView.getParent();
                            parentView.removeView(layerView);
                            WisUtil.logDebug(prefs,"popup banner removed from parent");
                        }
                    } catch (Exception e) {
                        WisUtil.logDebug(prefs,"popup banner not found");
                    }
                    try {
                        if (activity.findViewById(ResourceIds.wisweblayer)!=null) {
                            View layerView = activity.findViewById(ResourceIds.wisweblayer);
                            ViewGroup parentView = (ViewGroup) layerView.getParent();
                            parentView.removeView(layerView);
                            WisUtil.logDebug(prefs,"webview banner removed from parent");
                        }
                    } catch (Exception e) {
                        WisUtil.logDebug(prefs,"webview banner not found");
                    }
                    // Starting the settings screen last means the layers are already gone when it
                    // opens.
                    if(url.startsWith("app-settings://")){
                        activity.startActivity(intent);
                    }
                    // close popup layer end

                    return true;
                }

                // Hides the spinner once a page finishes; onPageStarted below shows it again for
                // the next load.
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                }
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    progressBar.setVisibility(View.VISIBLE);
                }
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // for modern android
                    Intent intent = new Intent();
                    if (!request.getUrl().toString().startsWith("http://") && !request.getUrl().toString().startsWith("https://")) {
                        if(request.getUrl().toString().startsWith("app-settings://")){
                            // On API 26 and up the package goes in EXTRA_APP_PACKAGE; below that
                            // the "app_package" and "app_uid" extras are used instead.
                            if(Build.VERSION.SDK_INT >= 21) {
                                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                if (Build.VERSION.SDK_INT < 26) {
                                    intent.putExtra("app_package", activity.getPackageName());
                                    intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                                } else {
                                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                                }
                            } else if(Build.VERSION.SDK_INT == 19) {
                                intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                            }
                        } else {
                            // Any other scheme becomes a plain ACTION_VIEW of the request URL.
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(request.getUrl());
                        }
                    } else {
                        // Web URLs are loaded inline, and no intent is started for them.
                        view.loadUrl(request.getUrl().toString());
                    }

                    // close popup layer start
                    try {
                        if (activity.findViewById(ResourceIds.wispop)!=null) {
                            View layerView = activity.findViewById(ResourceIds.wispop);
                            ViewGroup parentView = (ViewGroup) layerView.getParent();
                            parentView.removeView(layerView);
                            WisUtil.logDebug(prefs,"popup banner removed from parent");
                        }
                    } catch (Exception e) {
                        WisUtil.logDebug(prefs,"popup banner not found");
                    }
                    try {
                        if (activity.findViewById(ResourceIds.wisweblayer)!=null) {
                            View layerView = activity.findViewById(ResourceIds.wisweblayer);
                            ViewGroup parentView = (ViewGroup) layerView.getParent();
                            parentView.removeView(layerView);
                            WisUtil.logDebug(prefs,"webview banner removed from parent");
                        }
                    } catch (Exception e) {
                        WisUtil.logDebug(prefs,"webview banner not found");
                    }
                    // The prepared intent is started only for URLs not starting with "http", after
                    // the layers are removed; launch errors are ignored.
                    if(!request.getUrl().toString().startsWith("http")){
                        try {
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                    // close popup layer end
                    return true;
                }
            };

            // Passes the campaign JSON to WisUtil.runFunctions with the "C" tag before any other
            // click handling.
            new WisUtil(activity).runFunctions("C", jsonObject);

            JSONObject run = null;
            try {
                // A missing "run" key makes getString throw, and a string value makes
                // getJSONObject throw; both end in the catch with run null, so only an object
                // value survives.
                if(jsonObject.getString("run")!=null){
                    run = jsonObject.getJSONObject("run");
                    if(jsonObject.getString("run").equals("") || jsonObject.getString("run").equals(" ")){
                        run = null;
                    }
                }
            } catch (JSONException e) {
                run = null;
            }

            String run_function = "";
            String run_class = "";
            String rund_parameter = "";
            if(run!=null){
                // Handler name, parameter and class come from the runc_ keys, and an empty class
                // falls back to the current activity's local class name.
                run_function = WisTracker.optJsonString("", "runc_function", "", run);
                rund_parameter = WisTracker.optJsonString("", "runc_parameter", "", run);
                run_class = WisTracker.optJsonString("", "runc_class", "", run);
                if(run_class.equals("")) {
                    run_class = activity.getLocalClassName();
                }
            }


            // pass click parameter on with the campaign data
            try {
                // A non-empty parameter is added to the campaign JSON under "click_paramater", so
                // both handler calls below receive it.
                if(!rund_parameter.equals("")) {
                    jsonObject.put("click_paramater", rund_parameter);
                }
            } catch (JSONException e) {
                e.getMessage();
            }

            // set the click parameter to argument of run_function function
            WisTracker.invokeHandlerFromActivity(activity, run_function, jsonObject, run_class);

            // The global default handler always runs after the campaign's one, against the current
            // activity.
            WisTracker.invokeHandlerFromActivity(activity, defaultRunFunction, jsonObject, activity.getLocalClassName());


            // cckie
            String cookie = WisTracker.optJsonString("1", "cckie", "1", jsonObject);

            // Popup layer settings start
            String url = WisTracker.optJsonString("", "u", "", jsonObject);
            // A value of "1" forces even web URLs to open through an external intent.
            String clicktarget = WisTracker.optJsonString("", "u_target", "", jsonObject);
            String ucookie = WisTracker.optJsonString("", "u_raw", "", jsonObject);
            String uapp = WisTracker.optJsonString("", "uapp", "", jsonObject);
            String zoneid = WisTracker.optJsonString("0", "zbid", "0", jsonObject);
            // Minutes until the click record expires.
            String clickend = WisTracker.optJsonString(default_interval_minutes, "clcend", connectTimeout, jsonObject);
            String interval = WisTracker.optJsonString("0", "icend", defaultIntervalMinutes, jsonObject);
            String onetime = WisTracker.optJsonString("1", "clickid", "1", jsonObject);
            String custom3 = WisTracker.optJsonString("0", "cend", connectTimeout, jsonObject);
            String appid = WisTracker.optJsonString("", "appid", "", jsonObject);
            String custom1 = WisTracker.optJsonString("", "c1", "", jsonObject);

            // "1" enables removing the layers before an external launch.
            String alternative_close_button = WisTracker.optJsonString("0", "ccc", "0", jsonObject);
            // Close button tint; it must be a colour string that Color.parseColor accepts.
            String closeButtonColor = WisTracker.optJsonString(background, "cBtnClr", "#fff", jsonObject);

            // status bar setting from the campaign
            String status_bar = WisTracker.optJsonString("", "mrgTop2", "1", jsonObject);

            // status bar setting from extra labels
            if(extraParams!=null && extraParams.get("_status_bar")!=null) {
                // Precedence is preferences over extraParams over the campaign value, because each
                // later check overwrites status_bar.
                status_bar = extraParams.get("_status_bar");
            }
            // status bar setting from client preferences
            if(prefs!=null && prefs.getString("_status_bar", null)!=null) {
                status_bar = prefs.getString("_status_bar", null);
            }

            long time;
            long nowSeconds = new Date().getTime() / 1000L;
            // The regex accepts signed integers and decimals; for example "30" gives now + 1800
            // and "1.5" gives now + 90, while "" or "abc" falls back to now + 60 × 1440 = now +
            // 86400.
            if(!clickend.equals("") && clickend.matches("-?\\d+(\\.\\d+)?")) {
                time = nowSeconds + (long) (secondsPerMinute * Double.parseDouble(clickend));
            }else{
                time = nowSeconds + secondsPerMinute * Long.parseLong(connectTimeout);
            }

            // A cckie value of "false" or "0" skips writing the record; otherwise it is stored
            // synchronously with commit.
            if(!cookie.equals("false") && !cookie.equals("0")) {
                // For zone 7 and expiry T this stores "1 T" under "wis_c_7", and "7 T" under
                // "wis_lzbid" followed by the appid.
                editor.putString("wis_c_" + zoneid, "1 " + time);
                editor.putString("wis_lzbid" + appid, zoneid + " " + time);
                editor.commit();
            }

            // Reporting runs before the target is opened: the inbox entry for the zone is marked
            // read and tracking is scheduled.
            WisTracker.markInboxMessageRead(activity, zoneid);

            WisTracker.scheduleTracking(jsonObject);

            // For zone 7 and clickid "1" the event name is "wis_click_7_1".
            WisTracker.logCustomEvent("wis_click_" + zoneid + "_" + onetime);

            if(!uapp.equals("")) {
                if(uapp.startsWith("//")){
                    uapp = "https:"+uapp;
                }

                if (!uapp.startsWith("http") && !uapp.startsWith("//") || clicktarget.equals("1")){
                    Intent intent = new Intent();
                    // Settings links open the app's notification settings, choosing extras by API
                    // level as in the WebView client.
                    if (uapp.startsWith("app-settings://")) {
                        if (Build.VERSION.SDK_INT >= 21) {
                            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            if (Build.VERSION.SDK_INT < 26) {
                                intent.putExtra("app_package", activity.getPackageName());
                                intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                            } else {
                                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                            }
                        } else if (Build.VERSION.SDK_INT == 19) {
                            intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        }
                    } else {
                        // Every other target is handed to whichever app handles ACTION_VIEW for
                        // it.
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(uapp));
                    }

                    // This removal runs only when ccc is "1" and the tapped view is still on
                    // screen; the layers are removed again after the branch in every case.
                    if (alternative_close_button.equals("1") && view.isShown()) {
                        // close popup layer start
                        try {
                            if (activity.findViewById(ResourceIds.wispop) != null) {
                                View layerView = activity.findViewById(ResourceIds.wispop);
                                ViewGroup parentView = (ViewGroup) layerView.getParent();
                                parentView.removeView(layerView);
                                WisUtil.logDebug(prefs, "popup banner removed from parent");
                            }
                        } catch (Exception e) {
                            WisUtil.logDebug(prefs, "popup banner not found");
                        }
                        try {
                            if (activity.findViewById(ResourceIds.wisweblayer) != null) {
                                View layerView = activity.findViewById(ResourceIds.wisweblayer);
                                ViewGroup parentView = (ViewGroup) layerView.getParent();
                                parentView.removeView(layerView);
                                WisUtil.logDebug(prefs, "webview banner removed from parent");
                            }
                        } catch (Exception e) {
                            WisUtil.logDebug(prefs, "webview banner not found");
                        }
                        // close popup layer end
                    }

                    // If no activity resolves the intent, the exception reaches the outer catch
                    // and the later layer removal does not run.
                    activity.startActivity(intent);
                } else {
                    // open web view layer

                    // read popup layer settings
                    int layer_id = ResourceIds.wiswebview;
                    // WebView and close button both come from the freshly inflated layer, not from
                    // the activity.
                    WebView webView = layer.findViewById(layer_id);
                    Button closeButton = layer.findViewById(ResourceIds.wisweb_close);

                    // set size of close button
                    Integer btnSize = Tracker.scaleForScreen(20, activity);
                    // The close button is 20 scaled plus 5 square, pinned to the layer's top-right
                    // corner.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(btnSize + 5, btnSize+5);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    if(closeButton!=null) {
                        closeButton.setLayoutParams(lp);
                        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the text size is btnSize
                        // pixels.
                        closeButton.setTextSize(0, btnSize);
                    }

                    try {
                        // The vector close icon is tinted with closeButtonColor; an unparsable
                        // colour or a null button is caught, and the button keeps its layout
                        // background.
                        Drawable d = VectorDrawableCompat.create(activity.getResources(), R.drawable.ic_close, null);
                        Drawable wrapped = DrawableCompat.wrap(d);
                        DrawableCompat.setTint(wrapped, Color.parseColor(closeButtonColor));
                        DrawableCompat.setTintMode(wrapped, PorterDuff.Mode.SRC_IN);
                        closeButton.setBackground(wrapped);
                    } catch (Exception ex) {
                        ex.getMessage();
                    }

                    WebSettings ws = webView.getSettings();

                    // Web View click handling on links
                    layer.setOnTouchListener(new View.OnTouchListener() {
                        // Acts only when the touched view is a WebView, and always returns false,
                        // so the touch still reaches normal handling.
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (!(view instanceof WebView)) {
                                return false;
                            }
                            WebView.HitTestResult result = ((WebView) view).getHitTestResult();
                            if (result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                                // For SRC_ANCHOR_TYPE hits, getExtra holds the link URL, which
                                // becomes an ACTION_VIEW unless it is a settings link.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.getExtra()));

                                // Settings links follow the same API-level routing as the other
                                // paths.
                                if (result.getExtra().startsWith("app-settings://")) {
                                    if(Build.VERSION.SDK_INT >= 21) {
                                        intent = new Intent();
                                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                        if (Build.VERSION.SDK_INT < 26) {
                                            intent.putExtra("app_package", activity.getPackageName());
                                            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                                        } else {
                                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                                        }
                                    } else if(Build.VERSION.SDK_INT == 19) {
                                        intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                                    }
                                }

                                // close popup layer start
                                try {
                                    if (activity.findViewById(ResourceIds.wispop)!=null) {
                                        View layerView = activity.findViewById(ResourceIds.wispop);
                                        ViewGroup parentView = (ViewGroup) layerView.getParent();
                                        parentView.removeView(layerView);
                                        WisUtil.logDebug(prefs,"popup banner removed from parent");
                                    }
                                } catch (Exception e) {
                                    WisUtil.logDebug(prefs,"popup banner not found");
                                }
                                try {
                                    if (activity.findViewById(ResourceIds.wisweblayer)!=null) {
                                        View layerView = activity.findViewById(ResourceIds.wisweblayer);
                                        ViewGroup parentView = (ViewGroup) layerView.getParent();
                                        parentView.removeView(layerView);
                                        WisUtil.logDebug(prefs,"webview banner removed from parent");
                                    }
                                } catch (Exception e) {
                                    WisUtil.logDebug(prefs,"webview banner not found");
                                }
                                // close popup layer end

                                activity.startActivity(intent);
                            }
                            // Returning false leaves the event unconsumed even after an intent is
                            // started.
                            return false;
                        }
                    });

                    // The client is set before loadUrl, so the first load and every redirect pass
                    // through the routing above.
                    webView.setWebViewClient(webViewClient);

                    FrameLayout.LayoutParams layoutParamsLayer
                            = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                    // With status_bar "1" the layer is padded by the status bar height so content
                    // starts below it; any other value means no padding.
                    if(status_bar.equals("1")) {
                        layer.setPadding(0, WisTracker.getStatusBarHeight(activity), 0, 0);
                    } else {
                        layer.setPadding(0, 0, 0, 0);
                    }

                    // The layer is added full-screen on top of the activity's existing content.
                    activity.addContentView(layer, layoutParamsLayer);

                    // A target that passed the "http" prefix check but is not a valid URL throws
                    // here; the layer is already attached, and nothing loads into it.
                    URL urlSubs = new URL(uapp);
                    String webUrl = urlSubs.getHost();

                    String adUrl = uapp;

                    // The ad URL is loaded as given, after the "//" rewrite.
                    webView.loadUrl(adUrl);

                    activity.getClass().getName();

                    if(closeButton!=null) {
                        // The close button detaches only this layer from its current parent.
                        closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // remove the web view layer
                                ViewGroup parentView = (ViewGroup) layer.getParent();
                                parentView.removeView(layer);
                            }
                        });
                    }
                }
            } else {
                // close popup layer start
                try {
                    // With no target URL, the click only closes any open popup and web layers.
                    if (activity.findViewById(ResourceIds.wispop)!=null) {
                        View layerView = activity.findViewById(ResourceIds.wispop);
                        ViewGroup parentView = (ViewGroup) layerView.getParent();
                        parentView.removeView(layerView);
                        WisUtil.logDebug(prefs,"popup banner removed from parent");
                    }
                } catch (Exception ex) {
                    WisUtil.logDebug(prefs,"popup banner not found");
                }
                try {
                    if (activity.findViewById(ResourceIds.wisweblayer)!=null) {
                        View layerView = activity.findViewById(ResourceIds.wisweblayer);
                        ViewGroup parentView = (ViewGroup) layerView.getParent();
                        parentView.removeView(layerView);
                        WisUtil.logDebug(prefs,"webview banner removed from parent");
                    }
                } catch (Exception ex) {
                    WisUtil.logDebug(prefs,"webview banner not found");
                }
                // close popup layer end
            }

            // close popup layer start
            try {
                // Reached on every path that does not throw, so the popup and web layers are
                // detached at the end of each click.
                if (activity.findViewById(ResourceIds.wispop)!=null) {
                    View layerView = activity.findViewById(ResourceIds.wispop);
                    ViewGroup parentView = (ViewGroup) layerView.getParent();
                    parentView.removeView(layerView);
                    WisUtil.logDebug(prefs,"popup banner removed from parent");
                }
            } catch (Exception ex) {
                WisUtil.logDebug(prefs,"popup banner not found");
            }
            try {
                if (activity.findViewById(ResourceIds.wisweblayer)!=null) {
                    View layerView = activity.findViewById(ResourceIds.wisweblayer);
                    ViewGroup parentView = (ViewGroup) layerView.getParent();
                    parentView.removeView(layerView);
                    WisUtil.logDebug(prefs,"webview banner removed from parent");
                }
            } catch (Exception ex) {
                WisUtil.logDebug(prefs,"webview banner not found");
            }
            // close popup layer end
        } catch (Exception e) {
            // Errors are discarded, so callers get no signal that the click failed.
            e.getMessage();
        }
    }

    /**
     * Removes every stored preference whose key starts with "wiso.custom.events_", "add_lbl",
     * "add_act" or "ui_sb"; other keys are kept, and nothing happens when prefs is null.
     */
    public static void cleanUpCustomEvents(){
        try {
            if (prefs != null) {
                WisUtil.logDebug(prefs, "clean up custom events.");

                // Keys are taken from getAll and then removed one at a time, each with its own
                // synchronous commit.
                Map<String, ?> allEntries = prefs.getAll();
                for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                    if(entry.getKey().startsWith("wiso.custom.events_")) {
                        prefs.edit().remove(entry.getKey()).commit();
                    } else if(entry.getKey().startsWith("add_lbl")) {
                        prefs.edit().remove(entry.getKey()).commit();
                    } else if(entry.getKey().startsWith("add_act")) {
                        prefs.edit().remove(entry.getKey()).commit();
                    } else if(entry.getKey().startsWith("ui_sb")) {
                        prefs.edit().remove(entry.getKey()).commit();
                    }
                }
            }
        } catch (Exception e) {
            // A failure is logged only when prefs exists; entries removed before it stay removed.
            e.getMessage();
            if (prefs != null) {
                WisUtil.logDebug(prefs, "clean up custom events failed.");
            }
        }
    }

    /**
     * Offsets are numeric strings scaled with currentActivity, and a value of "0" counts as unset;
     * a decimal passes the regex but fails Integer.parseInt, and the exception leaves the button's
     * layout unchanged.
     */
    public static void positionCloseButton(Button btn, String top, String bottom, String right, String left, int buttonWidth, int buttonHeight, String layerWidth, String layerHeight){
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)btn.getLayoutParams();

            int topPoint = 0;

            // A non-zero top wins over bottom; its scaled value is clamped at 0, so "-5" places
            // the button at the top edge.
            if(!top.equals("0") && top.matches("-?\\d+(\\.\\d+)?")) {
                topPoint = Integer.parseInt(top);
                topPoint = Tracker.scaleForScreen(topPoint, currentActivity);
                if(topPoint<0){
                    topPoint = 0;
                }
            } else if (!bottom.equals("0") && bottom.matches("-?\\d+(\\.\\d+)?")) {
                // A bottom offset is turned into a top margin; for example, layerHeight "500", a
                // scaled bottom of 20 and a buttonHeight of 40 give a top of 440, with no clamp.
                int bottomPoint = Integer.parseInt(bottom);
                bottomPoint = Tracker.scaleForScreen(bottomPoint, currentActivity);
                topPoint = Integer.parseInt(layerHeight);
                topPoint = topPoint - bottomPoint - buttonHeight;
            }

            int leftPoint = 0;
            // A right offset is turned into a left margin; for example, layerWidth "300", a scaled
            // right of 10 and a buttonWidth of 40 give a left of 250.
            if(!right.equals("0") && right.matches("-?\\d+(\\.\\d+)?")) {
                int rightPoint = Integer.parseInt(right);
                rightPoint = Tracker.scaleForScreen(rightPoint, currentActivity);
                leftPoint = Integer.parseInt(layerWidth);
                leftPoint = leftPoint - rightPoint - buttonWidth;
            } else if (!left.equals("0") && left.matches("-?\\d+(\\.\\d+)?")) {
                // An explicit left offset is scaled and clamped at 0.
                leftPoint = Integer.parseInt(left);
                leftPoint = Tracker.scaleForScreen(leftPoint, currentActivity);
                if (leftPoint < 0) {
                    leftPoint = 0;
                }
            } else {
                // With no horizontal offset the button sits flush right; this parses layerWidth
                // even when all offsets are "0", so a non-numeric width aborts before the defaults
                // below.
                leftPoint = Integer.parseInt(layerWidth);
                leftPoint = leftPoint - buttonWidth;
            }

            // Margins are applied only when at least one of the four offsets is non-zero.
            if(right.equals("0") && top.equals("0") && bottom.equals("0") && left.equals("0")){
            } else {
                params.setMargins(leftPoint, topPoint, 0, 0);
            }

            // With all four offsets at "0", the button is aligned to the parent's top-right corner
            // with 15-pixel top and right margins instead.
            if(right.equals("0") && top.equals("0") && bottom.equals("0") && left.equals("0")) {
                // default position right top of banner
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.setMargins(0, 15, 15, 0);
            }

            btn.setLayoutParams(params);
        } catch (Exception ex) {
            // Any parse or cast failure is swallowed, and the button keeps whatever layout params
            // it had.
            ex.getMessage();
        }
    }
}
