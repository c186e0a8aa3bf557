/*
 * Builds and shows one in-app banner described by a JSON config. showBanner reads many short style
 * keys, turns size strings such as "600px" or "50%" into screen pixels, and fills either a custom
 * layout found by name or the built-in banner and web layers. bannerType then picks how the result
 * appears: in a Dialog, laid over the activity content with addContentView and a slide animation,
 * or as a web view placed inside a FrameLayout the activity already has. Click, touch, cancel and
 * close handlers dismiss or detach these views and raise the shared static attemptCount, which the
 * image touch handler reads to limit how often a banner click is reported. prepareWindow runs
 * before any new view is attached, and exceptions thrown while building are caught and logged
 * through WisUtil.logDebug with prefs.
 */
package app.tracking;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.RequiresApi;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Timer;
import org.json.JSONObject;

import sdk.mivetra.net.RequestError;
import sdk.mivetra.net.RequestQueue2;
import sdk.mivetra.net.Response2;
import app.tracking.net.request.ImageRequest;

public class BannerTracker {

   /**
    * Static callback slots shared by every banner; the two interface types have the same
    * no-argument fire() shape but are distinct types, so a value of one cannot be assigned to the
    * other's field.
    */
   public static ActionCallbackA trackerState;
   public static ActionCallbackB trackerHelper;
   public static WisTracker.Callback2 trackerCallback;
   public static String adTag = "";
   /**
    * Passed to every WisUtil.logDebug call below; showBanner reads it but never assigns it, so its
    * value comes from code outside this method.
    */
   public static SharedPreferences prefs;
   public static SharedPreferences storedPrefs;
   /**
    * Handed to CampaignTracker.handleBannerClick from the OK button and from the image touch
    * handler; like prefs it is only read in this class.
    */
   public static SharedPreferences.Editor prefsEditor;
   public static Integer secondsPerMinute = 60;
   public static String defaultCount = "10";
   public static String defaultTimeout = "10";
   /**
    * Set once when the class loads: Date.getTime() is in milliseconds, so dividing by 1000L leaves
    * whole seconds since the epoch, and the value does not change with later banners.
    */
   public static Long startTimeSeconds = new Date().getTime() / 1000L;
   public static String defaultRunFunction = "";
   public static String currentValue = "";
   public static String currentKey = "";
   public static Map<String, String> extraParams = null;
   /**
    * Shared by every banner because it is static and never reset here. The cancel listener, each
    * dismiss path and each opened link add one, and the image touch handler reports a click only
    * while the value is below 2, so dismissals of earlier banners count against later ones.
    */
   public static int attemptCount = 0;
   public static Timer bannerTimer = null;
   public static Timer closeTimer = null;
   public static int requestTimeout = 13000;

   public interface ActionCallbackA {
      void fire();
   }

   public interface ActionCallbackB {
      void fire();
   }

   /** Takes a banner still shown on the activity off it, so the new one does not stack on it. */
   public static void prepareWindow(Activity activity) {
      // findViewById returns only the first view carrying each id, so a second stacked copy with
      // the same id stays until the next call.
      for (int id : new int[]{ResourceIds.wispop, ResourceIds.wisweblayer}) {
         View shown = activity.findViewById(id);
         // The instanceof test skips a view with no parent or with a parent that is not a
         // ViewGroup instead of throwing a ClassCastException.
         if (shown != null && shown.getParent() instanceof ViewGroup) {
            ((ViewGroup) shown.getParent()).removeView(shown);
         }
      }
   }

   /**
    * Reads the style keys from config, converts sizes to pixels, builds the views and then shows
    * them in the way bannerType names. banner may be null: sizes then fall back to "600px" and
    * image-only layouts show no bitmap.
    */
   public static void showBanner(final Activity activity, String bannerType, final JSONObject config, Bitmap banner) {
      try {
         // The dialog is created for every banner type, even those attached with addContentView,
         // because the handlers below call dismiss on it in every case; dismissing a dialog that
         // was never shown does nothing.
         final Dialog dialog = new Dialog(activity);
         // FEATURE_NO_TITLE must be requested before setContentView, which the code reaches much
         // later; Android rejects window features requested after content has been set.
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         WisUtil.logDebug(prefs, "create banner called.");

         /**
          * bc : banner category
          * ccc : "1" lets a touch on the banner dismiss the dialog
          * c10 : URL loaded into the web view of svc / ajx banners
          * bgc : background color
          * cap : caption text
          * sub : sub caption text
          * btx : button text
          * xtx : cancel button text
          * w : banner width
          * h : banner height
          * rtn : divider applied to px based banner sizes
          * tpl : custom layout name, "std" uses the built-in layout
          * slc : selector of the inline frame for aich banners
          * cBtn : close button shown ("1") or hidden
          * coc : dialog cancelable ("1") or not ("0")
          * bbr : banner border enabled
          */

         Integer buttonHeightInt = 0;

         // All values are kept as strings at first; sizes are converted to pixels in the steps
         // below and colors are parsed only where they are applied.
         final String bannerCategory = WisTracker.optJsonString("", "bc", "", config);
         final String closeCallbackEnabled = WisTracker.optJsonString("0", "ccc", "0", config);
         String c10 = WisTracker.optJsonString("", "c10", "", config);
         String bgColor = WisTracker.optJsonString("#6666FF", "bgc", "#6666FF", config);
         String caption = WisTracker.optJsonString("Caption Text", "cap", "", config);
         String subCaption = WisTracker.optJsonString("Sub Text", "sub", "", config);
         String buttonText = WisTracker.optJsonString("Button Text", "btx", "", config);
         String cancelButtonText = WisTracker.optJsonString("Cancel Button Text", "xtx", "", config);
         String bannerWidth, bannerHeight;
         // With a bitmap present, its own pixel width and height are passed instead of "600px" as
         // the third argument for w and h.
         if (banner != null) {
            bannerWidth = WisTracker.optJsonString("600px", "w", String.valueOf(banner.getWidth()), config);
            bannerHeight = WisTracker.optJsonString("600px", "h", String.valueOf(banner.getHeight()), config);
         } else {
            bannerWidth = WisTracker.optJsonString("600px", "w", "600px", config);
            bannerHeight = WisTracker.optJsonString("600px", "h", "600px", config);
         }

         String captionFontColor = WisTracker.optJsonString("#FFFFFF", "cfc", "#FFFFFF", config);
         String subcaptionFontColor = WisTracker.optJsonString("#FFFFFF", "sfc", "#FFFFFF", config);
         String buttonFontColor = WisTracker.optJsonString("#FFFFFF", "bfc", "#000000", config);
         String cancelButtonFontColor = WisTracker.optJsonString("#b3a5a5", "xfc", "#b3a5a5", config);
         String subCaptionFontSize = WisTracker.optJsonString("50px", "sfs", "21px", config);
         String captionFontSize = WisTracker.optJsonString("100px", "cfs", "35px", config);
         String buttonFontSize = WisTracker.optJsonString("40px", "bfs", "16px", config);
         String cancelButtonFontSize = WisTracker.optJsonString("40px", "xfs", "16px", config);

         // The nt and nts categories read the four font sizes again with smaller third arguments,
         // passing the first read as the first argument.
         if (bannerCategory.equals("nt") || bannerCategory.equals("nts")) {
            subCaptionFontSize = WisTracker.optJsonString(subCaptionFontSize, "sfs", "12px", config);
            captionFontSize = WisTracker.optJsonString(captionFontSize, "cfs", "15px", config);
            buttonFontSize = WisTracker.optJsonString(buttonFontSize, "bfs", "12px", config);
            cancelButtonFontSize = WisTracker.optJsonString(cancelButtonFontSize, "xfs", "12px", config);
         }
         // cBtn only decides whether the close button is visible in each presentation branch; coc,
         // read next, decides whether the dialog can be canceled at all.
         final String closeButtonShown = WisTracker.optJsonString("1", "cBtn", "1", config);

         String closeButtonEnabled = WisTracker.optJsonString("1", "coc", "1", config);
         String cancelButtonColor = WisTracker.optJsonString("#FFFFFF", "xbgc", "#FFFFFF", config);
         String buttonColor = WisTracker.optJsonString("#00C42E", "bbgc", "#FFFFFF", config);
         String scaleDivider = WisTracker.optJsonString("1", "rtn", "1", config);
         // Although named padding, these four values act as margins: top and bottom shrink the
         // height the banner is fitted into, left and right shrink the width, and all four offset
         // the corner banners. Right, top and bottom pass the left value as their first argument.
         String paddingLeft = WisTracker.optJsonString("10", "mrgLeft", "10px", config);
         String paddingRight = WisTracker.optJsonString(paddingLeft, "mrgRight", "10px", config);
         String paddingTop = WisTracker.optJsonString(paddingLeft, "mrgTop", "10px", config);
         String paddingBottom = WisTracker.optJsonString(paddingLeft, "mrgBottom", "10px", config);
         String closeBtnImg = WisTracker.optJsonString("", "cBtnImg", "", config);
         String closeBtnTop = WisTracker.optJsonString("", "cBtnTop", "0", config);
         String closeBtnRight = WisTracker.optJsonString("", "cBtnRight", "0", config);
         String closeBtnBottom = WisTracker.optJsonString("", "cBtnBottom", "0", config);
         String closeBtnLeft = WisTracker.optJsonString("", "cBtnLeft", "0", config);
         String closeBtnWPx = WisTracker.optJsonString("30px", "cBtnW", "0px", config);
         String closeBtnHPx = WisTracker.optJsonString("30px", "cBtnH", "0px", config);
         String closeBtnColor = WisTracker.optJsonString("#ffffff", "cBtnClr", "#ffffff", config);

         // The template name nests a read of c8 inside the read of tpl; the value "std" selects
         // the built-in layout below, and any other name is looked up as a layout resource.
         String NT_CustomStyleFileName = WisTracker.optJsonString("", "tpl", WisTracker.optJsonString("", "c8", "std", config), config);
         String NT_element_id = WisTracker.optJsonString("", "slc", "", config);
         String NT_has_border = WisTracker.optJsonString("1", "bbr", "0", config);
         String NT_border_color = WisTracker.optJsonString("#ffffff", "bbrclr", "#ffffff", config);
         String NT_border_stroke_width = WisTracker.optJsonString("0px", "bbrst", "0px", config);
         String NT_border_radius = WisTracker.optJsonString("3px", "bbrrd", "3px", config);
         WisTracker.optJsonString("1", "okBtnbr", "1", config);
         String NT_ok_button_border_color = WisTracker.optJsonString("#ffffff", "okBtnbrclr", "#fefefe", config);
         String NT_ok_button_border_stroke_width = WisTracker.optJsonString("0px", "okBtnbrst", "1px", config);
         String NT_ok_button_border_radius = WisTracker.optJsonString("3px", "okBtnbrrd", "8px", config);
         WisTracker.optJsonString("1", "xBtnbr", "1", config);
         String NT_cancel_button_border_color = WisTracker.optJsonString("#ffffff", "xBtnbrclr", "#fefefe", config);
         String NT_cancel_button_border_stroke_width = WisTracker.optJsonString("0px", "xBtnbrst", "1px", config);
         String NT_cancel_button_border_radius = WisTracker.optJsonString("3px", "xBtnbrrd", "8px", config);
         WisTracker.optJsonString("1", "cBtnbr", "0", config);
         String NT_close_button_border_color = WisTracker.optJsonString("0", "cBtnbrclr", "#ffffff", config);
         String NT_close_button_border_stroke_width = WisTracker.optJsonString("0px", "cBtnbrst", "0px", config);
         String NT_close_button_border_radius = WisTracker.optJsonString("3px", "cBtnbrrd", "0px", config);
         // The close label defaults to the multiplication sign; its character count later sets
         // labelSize, which stands for the button's width when it is placed from the right.
         String NT_close_button_label = WisTracker.optJsonString("\u00d7", "cBtnTxt", "\u00d7", config);
         String NT_close_button_labelPx = WisTracker.optJsonString("25px", "cBtnfs", "25px", config);
         // opc is parsed with Float.parseFloat only in the built-in layout branch, so a value that
         // is not a number throws there and the outer catch ends the banner.
         String NT_opactiy = WisTracker.optJsonString("1", "opc", "1", config);

         String cff = WisTracker.optJsonString("", "cff", "", config);
         String sff = WisTracker.optJsonString("", "sff", "", config);
         String bff = WisTracker.optJsonString("", "bff", "", config);
         // btype, bstatus and bcontent only matter for svc and ajx banners, where they choose the
         // full-size layout and its top margin.
         String displayMode = WisTracker.optJsonString("", "btype", "", config);
         String fullsizeStatus = WisTracker.optJsonString("", "bstatus", "0", config);
         String fullsizeContent = WisTracker.optJsonString("", "bcontent", "0", config);
         // This status bar height feeds only the full-size web layer; the separate lookup further
         // down feeds the fitting of the banner itself.
         int statusBar = WisTracker.getStatusBarHeight(activity);
         Rect rectangle = new Rect();
         activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
         // contentBottom holds the content view's height, not its bottom edge, so contentHeight is
         // height minus top; with a top of 0 and a height of 1800 it stays 1800.
         int contentTop = activity.getWindow().getDecorView().findViewById(Window.ID_ANDROID_CONTENT).getTop();
         int contentBottom = activity.getWindow().getDecorView().findViewById(Window.ID_ANDROID_CONTENT).getHeight();
         int contentHeight = contentBottom - contentTop;

         // getIdentifier returns 0 when the package has no layout with that name, and 0 sends the
         // code to the built-in layout branch even for a name other than "std".
         int resId = activity.getResources().getIdentifier(NT_CustomStyleFileName, "layout", activity.getPackageName());

         // The display metrics give the screen size in pixels, the base for percentage sizes and
         // for the area the banner is fitted into.
         DisplayMetrics metrics = new DisplayMetrics();
         activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

         // The aspect ratio is taken from the raw size strings before they are converted, so it
         // sees values such as "600px" or "50%" together with the bitmap.
         float orientationInt = Tracker.aspectRatio(bannerWidth, bannerHeight, banner);

         // px values from the config are converted to screen pixels
         NT_border_stroke_width = WisTracker.substringBefore(NT_border_stroke_width, "p");
         // After everything from the first "p" is cut, a numeric value is scaled for the screen
         // and stored back as a string; a non-numeric value is left as it is and the later parses
         // fall back to 0. For example "8px" becomes "8" and then its scaled value.
         if (WisTracker.isNumeric(NT_border_stroke_width)) {
            Integer rounded = Integer.parseInt(NT_border_stroke_width);
            rounded = Tracker.scaleForScreen(rounded, activity);
            NT_border_stroke_width = String.valueOf(rounded);
         }

         NT_border_radius = WisTracker.substringBefore(NT_border_radius, "p");
         if (WisTracker.isNumeric(NT_border_radius)) {
            Integer rounded = Integer.parseInt(NT_border_radius);
            rounded = Tracker.scaleForScreen(rounded, activity);
            NT_border_radius = String.valueOf(rounded);
         }

         NT_ok_button_border_stroke_width = WisTracker.substringBefore(NT_ok_button_border_stroke_width, "p");
         if (WisTracker.isNumeric(NT_ok_button_border_stroke_width)) {
            Integer rounded = Integer.parseInt(NT_ok_button_border_stroke_width);
            rounded = Tracker.scaleForScreen(rounded, activity);
            NT_ok_button_border_stroke_width = String.valueOf(rounded);
         }

         NT_ok_button_border_radius = WisTracker.substringBefore(NT_ok_button_border_radius, "p");
         if (WisTracker.isNumeric(NT_ok_button_border_radius)) {
            Integer rounded = Integer.parseInt(NT_ok_button_border_radius);
            rounded = Tracker.scaleForScreen(rounded, activity);
            NT_ok_button_border_radius = String.valueOf(rounded);
         }

         NT_cancel_button_border_stroke_width = WisTracker.substringBefore(NT_cancel_button_border_stroke_width, "p");
         if (WisTracker.isNumeric(NT_cancel_button_border_stroke_width)) {
            Integer rounded = Integer.parseInt(NT_cancel_button_border_stroke_width);
            rounded = Tracker.scaleForScreen(rounded, activity);
            NT_cancel_button_border_stroke_width = String.valueOf(rounded);
         }

         NT_cancel_button_border_radius = WisTracker.substringBefore(NT_cancel_button_border_radius, "p");
         if (WisTracker.isNumeric(NT_cancel_button_border_radius)) {
            Integer rounded = Integer.parseInt(NT_cancel_button_border_radius);
            rounded = Tracker.scaleForScreen(rounded, activity);
            NT_cancel_button_border_radius = String.valueOf(rounded);
         }

         NT_close_button_border_stroke_width = WisTracker.substringBefore(NT_close_button_border_stroke_width, "p");
         if (WisTracker.isNumeric(NT_close_button_border_stroke_width)) {
            Integer rounded = Integer.parseInt(NT_close_button_border_stroke_width);
            rounded = Tracker.scaleForScreen(rounded, activity);
            NT_close_button_border_stroke_width = String.valueOf(rounded);
         }

         NT_close_button_border_radius = WisTracker.substringBefore(NT_close_button_border_radius, "p");
         if (WisTracker.isNumeric(NT_close_button_border_radius)) {
            Integer rounded = Integer.parseInt(NT_close_button_border_radius);
            rounded = Tracker.scaleForScreen(rounded, activity);
            NT_close_button_border_radius = String.valueOf(rounded);
         }

         NT_close_button_labelPx = WisTracker.substringBefore(NT_close_button_labelPx, "p");
         if (WisTracker.isNumeric(NT_close_button_labelPx)) {
            Integer rounded = Integer.parseInt(NT_close_button_labelPx);
            rounded = Tracker.scaleForScreen(rounded, activity);
            NT_close_button_labelPx = String.valueOf(rounded);
         }

         // Font sizes go through the same conversion because they are later applied with
         // TypedValue.COMPLEX_UNIT_PX and so must already be screen pixels.
         buttonFontSize = WisTracker.substringBefore(buttonFontSize, "p");
         if (WisTracker.isNumeric(buttonFontSize)) {
            Integer rounded = Integer.parseInt(buttonFontSize);
            rounded = Tracker.scaleForScreen(rounded, activity);
            buttonFontSize = String.valueOf(rounded);
         }

         captionFontSize = WisTracker.substringBefore(captionFontSize, "p");
         if (WisTracker.isNumeric(captionFontSize)) {
            Integer rounded = Integer.parseInt(captionFontSize);
            rounded = Tracker.scaleForScreen(rounded, activity);
            captionFontSize = String.valueOf(rounded);
         }

         subCaptionFontSize = WisTracker.substringBefore(subCaptionFontSize, "p");
         if (WisTracker.isNumeric(subCaptionFontSize)) {
            Integer rounded = Integer.parseInt(subCaptionFontSize);
            rounded = Tracker.scaleForScreen(rounded, activity);
            subCaptionFontSize = String.valueOf(rounded);
         }

         cancelButtonFontSize = WisTracker.substringBefore(cancelButtonFontSize, "p");
         if (WisTracker.isNumeric(cancelButtonFontSize)) {
            Integer rounded = Integer.parseInt(cancelButtonFontSize);
            rounded = Tracker.scaleForScreen(rounded, activity);
            cancelButtonFontSize = String.valueOf(rounded);
         }

         // Banner width accepts three forms. A value containing "p" is scaled and then
         // integer-divided by rtn; a value with "%" becomes that share of the screen width through
         // percentOf; a bare number is scaled without the divider; anything else is replaced by a
         // scaled 600.
         if (bannerWidth.contains("p")) {
            bannerWidth = WisTracker.substringBefore(bannerWidth, "p");
            if (WisTracker.isNumeric(bannerWidth)) {
               Integer rounded = Integer.parseInt(bannerWidth);
               rounded = Tracker.scaleForScreen(rounded, activity);
               bannerWidth = String.valueOf(rounded);

               if (WisTracker.isNumeric(scaleDivider)) {
                  // Integer division drops the remainder: a scaled width of 901 with rtn "2" gives
                  // 450. An rtn of "0" throws ArithmeticException, which the outer catch logs, and
                  // no banner is shown.
                  bannerWidth = String.valueOf(Integer.parseInt(bannerWidth) / Integer.parseInt(scaleDivider));
               }
            }
         } else if (bannerWidth.contains("%")) {
            bannerWidth = WisTracker.substringBefore(bannerWidth, "%");
            if (WisTracker.isNumeric(bannerWidth)) {
               // The percentage is taken of the full screen width from the display metrics, not of
               // the width left after the margins.
               bannerWidth = Tracker.percentOf(metrics.widthPixels, bannerWidth);
            }
         } else if (WisTracker.isNumeric(bannerWidth)) {
            Integer rounded = Integer.parseInt(bannerWidth);
            rounded = Tracker.scaleForScreen(rounded, activity);
            bannerWidth = String.valueOf(rounded);
         } else {
            // A non-numeric width with neither "p" nor "%" falls back to 600 before scaling, the
            // same size as the default string.
            Integer rounded = 600;
            rounded = Tracker.scaleForScreen(rounded, activity);
            bannerWidth = String.valueOf(rounded);
         }
         // Height follows the same rules as width, with percentages taken of the screen height and
         // rtn dividing only the values that contain "p".
         if (bannerHeight.contains("p")) {
            bannerHeight = WisTracker.substringBefore(bannerHeight, "p");
            if (WisTracker.isNumeric(bannerHeight)) {
               Integer rounded = Integer.parseInt(bannerHeight);
               rounded = Tracker.scaleForScreen(rounded, activity);
               bannerHeight = String.valueOf(rounded);

               if (WisTracker.isNumeric(scaleDivider)) {
                  bannerHeight = String.valueOf(Integer.parseInt(bannerHeight) / Integer.parseInt(scaleDivider));
               }
            }
         } else if (bannerHeight.contains("%")) {
            bannerHeight = WisTracker.substringBefore(bannerHeight, "%");
            if (WisTracker.isNumeric(bannerHeight)) {
               bannerHeight = Tracker.percentOf(metrics.heightPixels, bannerHeight);
            }
         } else if (WisTracker.isNumeric(bannerHeight)) {
            Integer rounded = Integer.parseInt(bannerHeight);
            rounded = Tracker.scaleForScreen(rounded, activity);
            bannerHeight = String.valueOf(rounded);
         } else {
            Integer rounded = 600;
            rounded = Tracker.scaleForScreen(rounded, activity);
            bannerHeight = String.valueOf(rounded);
         }

         // Margins are parsed as plain integers, keeping 10 for any non-numeric value; they are
         // scaled each time they are used rather than here.
         String marginLeftPx = WisTracker.substringBefore(paddingLeft, "p");
         String marginRightPx = WisTracker.substringBefore(paddingRight, "p");
         String marginBottomPx = WisTracker.substringBefore(paddingBottom, "p");
         String marginTopPx = WisTracker.substringBefore(paddingTop, "p");
         int leftI = 10, bottomI = 10, rightI = 10, topI = 10;
         if (WisTracker.isNumeric(marginLeftPx))
            leftI = Integer.parseInt(marginLeftPx);
         if (WisTracker.isNumeric(marginBottomPx))
            bottomI = Integer.parseInt(marginBottomPx);
         if (WisTracker.isNumeric(marginRightPx))
            rightI = Integer.parseInt(marginRightPx);
         if (WisTracker.isNumeric(marginTopPx))
            topI = Integer.parseInt(marginTopPx);

         // The close button offsets keep "0" as the not-set marker; any non-zero numeric value
         // left after cutting at "p" switches placement from the default top-right corner to
         // explicit margins.
         String closeBottom = WisTracker.substringBefore(closeBtnBottom, "p");
         String closeLeft = WisTracker.substringBefore(closeBtnLeft, "p");
         String closeRight = WisTracker.substringBefore(closeBtnRight, "p");
         String closeTop = WisTracker.substringBefore(closeBtnTop, "p");
         String closeW = WisTracker.substringBefore(closeBtnWPx, "p");
         String closeH = WisTracker.substringBefore(closeBtnHPx, "p");

         // An address starting with "//" gets "https:" in front so it can be requested as a full
         // URL.
         if (closeBtnImg.startsWith("//")) {
            closeBtnImg = "https:" + closeBtnImg;
         }
         Bitmap CloseBanner;
         try {
            // A failed download leaves CloseBanner null; its only use here is choosing a square
            // close button size when no explicit size is given.
            CloseBanner = Tracker.downloadBitmap(closeBtnImg);
         } catch (Exception e) {
            e.getMessage();
            CloseBanner = null;
         }

         int statusBarHeight = 0;
         // The platform dimen status_bar_height is looked up by name; if it does not exist,
         // resourceId is 0 and the height stays 0.
         int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
         if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
         }

         // The area left for the banner is the screen minus the status bar and the scaled margins.
         // For a screen 1920 pixels tall, a 72 pixel status bar and margins that scale to 30 each,
         // screenHeightI becomes 1920 - 72 - 30 - 30 = 1788.
         Integer screenHeightI = metrics.heightPixels;
         screenHeightI -= statusBarHeight;
         screenHeightI = screenHeightI - Tracker.scaleForScreen(topI, activity);
         screenHeightI = screenHeightI - Tracker.scaleForScreen(bottomI, activity);

         Integer screenWidthI = metrics.widthPixels;
         screenWidthI = screenWidthI - Tracker.scaleForScreen(leftI, activity);
         screenWidthI = screenWidthI - Tracker.scaleForScreen(rightI, activity);

         // A size that did not end up numeric becomes 0 here and is passed on to fitImageSize as
         // it is.
         Integer widthI = 0, heightI = 0;
         if (WisTracker.isNumeric(bannerWidth))
            widthI = Integer.parseInt(bannerWidth);
         if (WisTracker.isNumeric(bannerHeight))
            heightI = Integer.parseInt(bannerHeight);

         // fitImageSize returns a Pair of strings; width and height from it size the dialog window
         // and the image and are parsed with Integer.parseInt many times later, so they must stay
         // plain integer strings.
         Pair result = Tracker.fitImageSize(screenWidthI, screenHeightI, widthI, heightI, orientationInt);

         String width = (String) result.first;
         String height = (String) result.second;
         LayoutInflater inflater = activity.getLayoutInflater();

         // These view references start null and stay null for a custom layout that lacks a tagged
         // view, which is why the shared code after the branches checks each one before use.
         View itemView;
         View webLayer = null;
         View hiddenImg = null;
         ImageView imageView = null;
         TextView captionTxt = null;
         TextView subcapTxt = null;
         Button okButton = null;
         Button cancelButton = null;
         Button closeButton = null;
         WebView webView = null;
         // scaled close button offsets, kept when they push the button outside the banner
         int rightPx = 0, topPx = 0, bottomPx = 0;
         // Both stay 0 for a custom layout, because only the built-in branch computes them, yet
         // they are still passed to positionCloseButton.
         int labelSize = 0;
         int closeHeight = 0;

         // A custom layout is used only when tpl is not "std" and the resource exists; it never
         // gets webLayer or webView, so the web based types depend on the built-in branch.
         if (!NT_CustomStyleFileName.equals("std") && resId != 0) {
            if (resId != 0)
               itemView = inflater.inflate(resId, null);
            else
               itemView = null;

            ArrayList stringArrayList1 = new ArrayList<>();
            if (itemView != null) {
               // collectViewTreeWithTags fills the list from the inflated tree; the loop below
               // reads the view id after the "!" of each entry.
               WisTracker.collectViewTreeWithTags(itemView, "", stringArrayList1);

               // entries are "<tag>!<view id>"
               for (int i = 0; i < stringArrayList1.size(); i++) {
                  // Matching uses contains, and each later match overwrites the earlier one, so
                  // the last entry containing the key wins; the key "wis_sub" matches any tag that
                  // merely contains it.
                  if (((String) stringArrayList1.get(i)).contains("wis_okbutton")) {
                     // The cast relies on the tag: a tag placed on a view of another class throws
                     // ClassCastException, and the outer catch ends the banner.
                     okButton = (Button) itemView.findViewById(Integer.parseInt(((String) stringArrayList1.get(i)).split("!")[1]));
                  }

                  if (((String) stringArrayList1.get(i)).contains("wis_cancelbutton")) {
                     cancelButton = (Button) itemView.findViewById(Integer.parseInt(((String) stringArrayList1.get(i)).split("!")[1]));
                  }

                  if (((String) stringArrayList1.get(i)).contains("wis_closebutton")) {
                     closeButton = (Button) itemView.findViewById(Integer.parseInt(((String) stringArrayList1.get(i)).split("!")[1]));
                  }

                  if (((String) stringArrayList1.get(i)).contains("wis_image")) {
                     imageView = (ImageView) itemView.findViewById(Integer.parseInt(((String) stringArrayList1.get(i)).split("!")[1]));
                  }

                  if (((String) stringArrayList1.get(i)).contains("wis_caption")) {
                     captionTxt = (TextView) itemView.findViewById(Integer.parseInt(((String) stringArrayList1.get(i)).split("!")[1]));
                  }

                  if (((String) stringArrayList1.get(i)).contains("wis_sub")) {
                     subcapTxt = (TextView) itemView.findViewById(Integer.parseInt(((String) stringArrayList1.get(i)).split("!")[1]));
                  }
               }
            }
            // A supplied bitmap is shown in the tagged image view as it is; without one the image
            // view only gets a background.
            if (banner != null && imageView != null) {
               imageView.setImageBitmap(banner);
            } else if (imageView != null) {
               try {
                  // For the nt, nth, nts and nti categories the background is the wis_banner_bg
                  // drawable filled with bgc; every other category gets a flat bgc color.
                  if (bannerCategory.equals("nt") || bannerCategory.equals("nth")
                          || bannerCategory.equals("nts") || bannerCategory.equals("nti")) {
                     // The two-argument getDrawable that takes a theme exists from Lollipop on;
                     // older releases use the one-argument form.
                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        imageView.setBackground(activity.getResources().getDrawable(R.drawable.wis_banner_bg, null));
                     else
                        imageView.setBackground(activity.getResources().getDrawable(R.drawable.wis_banner_bg));

                     GradientDrawable bgShape;
                     try {
                        // The cast fails when wis_banner_bg is not a GradientDrawable, leaving
                        // bgShape null.
                        bgShape = (GradientDrawable) imageView.getBackground();
                     } catch (Exception e) {
                        e.getMessage();
                        bgShape = null;
                     }
                     if (bgShape != null) {
                        bgShape.setColor(Color.parseColor(bgColor));
                     } else if (cancelButton != null) {
                        Drawable drawablexBtn = cancelButton.getBackground();
                        drawablexBtn.setColorFilter(Color.parseColor(cancelButtonColor), PorterDuff.Mode.SRC_IN);
                        cancelButton.setBackground(drawablexBtn);
                     }
                  } else {
                     imageView.setBackgroundColor(Color.parseColor(bgColor));
                  }
                  // FIT_XY stretches content to the view bounds without keeping its aspect ratio;
                  // any exception in this block, such as a color string that Color.parseColor
                  // rejects, is swallowed and the banner still goes on.
                  imageView.setScaleType(ImageView.ScaleType.FIT_XY);
               } catch (Exception e) {
                  e.getMessage();
               }
            }
         } else {
            // The built-in path always inflates both layers, so webLayer and webView can exist
            // only here; views are looked up by fixed ids instead of tags.
            itemView = inflater.inflate(R.layout.wis_banner_layer, null);
            webLayer = inflater.inflate(R.layout.wis_webview_layer, null);

            hiddenImg = itemView.findViewById(ResourceIds.wisHiddenImg);
            imageView = (ImageView) itemView.findViewById(ResourceIds.wisimageView2);
            subcapTxt = (TextView) itemView.findViewById(ResourceIds.wissubTxt);
            captionTxt = (TextView) itemView.findViewById(ResourceIds.wiscapTxt);
            okButton = (Button) itemView.findViewById(ResourceIds.wisokBtn);
            cancelButton = (Button) itemView.findViewById(ResourceIds.wisxBtn);
            Button cB = (Button) itemView.findViewById(ResourceIds.wiscloseBtn);
            // The already scaled border strings become numbers, with 0 for anything that does not
            // parse; radii are floats for GradientDrawable.setCornerRadius and strokes are ints
            // for setStroke.
            float borderRadius;
            if (WisTracker.isNumeric(NT_border_radius)) {
               borderRadius = Float.parseFloat(NT_border_radius);
            } else {
               borderRadius = 0;
            }

            int borderStroke;
            if (WisTracker.isNumeric(NT_border_stroke_width)) {
               borderStroke = Integer.parseInt(NT_border_stroke_width);
            } else {
               borderStroke = 0;
            }

            float okBorderRadius;
            if (WisTracker.isNumeric(NT_ok_button_border_radius))
               okBorderRadius = Float.parseFloat(NT_ok_button_border_radius);
            else
               okBorderRadius = 0;

            int okBorderStroke;
            if (WisTracker.isNumeric(NT_ok_button_border_stroke_width))
               okBorderStroke = Integer.parseInt(NT_ok_button_border_stroke_width);
            else
               okBorderStroke = 0;

            float xBorderRadius;
            if (WisTracker.isNumeric(NT_cancel_button_border_radius))
               xBorderRadius = Float.parseFloat(NT_cancel_button_border_radius);
            else
               xBorderRadius = 0;

            int xBorderStroke;
            if (WisTracker.isNumeric(NT_cancel_button_border_stroke_width))
               xBorderStroke = Integer.parseInt(NT_cancel_button_border_stroke_width);
            else
               xBorderStroke = 0;

            float closeBorderRadius;
            if (WisTracker.isNumeric(NT_close_button_border_radius))
               closeBorderRadius = Float.parseFloat(NT_close_button_border_radius);
            else
               closeBorderRadius = 0;

            int closeBorderStroke;
            if (WisTracker.isNumeric(NT_close_button_border_stroke_width))
               closeBorderStroke = Integer.parseInt(NT_close_button_border_stroke_width);
            else
               closeBorderStroke = 0;

            // Web based types take their close button from the web layer and all others from the
            // banner layer. aich is not in this list, so an inline banner gets the banner layer's
            // close button even though its web view comes from the web layer.
            if (bannerType.equals("svc") || bannerType.equals("lbcs") || bannerCategory.equals("nth") || bannerType.equals("fs") || bannerType.equals("ajx")) {
               closeButton = (Button) webLayer.findViewById(ResourceIds.wisweb_close);
            } else {
               closeButton = cB;
            }

            // Every web based type, aich included, gets the web view, a centered progress bar and
            // a WebViewClient that routes link taps.
            if (bannerType.equals("svc") || bannerType.equals("lbcs") || bannerType.equals("aich") || bannerCategory.equals("nth") || bannerType.equals("fs") || bannerType.equals("ajx")) {
               webView = (WebView) webLayer.findViewById(ResourceIds.wiswebview);

               final ProgressBar progressbar = (ProgressBar) webLayer.findViewById(ResourceIds.wisprogressbar);
               // The spinner is a square of scaleForScreen(40) plus 5 pixels, centered both ways
               // in the web layer.
               int progressSize = Tracker.scaleForScreen(40, activity) + 5;
               RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(progressSize, progressSize);

               params.addRule(RelativeLayout.CENTER_HORIZONTAL);
               params.addRule(RelativeLayout.CENTER_VERTICAL);
               progressbar.setLayoutParams(params);

               webView.setWebViewClient(new WebViewClient() {

                  @Override
                  public boolean shouldOverrideUrlLoading(WebView view2, String url) {
                     Intent intent = new Intent();
                     if (url != null && !url.equals("") && url.startsWith("http")) {
                        view2.loadUrl(url);
                     } else if (url != null && !url.equals("") && url.startsWith("app-settings://")) {

                        intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                        intent.addCategory(Intent.CATEGORY_DEFAULT);

                        intent.setData(Uri.parse(new StringBuilder("package:").append(activity.getPackageName()).toString()));

                     } else if (url != null && !url.equals("") && !url.startsWith("http") && !url.startsWith("app-settings://")) {
                        try {
                           intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                           activity.startActivity(intent);
                        } catch (Exception e) {
                           e.getMessage();
                        }
                     }

                     // Leaving the web content for another app or the settings screen closes the
                     // dialog first; an address starting with http keeps it open.
                     if (!url.startsWith("http")) {
                        if (dialog != null && dialog.isShowing())
                           dialog.dismiss();
                     }

                     try {
                        // The popup view with id wispop is also detached from the activity, so a
                        // banner attached with addContentView is taken down too.
                        if (activity.findViewById(ResourceIds.wispop) != null) {
                           View v = activity.findViewById(ResourceIds.wispop);
                           ((ViewGroup) v.getParent()).removeView(v);
                           WisUtil.logDebug(prefs, "popup banner removed from parent");
                        }
                     } catch (Exception e) {
                        WisUtil.logDebug(prefs, "popup banner not found");
                     }

                     if (url.startsWith("app-settings://"))
                        activity.startActivity(intent);

                     // Returning true tells the WebView the address has been handled here, so it
                     // does not load it a second time on its own.
                     return true;
                  }

                  // The progress bar is hidden when a page finishes and shown again when one
                  // starts, including pages loaded by the callbacks in this client.
                  @Override
                  public void onPageFinished(WebView view, String url) {
                     super.onPageFinished(view, url);
                     progressbar.setVisibility(View.GONE);
                  }

                  @Override
                  public void onPageStarted(WebView view, String url, Bitmap favicon) {
                     super.onPageStarted(view, url, favicon);
                     progressbar.setVisibility(View.VISIBLE);
                  }

                  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                  @Override
                  public boolean shouldOverrideUrlLoading(WebView view2, WebResourceRequest request) {
                     Intent intent = new Intent();
                     if (request.getUrl().toString().startsWith("http://") || request.getUrl().toString().startsWith("https://")) {
                        view2.loadUrl(request.getUrl().toString());

                     } else if (request.getUrl().toString().startsWith("app-settings://")) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                           // From Oreo on the package travels in Settings.EXTRA_APP_PACKAGE;
                           // before that the intent carries app_package and app_uid extras.
                           intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                              intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                           else {
                              intent.putExtra("app_package", activity.getPackageName());
                              intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                           }
                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                           intent = new Intent();
                           intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                           intent.addCategory(Intent.CATEGORY_DEFAULT);

                           intent.setData(Uri.parse(new StringBuilder("package:").append(activity.getPackageName()).toString()));

                        }
                     } else {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(request.getUrl());
                     }

                     // Anything not starting with http closes the dialog and removes the popup
                     // before the intent starts; starting it sits in a try, so having no app to
                     // handle it does not escape the callback.
                     if (!request.getUrl().toString().startsWith("http")) {
                        if (dialog != null && dialog.isShowing())
                           dialog.dismiss();
                     }
                     try {
                        if (activity.findViewById(ResourceIds.wispop) != null) {
                           View v = activity.findViewById(ResourceIds.wispop);
                           ((ViewGroup) v.getParent()).removeView(v);
                           WisUtil.logDebug(prefs, "popup banner removed from parent");
                        }
                     } catch (Exception e) {
                        WisUtil.logDebug(prefs, "popup banner not found");
                     }

                     if (!request.getUrl().toString().startsWith("http")) {
                        try {
                           activity.startActivity(intent);
                        } catch (Exception e) {
                           e.getMessage();
                        }
                     }

                     return true;
                  }
               });
               // DOM storage and JavaScript are turned on for every web based banner before any
               // content is loaded.
               webView.getSettings().setDomStorageEnabled(true);
               webView.getSettings().setJavaScriptEnabled(true);
            }

            GradientDrawable shape;
            try {
               // An absent button gives a NullPointerException and a non-gradient background a
               // ClassCastException; both land in the catch and leave the shape null, which later
               // selects the color filter path.
               shape = (GradientDrawable) okButton.getBackground();
            } catch (Exception e) {
               e.getMessage();
               shape = null;
            }

            GradientDrawable shapexBtn;
            try {
               shapexBtn = (GradientDrawable) cancelButton.getBackground();
            } catch (Exception e) {
               e.getMessage();
               shapexBtn = null;
            }

            GradientDrawable shapecB;
            try {
               shapecB = (GradientDrawable) closeButton.getBackground();
            } catch (Exception e) {
               e.getMessage();
               shapecB = null;
            }

            // The image first fills its parent; categories other than the nt family replace these
            // params with the fitted size near the end of this branch.
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            ));
            View v2;
            // v2 is the view that receives opacity and the border: the web view for web types, the
            // hidden image for the nts category, and the image view for everything else.
            if (bannerType.equals("svc") || bannerType.equals("lbcs") || bannerType.equals("aich") || bannerCategory.equals("nth") || bannerType.equals("fs") || bannerType.equals("ajx")) {
               v2 = webView;
            } else if (bannerCategory.equals("nts")) {
               imageView.setBackgroundColor(Color.TRANSPARENT);
               v2 = hiddenImg;
            } else {
               imageView.setCropToPadding(true);
               v2 = imageView;
            }

            // Opacity applies to v2 only; with opc "0.5" the chosen view is drawn at half alpha.
            if (v2 != null & NT_opactiy != null)
               v2.setAlpha(Float.parseFloat(NT_opactiy));

            // With bbr "1" the bitmap gets rounded corners matching the border radius, and v2 gets
            // the wis_banner_bg shape with bgc, radius and stroke; padding equal to the stroke
            // width keeps content inside the border, and clipToOutline on Lollipop and later clips
            // to the rounded shape.
            if (NT_has_border.equals("1")) {
               if (banner != null) {
                  imageView.setImageBitmap(EventTracker.toRoundedBitmap(banner, borderRadius));
               }

               try {
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                     v2.setBackground(activity.getResources().getDrawable(R.drawable.wis_banner_bg, null));
                  else
                     v2.setBackground(activity.getResources().getDrawable(R.drawable.wis_banner_bg));

                  try {
                     GradientDrawable bgShape = (GradientDrawable) v2.getBackground();
                     bgShape.setColor(Color.parseColor(bgColor));
                     bgShape.setCornerRadius(borderRadius);
                     // The stroke width is parsed again here; a non-numeric value throws inside
                     // the inner try, so padding and clipping are skipped while color and radius
                     // stay set.
                     bgShape.setStroke(Integer.parseInt(NT_border_stroke_width), Color.parseColor(NT_border_color));

                     v2.setPadding(borderStroke, borderStroke, borderStroke, borderStroke);

                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        v2.setClipToOutline(true);
                     }
                  } catch (Exception e) {
                     e.getMessage();
                  }
               } catch (Exception e) {
                  e.getMessage();
               }
            } else {
               // Without a border the bitmap is shown unrounded on a flat bgc color.
               if (banner != null) {
                  imageView.setImageBitmap(banner);
               }
               imageView.setBackgroundColor(Color.parseColor(bgColor));
            }
            // CENTER_CROP applies to every built-in banner, replacing any scale type set before,
            // and crops rather than stretches the bitmap.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // buttonHeightInt starts as the button font size in pixels and gains a scaled 20; with
            // a font size of 48 and a scaled 20 of 60 the button is 108 pixels tall. The corner
            // banners reuse this value later.
            if (WisTracker.isNumeric(buttonFontSize)) {
               buttonHeightInt = Integer.parseInt(buttonFontSize);
               okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Integer.parseInt(buttonFontSize));
            }
            if (!bff.equals("")) {
               int resourceIDP = activity.getResources().getIdentifier(bff, "font", activity.getPackageName());
               if (resourceIDP != 0)
                  WisTracker.setButtonFont(okButton, resourceIDP, activity);
            }
            buttonHeightInt = buttonHeightInt + Tracker.scaleForScreen(20, activity);
            RelativeLayout.LayoutParams layoutParamsOK = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    buttonHeightInt
            );

            layoutParamsOK.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamsOK.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The OK button sits in the bottom right corner with scaled 20 margins on its right
            // and bottom.
            layoutParamsOK.setMargins(0, 0, Tracker.scaleForScreen(20, activity), Tracker.scaleForScreen(20, activity));
            okButton.setPadding(Tracker.scaleForScreen(15, activity),
                    Tracker.scaleForScreen(5, activity),
                    Tracker.scaleForScreen(15, activity),
                    Tracker.scaleForScreen(5, activity));
            okButton.setLayoutParams(layoutParamsOK);

            try {
               okButton.setTextColor(Color.parseColor(buttonFontColor));

               // A GradientDrawable background takes fill, radius and stroke; any other drawable
               // is only tinted with bbgc through a SRC_IN color filter, which keeps its shape.
               if (shape != null) {
                  shape.setColor(Color.parseColor(buttonColor));
                  shape.setCornerRadius(okBorderRadius);
                  shape.setStroke(okBorderStroke, Color.parseColor(NT_ok_button_border_color));
               } else {
                  Drawable drawableokBtn = okButton.getBackground();
                  drawableokBtn.setColorFilter(Color.parseColor(buttonColor), PorterDuff.Mode.SRC_IN);
                  okButton.setBackground(drawableokBtn);
               }
            } catch (Exception e) {
               e.getMessage();
            }

            // The cancel button is sized like the OK button, from its own font size plus a scaled
            // 20, and placed bottom left; it is made visible here and hidden again by branches
            // that do not use it.
            Integer widthcancelbtn = 0;
            if (WisTracker.isNumeric(cancelButtonFontSize)) {
               widthcancelbtn = Integer.parseInt(cancelButtonFontSize);
               cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Integer.parseInt(cancelButtonFontSize));
            }
            widthcancelbtn = widthcancelbtn + Tracker.scaleForScreen(20, activity);
            RelativeLayout.LayoutParams layoutParamsCancel = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    widthcancelbtn
            );

            layoutParamsCancel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamsCancel.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            layoutParamsCancel.setMargins(Tracker.scaleForScreen(20, activity), 0, 0, Tracker.scaleForScreen(20, activity));
            cancelButton.setPadding(Tracker.scaleForScreen(15, activity),
                    Tracker.scaleForScreen(5, activity),
                    Tracker.scaleForScreen(15, activity),
                    Tracker.scaleForScreen(5, activity));
            cancelButton.setLayoutParams(layoutParamsCancel);
            cancelButton.setVisibility(View.VISIBLE);
            if (!bff.equals("")) {
               int resourceIDP = activity.getResources().getIdentifier(bff, "font", activity.getPackageName());
               if (resourceIDP != 0)
                  WisTracker.setButtonFont(cancelButton, resourceIDP, activity);
            }

            try {
               cancelButton.setTextColor(Color.parseColor(cancelButtonFontColor));
               if (shapexBtn != null) {
                  shapexBtn.setColor(Color.parseColor(cancelButtonColor));
                  shapexBtn.setCornerRadius(xBorderRadius);
                  shapexBtn.setStroke(xBorderStroke, Color.parseColor(NT_cancel_button_border_color));
               } else {
                  Drawable drawablexBtn = cancelButton.getBackground();
                  drawablexBtn.setColorFilter(Color.parseColor(cancelButtonColor), PorterDuff.Mode.SRC_IN);
                  cancelButton.setBackground(drawablexBtn);
               }
            } catch (Exception e) {
               e.getMessage();
            }

            try {
               // A bad color string throws in parseColor; the try keeps that from stopping the
               // rest of the styling.
               subcapTxt.setTextColor(Color.parseColor(subcaptionFontColor));
            } catch (Exception e) {
               e.getMessage();
            }
            if (WisTracker.isNumeric(subCaptionFontSize)) {
               subcapTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, Integer.parseInt(subCaptionFontSize));
            }
            if (!sff.equals("")) {
               int font = activity.getResources().getIdentifier(sff, "font", activity.getPackageName());
               // The sub caption font is applied only from Oreo on, while the caption font below
               // is applied on any release once the resource is found.
               if (font != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                  WisTracker.setTextViewFont(subcapTxt, font, activity);
            }

            try {
               captionTxt.setTextColor(Color.parseColor(captionFontColor));
            } catch (Exception e) {
               e.getMessage();
            }
            if (WisTracker.isNumeric(captionFontSize)) {
               captionTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, Integer.parseInt(captionFontSize));
            }
            if (!cff.equals("")) {
               int font = activity.getResources().getIdentifier(cff, "font", activity.getPackageName());
               if (font != 0)
                  WisTracker.setTextViewFont(captionTxt, font, activity);
            }

            // Close button size has three cases: cBtnW and cBtnH both non-zero numbers are scaled
            // and used; otherwise a downloaded close image gives a square of scaled 40; otherwise
            // the width wraps the label and the height is a scaled 40.
            Integer btnTextWidth = Tracker.scaleForScreen(40, activity);
            RelativeLayout.LayoutParams layoutParams;
            if (!closeW.equals("0") && !closeH.equals("0") && WisTracker.isNumeric(closeH) && WisTracker.isNumeric(closeW)) {
               int w = Tracker.scaleForScreen(Integer.parseInt(closeW), activity);
               int h = Tracker.scaleForScreen(Integer.parseInt(closeH), activity);
               layoutParams = new RelativeLayout.LayoutParams(w, h);
            } else if (CloseBanner != null) {
               int closeSize = Tracker.scaleForScreen(40, activity);
               layoutParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
            } else {
               layoutParams = new RelativeLayout.LayoutParams(
                       RelativeLayout.LayoutParams.WRAP_CONTENT,
                       btnTextWidth
               );
            }
            // labelSize counts 20 per label character before scaling, so the default
            // single-character label gives scaleForScreen(20); placement from the right subtracts
            // it as the button width.
            labelSize = Tracker.scaleForScreen(NT_close_button_label.length() * 20, activity);
            // closeHeight always holds a real pixel count, since none of the three cases above
            // uses WRAP_CONTENT for the height.
            closeHeight = layoutParams.height;

            int topMargin;
            // A non-zero cBtnTop sets the top margin directly; a negative one is also copied into
            // bottomPx and clamps the margin to 0, so the button sits on the top edge and the
            // banner is later grown to make room.
            if (!closeTop.equals("0") && WisTracker.isNumeric(closeTop)) {
               int parsed = Tracker.scaleForScreen(Integer.parseInt(closeTop), activity);
               topPx = parsed;
               if (parsed < 0) {
                  bottomPx = parsed;
                  topMargin = 0;
               } else {
                  topMargin = parsed;
               }
            } else if (!closeBottom.equals("0") && WisTracker.isNumeric(closeBottom)) {
               // Without a top offset, cBtnBottom measures from the bottom edge: with a height of
               // 500, a bottomPx of 30 and a closeHeight of 120, the top margin is 500 - 30 - 120
               // = 350.
               bottomPx = Tracker.scaleForScreen(Integer.parseInt(closeBottom), activity);
               topMargin = Integer.parseInt(height) - bottomPx - closeHeight;
            } else {
               topMargin = 0;
            }

            int leftMargin;
            // cBtnRight measures from the right edge: a width of 900, a rightPx of 30 and a
            // labelSize of 60 give a left margin of 810. A negative cBtnLeft clamps to 0, and with
            // neither set the left margin is the width minus labelSize.
            if (!closeRight.equals("0") && WisTracker.isNumeric(closeRight)) {
               rightPx = Tracker.scaleForScreen(Integer.parseInt(closeRight), activity);
               leftMargin = Integer.parseInt(width) - rightPx - labelSize;
            } else if (!closeLeft.equals("0") && WisTracker.isNumeric(closeLeft)) {
               int parsed = Tracker.scaleForScreen(Integer.parseInt(closeLeft), activity);
               if (parsed < 0)
                  leftMargin = 0;
               else
                  leftMargin = parsed;
            } else {
               leftMargin = Integer.parseInt(width) - labelSize;
            }

            // When all four offsets are "0" the button is aligned top right with fixed 15 pixel
            // margins that are not scaled, and the computed margins are not used; any other
            // combination places it by left and top margins from the top left corner.
            if (closeTop.equals("0") && closeRight.equals("0") && closeLeft.equals("0") && closeBottom.equals("0")) {
               if (closeTop.equals("0") && closeRight.equals("0") && closeLeft.equals("0") && closeBottom.equals("0")) {
                  layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                  layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                  layoutParams.setMargins(0, 15, 15, 0);
               }
            } else
               layoutParams.setMargins(leftMargin, topMargin, 0, 0);

            try {
               closeButton.setText(NT_close_button_label);
               if (WisTracker.isNumeric(NT_close_button_labelPx)) {
                  Integer.parseInt(NT_close_button_labelPx);
                  closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Integer.parseInt(NT_close_button_labelPx));
               }
               closeButton.setTextColor(Color.parseColor(closeBtnColor));
               if (shapecB != null) {
                  shapecB.setCornerRadius(closeBorderRadius);
                  // A close border color of "0" draws the stroke transparent, so the stroke width
                  // still takes space without showing.
                  if (!NT_close_button_border_color.equals("0")) {
                     shapecB.setStroke(closeBorderStroke, Color.parseColor(NT_close_button_border_color));
                  } else {
                     shapecB.setStroke(closeBorderStroke, Color.TRANSPARENT);
                  }
               } else {
                  Drawable drawablecB = closeButton.getBackground();
                  drawablecB.setColorFilter(Color.parseColor(closeBtnColor), PorterDuff.Mode.SRC_IN);
                  closeButton.setBackground(drawablecB);
               }
            } catch (Exception e) {
               e.getMessage();
            }

            final Button closeBtnReferanceActualBitmap = closeButton;
            // The close image is also requested through Tracker.requestQueue; when the response is
            // a bitmap it replaces the button background and clears the label text. Errors are
            // ignored, leaving the text label in place.
            ImageRequest request = new ImageRequest(closeBtnImg,
                    new Response2.ResponseListener() {
                       @Override
                       public void onResponse(Object response) {
                          Bitmap i = ((Bitmap) response);
                          if (i != null) {
                             Drawable d = new BitmapDrawable(activity.getResources(), i);
                             closeBtnReferanceActualBitmap.setBackground(d);
                             closeBtnReferanceActualBitmap.setText("");
                          }
                       }
                    },
                    0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565,
                    new Response2.ErrorListener() {
                       @Override
                       public void onErrorResponse(RequestError error) {
                       }
                    });
            Tracker.requestQueue.add(request);

            closeButton.setLayoutParams(layoutParams);
            // layoutParams2 is built from the fitted size before the negative offset adjustments,
            // so the block below changes only its margins, not its size.
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                    Integer.parseInt(width),
                    Integer.parseInt(height)
            );
            // a negative close button offset grows the banner so the button stays inside it
            if ((WisTracker.isNumeric(closeTop) && Integer.parseInt(closeTop) < 0)
                    || (WisTracker.isNumeric(closeRight) && Integer.parseInt(closeRight) < 0)
                    || (WisTracker.isNumeric(closeLeft) && Integer.parseInt(closeLeft) < 0)
                    || (WisTracker.isNumeric(closeBottom) && Integer.parseInt(closeBottom) < 0)) {
               // A negative right offset widens the window by its size and shifts the image right
               // by half of it: a rightPx of -20 adds 20 to the width and gives a left margin of
               // 10.
               if (rightPx < 0) {
                  width = String.valueOf(Integer.parseInt(width) + Math.abs(rightPx));
                  layoutParams2.leftMargin = Math.abs(rightPx) / 2;
               }
               // A negative top offset was also stored in bottomPx, so both checks fire and the
               // height grows twice: a topPx of -30 adds 60 in total and moves the image down by
               // 30. A negative cBtnLeft enters the block but changes nothing, since it sets none
               // of these three values.
               if (topPx < 0) {
                  height = String.valueOf(Integer.parseInt(height) + Math.abs(topPx));
                  layoutParams2.topMargin = Math.abs(topPx);
               }
               if (bottomPx < 0) {
                  height = String.valueOf(Integer.parseInt(height) + Math.abs(bottomPx));
               }
            }

            // The fitted size applies to the image of every category except nt, nts, ntimg and
            // nth, whose image keeps filling its parent.
            if (!bannerCategory.equals("nt") && !bannerCategory.equals("nts")
                    && !bannerCategory.equals("ntimg") && !bannerCategory.equals("nth")) {
               imageView.setLayoutParams(layoutParams2);
            }
            // For lbcs the web view also takes the fitted size and the margins added above.
            if (bannerType.equals("lbcs")) {
               webView.setLayoutParams(layoutParams2);
            }
         }

         // Button and caption texts are parsed as HTML; Nougat and later take a mode flag, older
         // releases use the one-argument fromHtml.
         if (okButton != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
               okButton.setText(Html.fromHtml(buttonText, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            } else {
               okButton.setText(Html.fromHtml(buttonText), TextView.BufferType.SPANNABLE);
            }
         }
         if (cancelButton != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
               cancelButton.setText(Html.fromHtml(cancelButtonText, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            } else {
               cancelButton.setText(Html.fromHtml(cancelButtonText), TextView.BufferType.SPANNABLE);
            }
         }
         if (captionTxt != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
               captionTxt.setText(Html.fromHtml(caption, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            } else {
               captionTxt.setText(Html.fromHtml(caption), TextView.BufferType.SPANNABLE);
            }
         }
         if (subcapTxt != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
               subcapTxt.setText(Html.fromHtml(subCaption, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            } else {
               subcapTxt.setText(Html.fromHtml(subCaption), TextView.BufferType.SPANNABLE);
            }
         }

         // The banner layer becomes the dialog content first; web branches may call setContentView
         // again with the web layer, which replaces it.
         if (itemView != null) {
            dialog.setContentView(itemView);
         }

         Window window = dialog.getWindow();
         // The window takes the fitted width and height, including any growth made for a negative
         // close offset.
         window.setLayout(Integer.parseInt(width), Integer.parseInt(height));
         // coc of 1 makes the dialog cancelable and 0 makes it not cancelable; any other value
         // keeps the Dialog default, which is cancelable.
         if (WisTracker.isNumeric(closeButtonEnabled) && Integer.parseInt(closeButtonEnabled) == 1) {
            dialog.setCancelable(true);
         } else if (WisTracker.isNumeric(closeButtonEnabled) && Integer.parseInt(closeButtonEnabled) == 0) {
            dialog.setCancelable(false);
         }

         // Canceling the dialog counts as one attempt, the same as pressing a close or cancel
         // button while it is shown.
         dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
               attemptCount++;
            }
         });
         // A transparent window background leaves only the banner's own drawables visible, so
         // rounded corners show no window color behind them.
         dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

         // Old wispop and wisweblayer views are removed before any new view is attached below, so
         // this cleanup cannot reach the banner being built now.
         prepareWindow(activity);

         // imgtxt hides each element whose text is empty with INVISIBLE, which keeps its space in
         // the layout, and shows the dialog only for a live activity.
         if (bannerType.equals("imgtxt")) {
            if ((caption == null || caption.equals("")) && captionTxt != null)
               captionTxt.setVisibility(View.INVISIBLE);
            if ((subCaption == null || subCaption.equals("")) && subcapTxt != null)
               subcapTxt.setVisibility(View.INVISIBLE);
            if ((buttonText == null || buttonText.equals("")) && okButton != null)
               okButton.setVisibility(View.INVISIBLE);
            if ((cancelButtonText == null || cancelButtonText.equals("")) && cancelButton != null)
               cancelButton.setVisibility(View.INVISIBLE);
            if (closeButtonShown.equals("1") && closeButton != null)
               closeButton.setVisibility(View.VISIBLE);
            if (!closeButtonShown.equals("1") && closeButton != null)
               closeButton.setVisibility(View.INVISIBLE);
            // A dialog shown for a finishing activity can fail with a window token error, so
            // showing is skipped then.
            if (!activity.isFinishing() && itemView != null)
               dialog.show();
         } else if (bannerType.equals("img")) {
            // img shows only the picture and, when cBtn is "1", the close button.
            if (captionTxt != null)
               captionTxt.setVisibility(View.INVISIBLE);
            if (subcapTxt != null)
               subcapTxt.setVisibility(View.INVISIBLE);
            if (okButton != null)
               okButton.setVisibility(View.INVISIBLE);
            if (cancelButton != null)
               cancelButton.setVisibility(View.INVISIBLE);
            if (closeButtonShown.equals("1") && closeButton != null)
               closeButton.setVisibility(View.VISIBLE);
            if (!closeButtonShown.equals("1") && closeButton != null)
               closeButton.setVisibility(View.INVISIBLE);
            if (!activity.isFinishing() && itemView != null)
               dialog.show();
         } else if (bannerType.equals("svc") || bannerType.equals("ajx")) {
            // svc and ajx load the remote page named by c10 into the web view; fsbottom keeps "0"
            // unless the run object sets it.
            String fsBottom = "0";
            webView.setOnTouchListener(new View.OnTouchListener() {
               public int touchCount = 0;
               // isFirstClick lets only the very first touch event do the work; later touches only
               // pass through the move check at the end.
               public boolean isFirstClick = true;

               @Override
               public boolean onTouch(View v, MotionEvent event) {
                  touchCount++;
                  WebView.HitTestResult hitResult = ((WebView) v).getHitTestResult();

                  if (isFirstClick) {
                     // An intent is started only when that first touch lands on an anchor link;
                     // the click report and the tracking schedule run for any first touch, link or
                     // not.
                     if (hitResult != null && hitResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(hitResult.getExtra()));

                        if (hitResult.getExtra().startsWith("app-settings://")) {
                           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                              intent = new Intent();
                              intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                 intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                              else {
                                 intent.putExtra("app_package", activity.getPackageName());
                                 intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                              }
                           } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                              intent = new Intent();
                              intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                              intent.addCategory(Intent.CATEGORY_DEFAULT);
                              intent.setData(Uri.parse(new StringBuilder("package:").append(activity.getPackageName()).toString()));
                           }
                        }

                        // The dialog is closed and the attempt counted before the intent starts,
                        // and a failure to start it is swallowed.
                        if (dialog != null && dialog.isShowing()) {
                           dialog.dismiss();
                        }
                        attemptCount++;
                        try {
                           activity.startActivity(intent);
                        } catch (Exception e) {
                           e.getMessage();
                        }
                     }
                     InboxTracker.handleClick(activity, config);
                     WisTracker.scheduleTracking(config);
                     isFirstClick = false;
                  }

                  // Consuming ACTION_MOVE keeps the page from scrolling; down and up events still
                  // reach the web view so links work.
                  return event.getAction() == MotionEvent.ACTION_MOVE;
               }
            });
            webView.loadUrl(c10);
            if (closeButton != null) {
               if (closeButtonShown.equals("1"))
                  closeButton.setVisibility(View.VISIBLE);
               else
                  closeButton.setVisibility(View.INVISIBLE);
            }
            JSONObject run;
            // run is an optional object; fsmargin and fsmanual become "0" when run or the key is
            // absent. A run value that is not an object makes getJSONObject throw into the outer
            // catch.
            if (!config.isNull("run"))
               run = config.getJSONObject("run");
            else
               run = null;
            String fsMargin;
            String fsManual;
            if (run != null) {
               if (!run.isNull("fsmargin"))
                  fsMargin = run.getString("fsmargin");
               else
                  fsMargin = "0";
               if (!run.isNull("fsmanual"))
                  fsManual = run.getString("fsmanual");
               else
                  fsManual = "0";
               if (!run.isNull("fsbottom"))
                  fsBottom = run.getString("fsbottom");
            } else {
               fsMargin = "0";
               fsManual = "0";
            }
            WisUtil.log(activity, "fsmanual : " + fsManual + "\nfsmargin : " + fsMargin + "\nfsbottom : " + fsBottom);
            // btype "fs" lays the web layer over the content with a computed top margin and
            // height, "fp" covers the whole content area, and any other value shows it in the
            // dialog.
            if (displayMode.equals("fs")) {
               int marginTop = statusBar;
               WisUtil.log(activity, "before defaults set content top : " + contentTop
                       + "\nstatus bar : " + marginTop + "\ncontent height: " + contentHeight);
               // A status bar height or content top of 0 is replaced by a fixed pixel value before
               // use.
               if (marginTop == 0)
                  marginTop = 73;
               int topValue;
               if (contentTop == 0)
                  topValue = 154;
               else
                  topValue = contentTop;
               WisUtil.log(activity, "after control --> content top : " + topValue
                       + "\nstatus bar : " + marginTop + "\ncontent height: " + contentHeight);
               // bstatus "1" keeps the status bar height as the top margin; any other value starts
               // from 0.
               if (fullsizeStatus.equals("1"))
                  marginTop += 0;
               else
                  marginTop = 0;
               int layerHeight;
               // bcontent "1" also pushes the layer below the content top: with a status bar of
               // 72, a content top of 0 (so 154 is used) and bstatus "1", the margin is 226 and
               // the height is contentBottom - 154. Otherwise the height is contentHeight.
               if (fullsizeContent.equals("1")) {
                  marginTop += topValue;
                  layerHeight = contentBottom - topValue;
               } else {
                  layerHeight = contentHeight;
               }
               // fsmanual "1" with a numeric fsmargin replaces both values with raw pixels: a
               // margin of 100, a content height of 1800 and fsbottom 50 give a layer 1650 tall
               // starting 100 pixels down. These values are not scaled for the screen.
               if (fsManual.equals("1")) {
                  if (WisTracker.isNumeric(fsMargin)) {
                     try {
                        marginTop = Integer.parseInt(fsMargin);
                        layerHeight = contentBottom - marginTop;
                        if (WisTracker.isNumeric(fsBottom))
                           layerHeight -= Integer.parseInt(fsBottom);
                     } catch (Exception e) {
                        WisUtil.log(activity, "fs manual margin not integer");
                     }
                  }
               }
               WisUtil.log(activity, "fullsize margin top : " + marginTop + "\ncontent height : " + layerHeight);
               FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, layerHeight);
               params.setMargins(0, marginTop, 0, 0);
               // addContentView lays the web layer over the existing content instead of using the
               // dialog.
               activity.addContentView(webLayer, params);
            } else if (displayMode.equals("fp")) {
               activity.addContentView(webLayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            } else {
               dialog.setContentView(webLayer);
               if (!activity.isFinishing())
                  dialog.show();
            }
         } else if (bannerType.equals("cs") || bannerType.equals("csjq")) {
            // cs and csjq only hide every element here; this method neither shows the dialog nor
            // attaches a view for them.
            if (captionTxt != null)
               captionTxt.setVisibility(View.INVISIBLE);
            if (subcapTxt != null)
               subcapTxt.setVisibility(View.INVISIBLE);
            if (okButton != null)
               okButton.setVisibility(View.INVISIBLE);
            if (cancelButton != null)
               cancelButton.setVisibility(View.INVISIBLE);
            if (closeButton != null)
               closeButton.setVisibility(View.INVISIBLE);
         } else if (bannerType.equals("lbcs")) {
            // lbcs renders HTML built from the config instead of loading a URL, with zoom and wide
            // viewport on and file URL access from the page turned off.
            String html = WisTracker.buildHtmlContent(config);
            if (webView != null) {
               if (webView.getSettings() != null) {
                  webView.getSettings().setBuiltInZoomControls(true);
                  webView.getSettings().setUseWideViewPort(true);
                  webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                  webView.getSettings().setAllowFileAccessFromFileURLs(false);
               }

               // Same first-touch handling as for svc: only a first touch on a link starts an
               // intent, and any first touch reports the click.
               webView.setOnTouchListener(new View.OnTouchListener() {
                  public int touchCount = 0;
                  public boolean isFirstClick = true;

                  @Override
                  public boolean onTouch(View v, MotionEvent event) {
                     touchCount++;
                     WebView.HitTestResult hitResult = ((WebView) v).getHitTestResult();

                     if (isFirstClick) {
                        if (hitResult != null && hitResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                           Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(hitResult.getExtra()));

                           if (hitResult.getExtra().startsWith("app-settings://")) {
                              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                 intent = new Intent();
                                 intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                                 else {
                                    intent.putExtra("app_package", activity.getPackageName());
                                    intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                                 }
                              } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                                 intent = new Intent();
                                 intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                 intent.addCategory(Intent.CATEGORY_DEFAULT);
                                 intent.setData(Uri.parse(new StringBuilder("package:").append(activity.getPackageName()).toString()));
                              }
                           }

                           if (dialog != null && dialog.isShowing()) {
                              dialog.dismiss();
                           }
                           attemptCount++;
                           activity.startActivity(intent);
                        }
                        InboxTracker.handleClick(activity, config);
                        WisTracker.scheduleTracking(config);
                        isFirstClick = false;
                     }

                     return event.getAction() == MotionEvent.ACTION_MOVE;
                  }
               });
               webView.setBackgroundColor(Color.TRANSPARENT);
               webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
            }
            // The web layer replaces the banner layer as dialog content; the show check still
            // tests itemView, which the built-in branch always sets.
            dialog.setContentView(webLayer);
            if (closeButton != null) {
               if (closeButtonShown.equals("1"))
                  closeButton.setVisibility(View.VISIBLE);
               else
                  closeButton.setVisibility(View.INVISIBLE);
            }
            if (!activity.isFinishing() && itemView != null)
               dialog.show();
         } else if (bannerType.equals("bl") || bannerType.equals("br") || bannerType.equals("bc") || bannerType.equals("bs")
                 || bannerType.equals("tl") || bannerType.equals("tr") || bannerType.equals("tc") || bannerType.equals("ts")) {
            // Corner and stretch banners measure their texts to compute a height, then attach the
            // banner layer to the activity content with a slide animation. The close label is set
            // to a scaled 20 pixels here, overriding cBtnfs.
            if (closeButton != null)
               closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tracker.scaleForScreen(20, activity).intValue());
            // The layer is detached first when it still has a parent, since a view with a parent
            // cannot be added again.
            if (itemView != null && itemView.getParent() != null)
               ((ViewGroup) itemView.getParent()).removeView(itemView);

            // Texts are measured against at most scaleForScreen(196) pixels of width, or the full
            // screen width for bs and ts, with unlimited height, so getLineCount below reflects
            // wrapping at that width.
            int btnWidth = View.MeasureSpec.makeMeasureSpec(Tracker.scaleForScreen(196, activity), View.MeasureSpec.AT_MOST);
            int btnheight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int measureWidth;
            if (!bannerType.equals("bs") && !bannerType.equals("ts"))
               measureWidth = btnWidth;
            else
               measureWidth = View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST);

            // The OK button here is 5 scaled pixels shorter than in the dialog layout and
            // stretches across the banner.
            Integer okHeight = buttonHeightInt - Tracker.scaleForScreen(5, activity);
            RelativeLayout.LayoutParams layoutParamsOK3 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    okHeight
            );
            layoutParamsOK3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamsOK3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamsOK3.setMargins(Tracker.scaleForScreen(10, activity), Tracker.scaleForScreen(10, activity), Tracker.scaleForScreen(10, activity), Tracker.scaleForScreen(10, activity));
            if (okButton != null) {
               okButton.setLayoutParams(layoutParamsOK3);
               okButton.measure(measureWidth, btnheight);
            }

            RelativeLayout.LayoutParams layoutParams2T = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams2T.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams2T.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams2T.setMargins(Tracker.scaleForScreen(10, activity), Tracker.scaleForScreen(10, activity), Tracker.scaleForScreen(10, activity), Tracker.scaleForScreen(5, activity));
            if (captionTxt != null) {
               captionTxt.setLayoutParams(layoutParams2T);
               captionTxt.setGravity(Gravity.LEFT);
               captionTxt.measure(measureWidth, btnheight);
            }

            RelativeLayout.LayoutParams layoutParams2T2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams2T2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams2T2.addRule(RelativeLayout.ALIGN_LEFT);
            if (captionTxt != null)
               layoutParams2T2.addRule(RelativeLayout.BELOW, captionTxt.getId());
            layoutParams2T2.setMargins(Tracker.scaleForScreen(10, activity), 0, Tracker.scaleForScreen(10, activity), Tracker.scaleForScreen(10, activity));
            if (subcapTxt != null) {
               subcapTxt.setGravity(Gravity.LEFT);
               subcapTxt.setPadding(0, 0, 0, Tracker.scaleForScreen(7, activity));
               subcapTxt.setLayoutParams(layoutParams2T2);
               subcapTxt.measure(measureWidth, btnheight);
            }

            // banner height follows the measured line counts of its texts
            float density = EventTracker.getDensity(activity);
            double captionLines = captionTxt != null ? captionTxt.getLineCount() : 0.0;
            double subLines = subcapTxt != null ? subcapTxt.getLineCount() : 0.0;
            double buttonLines = okButton != null ? okButton.getLineCount() : 0.0;
            double textHeight;
            // Each text adds its line count times its line height in dp. Caption and sub caption
            // round up after dividing by density, the button is divided without rounding: at
            // density 3, a caption of 2 lines of 60 gives 40, a sub caption of 1 line of 44 adds
            // 15, a button of 1 line of 48 adds 16, total 71.
            if (caption != null && !caption.equals("") && captionTxt != null)
               textHeight = captionLines * Math.ceil((double) captionTxt.getLineHeight() / density) + 0.0;
            else
               textHeight = 0.0;
            if (subCaption != null && !subCaption.equals("") && subcapTxt != null)
               textHeight += subLines * Math.ceil((double) subcapTxt.getLineHeight() / density);
            if (buttonText != null && !buttonText.equals("") && okButton != null)
               textHeight += buttonLines * Math.ceil(okButton.getLineHeight()) / density;
            // The layer is 50 dp taller than the texts, or 30 dp when there is no text at all; 71
            // dp of text gives 121, which is truncated to an int and passed through
            // scaleForScreen.
            double layerHeightDp = textHeight == 0.0 ? 30.0 : 50.0 + textHeight;

            // Width is fixed to a scaled 216 for the corner types; the stretch types replace it
            // with MATCH_PARENT below.
            String layerWidth = String.valueOf(Tracker.scaleForScreen(216, activity));
            String layerHeight = String.valueOf(Tracker.scaleForScreen((int) layerHeightDp, activity));
            // Empty texts and buttons are removed from the layer, not only hidden, so they take no
            // room in the RelativeLayout.
            if ((caption == null || caption.equals("")) && captionTxt != null) {
               captionTxt.setVisibility(View.INVISIBLE);
               if (captionTxt.getParent() != null && captionTxt.getParent() instanceof ViewGroup)
                  ((ViewGroup) captionTxt.getParent()).removeView(captionTxt);
            }
            if ((subCaption == null || subCaption.equals("")) && subcapTxt != null) {
               subcapTxt.setVisibility(View.INVISIBLE);
               if (subcapTxt.getParent() != null && subcapTxt.getParent() instanceof ViewGroup)
                  ((ViewGroup) subcapTxt.getParent()).removeView(subcapTxt);
            }
            if ((buttonText == null || buttonText.equals("")) && okButton != null) {
               okButton.setVisibility(View.INVISIBLE);
               if (okButton.getParent() != null && okButton.getParent() instanceof ViewGroup)
                  ((ViewGroup) okButton.getParent()).removeView(okButton);
            }
            if ((cancelButtonText == null || cancelButtonText.equals("")) && cancelButton != null) {
               cancelButton.setVisibility(View.INVISIBLE);
               if (cancelButton.getParent() != null && cancelButton.getParent() instanceof ViewGroup)
                  ((ViewGroup) cancelButton.getParent()).removeView(cancelButton);
            }
            if (closeButtonShown.equals("1") && closeButton != null)
               closeButton.setVisibility(View.VISIBLE);
            if (!closeButtonShown.equals("1") && closeButton != null) {
               closeButton.setVisibility(View.INVISIBLE);
               if (closeButton.getParent() != null && closeButton.getParent() instanceof ViewGroup)
                  ((ViewGroup) closeButton.getParent()).removeView(closeButton);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Integer.parseInt(layerWidth), Integer.parseInt(layerHeight));
            Animation animation;
            // Top positions slide down and bottom positions slide up; the s variants span the full
            // width with the same measured height.
            if (bannerType.equals("tl")) {
               params.gravity = Gravity.TOP | Gravity.LEFT;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
            } else if (bannerType.equals("tc")) {
               params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
            } else if (bannerType.equals("tr")) {
               params.gravity = Gravity.TOP | Gravity.RIGHT;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
            } else if (bannerType.equals("ts")) {
               params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Integer.parseInt(layerHeight));
               params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
            } else if (bannerType.equals("bl")) {
               params.gravity = Gravity.BOTTOM | Gravity.LEFT;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
            } else if (bannerType.equals("bc")) {
               params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
            } else if (bannerType.equals("br")) {
               params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
            } else if (bannerType.equals("bs")) {
               params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Integer.parseInt(layerHeight));
               params.gravity = Gravity.BOTTOM;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
            } else {
               animation = null;
            }
            // positionCloseButton gets the offsets together with the size of this layer rather
            // than the dialog size.
            CampaignTracker.positionCloseButton(closeButton, closeTop, closeBottom, closeRight, closeLeft, labelSize, closeHeight, layerWidth, layerHeight);
            if (animation != null)
               itemView.startAnimation(animation);
            // Centered types set only the margin on their anchored edge, so side margins do not
            // pull them off center.
            if (!bannerType.equals("bc") && !bannerType.equals("tc")) {
               params.setMargins(Tracker.scaleForScreen(leftI, activity), Tracker.scaleForScreen(topI, activity), Tracker.scaleForScreen(rightI, activity), Tracker.scaleForScreen(bottomI, activity));
            } else if (bannerType.equals("bc")) {
               params.setMargins(0, 0, 0, Tracker.scaleForScreen(bottomI, activity));
            } else if (bannerType.equals("tc")) {
               params.setMargins(0, Tracker.scaleForScreen(topI, activity), 0, 0);
            }
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            activity.addContentView(itemView, params);
         } else if (bannerType.equals("aich")) {
            // aich places the HTML web view into a FrameLayout the activity already has, found by
            // the slc selector in a dump of the decor view tree.
            String inlineHtml = WisTracker.buildHtmlContent(config);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            ArrayList elementList = new ArrayList<>();
            WisTracker.collectViewTree(decorView, "", elementList);
            String run = NT_element_id;
            String finalRun;
            boolean isDynamic;
            // "wisdyn@" marks a frame that is filled by the dynamic inline functions
            if (run.startsWith("wisdyn@")) {
               // Everything after the first "@" is the selector: "wisdyn@slot1" becomes "slot1".
               finalRun = run.substring(run.indexOf("@") + 1);
               isDynamic = true;
            } else {
               isDynamic = false;
               finalRun = run;
            }

            ViewGroup frameLayout = null;
            // The list only confirms that some FrameLayout entry contains the selector; the view
            // itself is then found by a second search from the decor view. An empty selector never
            // matches.
            for (int i = 0; i < elementList.size(); i++) {
               if (!finalRun.equals("") && elementList.get(i).toString().contains(finalRun) && elementList.get(i).toString().contains("FrameLayout")) {
                  frameLayout = EventTracker.findViewGroupContaining(decorView, "", new ArrayList<>(), finalRun, "FrameLayout");
                  break;
               }
            }

            if (frameLayout != null) {
               // A dynamic frame is filled by WisUtil.runFunctions with the "inline" key; a static
               // one is just made visible.
               if (isDynamic) {
                  WisUtil.logDebug(prefs, "inline banner dynamic");
                  new WisUtil(activity).runFunctions("inline", config);
               } else {
                  WisUtil.logDebug(prefs, "inline banner static");
                  frameLayout.setVisibility(View.VISIBLE);
               }

               if (webView != null && webView.getSettings() != null) {
                  webView.setVerticalScrollBarEnabled(false);
                  webView.setHorizontalScrollBarEnabled(false);
                  webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                  webView.getSettings().setAllowFileAccessFromFileURLs(false);
               } else
                  WisUtil.logDebug(prefs, "web or websettings null");

               // Here a non-numeric margin becomes 0, unlike the default of 10 used by the other
               // types.
               int left = WisTracker.isNumeric(marginLeftPx) ? Tracker.scaleForScreen(Integer.parseInt(marginLeftPx), activity) : 0;
               int top = WisTracker.isNumeric(marginTopPx) ? Tracker.scaleForScreen(Integer.parseInt(marginTopPx), activity) : 0;
               int right = WisTracker.isNumeric(marginRightPx) ? Tracker.scaleForScreen(Integer.parseInt(marginRightPx), activity) : 0;
               int bottom = WisTracker.isNumeric(marginBottomPx) ? Tracker.scaleForScreen(Integer.parseInt(marginBottomPx), activity) : 0;

               if (webView != null)
                  webView.loadDataWithBaseURL("", inlineHtml, "text/html", "UTF-8", "");
               else
                  WisUtil.logDebug(prefs, "web null");

               // Margins are applied only when the frame has margin-capable params; requestLayout
               // makes them take effect.
               if (frameLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                  ((ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams()).setMargins(left, top, right, bottom);
                  frameLayout.requestLayout();
               }
               frameLayout.setVerticalScrollBarEnabled(false);
               frameLayout.setHorizontalScrollBarEnabled(false);

               // The web view still belongs to the web layer, and a view with a parent cannot be
               // added elsewhere, so it is detached first.
               if (webView != null && webView.getParent() != null) {
                  ((ViewGroup) webView.getParent()).removeView(webView);
               } else
                  WisUtil.logDebug(prefs, "web or web parent null");
               if (webView != null) {
                  frameLayout.addView(webView);
                  WisUtil.logDebug(prefs, "frame added");

                  // Same first-touch handling as the other web banners: one link tap opens an
                  // intent, any first touch reports the click.
                  webView.setOnTouchListener(new View.OnTouchListener() {
                     public int touchCount = 0;
                     public boolean isFirstClick = true;

                     @Override
                     public boolean onTouch(View v, MotionEvent event) {
                        touchCount++;
                        WebView.HitTestResult hitResult = ((WebView) v).getHitTestResult();

                        if (isFirstClick) {
                           if (hitResult != null && hitResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                              Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(hitResult.getExtra()));

                              if (hitResult.getExtra().startsWith("app-settings://")) {
                                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    intent = new Intent();
                                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                       intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                                    else {
                                       intent.putExtra("app_package", activity.getPackageName());
                                       intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                                    }
                                 } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                                    intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse(new StringBuilder("package:").append(activity.getPackageName()).toString()));
                                 }
                              }

                              if (dialog != null && dialog.isShowing()) {
                                 dialog.dismiss();
                              }
                              attemptCount++;
                              activity.startActivity(intent);
                           }
                           InboxTracker.handleClick(activity, config);
                           WisTracker.scheduleTracking(config);
                           isFirstClick = false;
                        }

                        return event.getAction() == MotionEvent.ACTION_MOVE;
                     }
                  });
               } else
                  WisUtil.logDebug(prefs, "web null.view did not append frame");
            } else {
               WisUtil.logDebug(prefs, "create banner called. inline frame did not found");
            }
         } else if (bannerType.equals("nibl") || bannerType.equals("nibr") || bannerType.equals("nibc") || bannerType.equals("nibs")
                 || bannerType.equals("nitl") || bannerType.equals("nitr") || bannerType.equals("nitc") || bannerType.equals("nits")) {
            // ni types show only the bitmap in a corner or a stretched strip, sized by fitting the
            // image into a box rather than by the dialog size.
            if (closeButton != null)
               closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tracker.scaleForScreen(20, activity).intValue());
            if (itemView != null && itemView.getParent() != null)
               ((ViewGroup) itemView.getParent()).removeView(itemView);

            // The box is 216 wide, not yet scaled, and as tall as the bitmap; the stretch types
            // use the whole area left after the margins instead.
            int boxWidth = 216;
            int boxHeight;
            if (banner != null)
               boxHeight = banner.getHeight();
            else
               boxHeight = 0;
            View.MeasureSpec.makeMeasureSpec(216, View.MeasureSpec.AT_MOST);
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            if (bannerType.equals("nibs") || bannerType.equals("nits")) {
               View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST);
               boxWidth = screenWidthI;
               boxHeight = screenHeightI;
            }

            String layerWidth;
            String layerHeight;
            if (banner != null && imageView != null) {
               float ratio = Tracker.aspectRatio("", "", banner);
               // For corner types the fitted size is scaled for the screen. Stretch types fit a
               // width one more than the box and use that result without scaling.
               Pair pair = Tracker.fitImageSize(boxWidth, boxHeight, banner.getWidth(), banner.getHeight(), ratio);
               String scaledWidth = String.valueOf(Tracker.scaleForScreen(Integer.parseInt((String) pair.first), activity));
               String scaledHeight = String.valueOf(Tracker.scaleForScreen(Integer.parseInt((String) pair.second), activity));
               if (!bannerType.equals("nibs") && !bannerType.equals("nits")) {
                  layerHeight = scaledHeight;
                  layerWidth = scaledWidth;
               } else {
                  Pair pair1 = Tracker.fitImageSize(boxWidth, boxHeight, boxWidth + 1, banner.getHeight(), ratio);
                  layerWidth = (String) pair1.first;
                  layerHeight = (String) pair1.second;
               }
            } else {
               // Without a bitmap or an image view the dialog-fitted size is used.
               layerHeight = height;
               layerWidth = width;
            }
            if (closeButtonShown.equals("1") && closeButton != null)
               closeButton.setVisibility(View.VISIBLE);
            if (!closeButtonShown.equals("1") && closeButton != null) {
               closeButton.setVisibility(View.INVISIBLE);
               if (closeButton.getParent() != null && closeButton.getParent() instanceof ViewGroup)
                  ((ViewGroup) closeButton.getParent()).removeView(closeButton);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Integer.parseInt(layerWidth), Integer.parseInt(layerHeight));
            Animation animation;
            if (bannerType.equals("nitl")) {
               params.gravity = Gravity.TOP | Gravity.LEFT;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
            } else if (bannerType.equals("nitc")) {
               params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
            } else if (bannerType.equals("nitr")) {
               params.gravity = Gravity.TOP | Gravity.RIGHT;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
            } else if (bannerType.equals("nits")) {
               params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Integer.parseInt(layerHeight));
               params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
            } else if (bannerType.equals("nibl")) {
               params.gravity = Gravity.BOTTOM | Gravity.LEFT;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
            } else if (bannerType.equals("nibc")) {
               params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
            } else if (bannerType.equals("nibr")) {
               params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
            } else if (bannerType.equals("nibs")) {
               params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Integer.parseInt(layerHeight));
               params.gravity = Gravity.BOTTOM;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
            } else {
               animation = null;
            }
            CampaignTracker.positionCloseButton(closeButton, closeTop, closeBottom, closeRight, closeLeft, labelSize, closeHeight, layerWidth, layerHeight);
            if (animation != null)
               itemView.startAnimation(animation);
            if (!bannerType.equals("nibc") && !bannerType.equals("nitc")) {
               params.setMargins(Tracker.scaleForScreen(leftI, activity), Tracker.scaleForScreen(topI, activity), Tracker.scaleForScreen(rightI, activity), Tracker.scaleForScreen(bottomI, activity));
            } else if (bannerType.equals("nibc")) {
               params.setMargins(0, 0, 0, Tracker.scaleForScreen(bottomI, activity));
            } else if (bannerType.equals("nitc")) {
               params.setMargins(0, Tracker.scaleForScreen(topI, activity), 0, 0);
            }
            // Texts and buttons are hidden but not removed, so they keep their space under the
            // image.
            if (captionTxt != null)
               captionTxt.setVisibility(View.INVISIBLE);
            if (subcapTxt != null)
               subcapTxt.setVisibility(View.INVISIBLE);
            if (okButton != null)
               okButton.setVisibility(View.INVISIBLE);
            if (cancelButton != null)
               cancelButton.setVisibility(View.INVISIBLE);
            activity.addContentView(itemView, params);
         } else if (bannerType.equals("nsbl") || bannerType.equals("nsbr") || bannerType.equals("nsbc") || bannerType.equals("nsbs")
                 || bannerType.equals("nstl") || bannerType.equals("nstr") || bannerType.equals("nstc") || bannerType.equals("nsts")) {
            // ns types put an image on the left and the caption with its sub caption to its right.
            String layerHeight = height;
            if (closeButton != null)
               closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tracker.scaleForScreen(20, activity).intValue());
            if (itemView != null && itemView.getParent() != null)
               ((ViewGroup) itemView.getParent()).removeView(itemView);

            // Without a w key the text measuring width is a raw 280; Integer.parseInt on width
            // runs first either way.
            int wodt = Integer.parseInt(width);
            if (config.isNull("w"))
               wodt = 280;
            // bbr "0" paints the whole layer with bgc; with a border the styled background set
            // earlier stays.
            if (NT_has_border.equals("0"))
               itemView.setBackgroundColor(Color.parseColor(bgColor));

            String imageMargin = "20";
            String textGap = "20";
            String imageWidth;
            String imageHeight;
            // c1 and c2 give the image size, c5 the margin around it and c6 the gap to the text,
            // each cut at "p" and scaled; non-numeric values fall back to an unscaled 80 or 20.
            if (!config.isNull("c1")) {
               String last = config.getString("c1");
               if (last.contains("p"))
                  last = WisTracker.substringBefore(last, "p");
               imageWidth = WisTracker.isNumeric(last) ? String.valueOf(Tracker.scaleForScreen(Integer.parseInt(last), activity)) : "80";
            } else {
               imageWidth = "80";
            }
            if (!config.isNull("c2")) {
               String last = config.getString("c2");
               if (last.contains("p"))
                  last = WisTracker.substringBefore(last, "p");
               if (WisTracker.isNumeric(last))
                  imageHeight = String.valueOf(Tracker.scaleForScreen(Integer.parseInt(last), activity));
               else
                  imageHeight = "80";
            } else {
               imageHeight = "80";
            }
            if (!config.isNull("c3")) {
               String last = config.getString("c3");
               if (last.contains("p"))
                  last = WisTracker.substringBefore(last, "p");
               if (WisTracker.isNumeric(last))
                  String.valueOf(Tracker.scaleForScreen(Integer.parseInt(last), activity));
            }
            if (!config.isNull("c4")) {
               config.getString("c4");
            }
            if (!config.isNull("c5")) {
               String last = config.getString("c5");
               if (last.contains("p"))
                  last = WisTracker.substringBefore(last, "p");
               if (WisTracker.isNumeric(last))
                  imageMargin = String.valueOf(Tracker.scaleForScreen(Integer.parseInt(last), activity));
               else
                  imageMargin = "20";
            }
            if (!config.isNull("c6")) {
               String last = config.getString("c6");
               if (last.contains("p"))
                  last = WisTracker.substringBefore(last, "p");
               textGap = WisTracker.isNumeric(last) ? String.valueOf(Tracker.scaleForScreen(Integer.parseInt(last), activity)) : "20";
            }

            int btnWidth = View.MeasureSpec.makeMeasureSpec(wodt, View.MeasureSpec.AT_MOST);
            int btnheight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            int _rl;
            if (banner != null && imageView != null) {
               float f = Tracker.aspectRatio(imageWidth, imageHeight, banner);
               // The image width follows its height and aspect ratio: an image height of 240 with
               // a ratio of 1.5 gives 360.
               _rl = (int) (Integer.parseInt(imageHeight) * f);
               RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(_rl, Integer.parseInt(imageHeight));
               layoutParams.setMargins(Integer.parseInt(imageMargin), Integer.parseInt(imageMargin), Integer.parseInt(imageMargin), Integer.parseInt(imageMargin));
               imageView.setLayoutParams(layoutParams);
            } else {
               _rl = 0;
            }
            // _re is where the text starts: image width plus margin plus gap, for example 360 + 60
            // + 60 = 480 pixels from the left.
            int _re = _rl + Integer.parseInt(imageMargin) + Integer.parseInt(textGap);
            RelativeLayout.LayoutParams layoutParams2T = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams2T.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams2T.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams2T.setMargins(_re, Tracker.scaleForScreen(15, activity), Tracker.scaleForScreen(10, activity), Tracker.scaleForScreen(5, activity));
            if (captionTxt != null) {
               captionTxt.setLayoutParams(layoutParams2T);
               captionTxt.setGravity(Gravity.LEFT);
               captionTxt.measure(btnWidth, btnheight);
            }

            RelativeLayout.LayoutParams layoutParams2T2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams2T2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams2T2.addRule(RelativeLayout.ALIGN_LEFT);
            if (captionTxt != null)
               layoutParams2T2.addRule(RelativeLayout.BELOW, captionTxt.getId());
            // The sub caption's top margin adds the image margin and a scaled 3 to its place below
            // the caption.
            layoutParams2T2.setMargins(_re, Integer.parseInt(imageMargin) + Tracker.scaleForScreen(3, activity), Tracker.scaleForScreen(10, activity), Tracker.scaleForScreen(10, activity));
            if (subcapTxt != null) {
               subcapTxt.setGravity(Gravity.LEFT);
               subcapTxt.setPadding(0, 0, 0, Tracker.scaleForScreen(7, activity));
               subcapTxt.setLayoutParams(layoutParams2T2);
               subcapTxt.measure(btnWidth, btnheight);
            }

            // Absent h and w keys fall back to a scaled 120 and 280 for the layer, replacing the
            // fitted size.
            if (config.isNull("h"))
               layerHeight = String.valueOf(Tracker.scaleForScreen(120, activity));
            if (config.isNull("w"))
               width = String.valueOf(Tracker.scaleForScreen(280, activity));

            if ((caption == null || caption.equals("")) && captionTxt != null) {
               captionTxt.setVisibility(View.INVISIBLE);
               if (captionTxt.getParent() != null && captionTxt.getParent() instanceof ViewGroup)
                  ((ViewGroup) captionTxt.getParent()).removeView(captionTxt);
            }
            if ((subCaption == null || subCaption.equals("")) && subcapTxt != null) {
               subcapTxt.setVisibility(View.INVISIBLE);
               if (subcapTxt.getParent() != null && subcapTxt.getParent() instanceof ViewGroup)
                  ((ViewGroup) subcapTxt.getParent()).removeView(subcapTxt);
            }
            if (closeButtonShown.equals("1") && closeButton != null)
               closeButton.setVisibility(View.VISIBLE);
            if (!closeButtonShown.equals("1") && closeButton != null) {
               closeButton.setVisibility(View.INVISIBLE);
               if (closeButton.getParent() != null && closeButton.getParent() instanceof ViewGroup)
                  ((ViewGroup) closeButton.getParent()).removeView(closeButton);
            }
            CampaignTracker.positionCloseButton(closeButton, closeTop, closeBottom, closeRight, closeLeft, labelSize, closeHeight, width, layerHeight);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(Integer.parseInt(width), Integer.parseInt(layerHeight));
            // Negative close offsets enlarge the layer and shift the image and both texts by the
            // same amounts so the button gets room; this block reads the caption and sub caption
            // params without a null check, so both views must exist.
            if ((WisTracker.isNumeric(closeTop) && Integer.parseInt(closeTop) < 0)
                    || (WisTracker.isNumeric(closeRight) && Integer.parseInt(closeRight) < 0)
                    || (WisTracker.isNumeric(closeLeft) && Integer.parseInt(closeLeft) < 0)
                    || (WisTracker.isNumeric(closeBottom) && Integer.parseInt(closeBottom) < 0)) {
               RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
               RelativeLayout.LayoutParams captionParams = (RelativeLayout.LayoutParams) captionTxt.getLayoutParams();
               RelativeLayout.LayoutParams subParams = (RelativeLayout.LayoutParams) subcapTxt.getLayoutParams();
               // A rightPx of -20 widens the layer by 20 and moves the layer and every child 10 to
               // the right.
               if (rightPx < 0) {
                  width = String.valueOf(Integer.parseInt(width) + Math.abs(rightPx));
                  layoutParams2.leftMargin = Math.abs(rightPx) / 2;
                  imageParams.leftMargin += Math.abs(rightPx) / 2;
                  captionParams.leftMargin += Math.abs(rightPx) / 2;
                  subParams.leftMargin += Math.abs(rightPx) / 2;
               }
               // A negative top grows the height and moves the children down; bottomPx, which also
               // holds the negative top, grows it again below and adds a bottom margin of the same
               // size.
               if (Integer.parseInt(closeTop) < 0) {
                  layerHeight = String.valueOf(Integer.parseInt(layerHeight) + Math.abs(topPx));
                  layoutParams2.topMargin = Math.abs(topPx);
                  imageParams.topMargin += Math.abs(topPx);
                  captionParams.topMargin += Math.abs(topPx);
                  subParams.topMargin += Math.abs(topPx);
               }
               if (bottomPx < 0) {
                  layerHeight = String.valueOf(Integer.parseInt(layerHeight) + Math.abs(bottomPx));
                  layoutParams2.bottomMargin = Math.abs(bottomPx);
               }
               captionTxt.setLayoutParams(captionParams);
               subcapTxt.setLayoutParams(subParams);
               if (banner != null)
                  imageView.setLayoutParams(imageParams);
            }
            // The hidden image takes the final layer size and margins.
            hiddenImg.setLayoutParams(layoutParams2);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Integer.parseInt(width), Integer.parseInt(layerHeight));
            Animation animation;
            if (bannerType.equals("nstl")) {
               params.gravity = Gravity.TOP | Gravity.LEFT;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
            } else if (bannerType.equals("nstc")) {
               params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
            } else if (bannerType.equals("nstr")) {
               params.gravity = Gravity.TOP | Gravity.RIGHT;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
            } else if (bannerType.equals("nsts")) {
               params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Integer.parseInt(layerHeight));
               params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
            } else if (bannerType.equals("nsbl")) {
               params.gravity = Gravity.BOTTOM | Gravity.LEFT;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
            } else if (bannerType.equals("nsbc")) {
               params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
            } else if (bannerType.equals("nsbr")) {
               params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
            } else if (bannerType.equals("nsbs")) {
               params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Integer.parseInt(layerHeight));
               params.gravity = Gravity.BOTTOM;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
            } else {
               animation = null;
            }
            if (animation != null)
               itemView.startAnimation(animation);
            if (!bannerType.equals("nsbc") && !bannerType.equals("nstc")) {
               params.setMargins(Tracker.scaleForScreen(leftI, activity), Tracker.scaleForScreen(topI, activity), Tracker.scaleForScreen(rightI, activity), Tracker.scaleForScreen(bottomI, activity));
            } else if (bannerType.equals("nsbc")) {
               params.setMargins(0, 0, 0, Tracker.scaleForScreen(bottomI, activity));
            } else if (bannerType.equals("nstc")) {
               params.setMargins(0, Tracker.scaleForScreen(topI, activity), 0, 0);
            }
            if (okButton != null)
               okButton.setVisibility(View.INVISIBLE);
            if (cancelButton != null)
               cancelButton.setVisibility(View.INVISIBLE);
            activity.addContentView(itemView, params);
         } else if (bannerType.equals("nhbl") || bannerType.equals("nhbr") || bannerType.equals("nhbc") || bannerType.equals("nhbs")
                 || bannerType.equals("nhtl") || bannerType.equals("nhtr") || bannerType.equals("nhtc") || bannerType.equals("nhts")) {
            // nh types show config HTML in the web layer as a corner or stretched strip, with
            // JavaScript and DOM storage on and file URL access from the page off.
            if (closeButton != null)
               closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tracker.scaleForScreen(15, activity).intValue());
            if (itemView != null && itemView.getParent() != null)
               ((ViewGroup) itemView.getParent()).removeView(itemView);
            String html = WisTracker.buildHtmlContent(config);
            String layerWidth = String.valueOf(Tracker.scaleForScreen(216, activity));
            // The height passed through scaleForScreen here is the already fitted height, while
            // the width is a scaled 216.
            String layerHeight = String.valueOf(Tracker.scaleForScreen(Integer.parseInt(height), activity));
            if (webView != null && webView.getSettings() != null) {
               webView.getSettings().setDomStorageEnabled(true);
               webView.getSettings().setJavaScriptEnabled(true);
               webView.getSettings().setBuiltInZoomControls(true);
               webView.getSettings().setUseWideViewPort(true);
               webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
               webView.getSettings().setAllowFileAccessFromFileURLs(false);
            }
            if (webView != null) {
               webView.setOnTouchListener(new View.OnTouchListener() {
                  public int touchCount = 0;
                  public boolean isFirstClick = true;

                  @Override
                  public boolean onTouch(View v, MotionEvent event) {
                     touchCount++;
                     WebView.HitTestResult hitResult = ((WebView) v).getHitTestResult();

                     if (isFirstClick) {
                        if (hitResult != null && hitResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                           Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(hitResult.getExtra()));

                           if (hitResult.getExtra().startsWith("app-settings://")) {
                              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                 intent = new Intent();
                                 intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                                 else {
                                    intent.putExtra("app_package", activity.getPackageName());
                                    intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                                 }
                              } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                                 intent = new Intent();
                                 intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                 intent.addCategory(Intent.CATEGORY_DEFAULT);
                                 intent.setData(Uri.parse(new StringBuilder("package:").append(activity.getPackageName()).toString()));
                              }
                           }

                           if (dialog != null && dialog.isShowing()) {
                              dialog.dismiss();
                           }
                           attemptCount++;
                           activity.startActivity(intent);
                        }
                        InboxTracker.handleClick(activity, config);
                        WisTracker.scheduleTracking(config);
                        isFirstClick = false;
                     }

                     return event.getAction() == MotionEvent.ACTION_MOVE;
                  }
               });
               webView.setBackgroundColor(Color.TRANSPARENT);
               webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
            }
            if (closeButton != null) {
               if (closeButtonShown.equals("1")) {
                  closeButton.setVisibility(View.VISIBLE);
               } else {
                  closeButton.setVisibility(View.INVISIBLE);
                  if (closeButton.getParent() != null && closeButton.getParent() instanceof ViewGroup)
                     ((ViewGroup) closeButton.getParent()).removeView(closeButton);
               }
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Integer.parseInt(layerWidth), Integer.parseInt(layerHeight));
            Animation animation;
            if (bannerType.equals("nhtl")) {
               params.gravity = Gravity.TOP | Gravity.LEFT;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
            } else if (bannerType.equals("nhtc")) {
               params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
            } else if (bannerType.equals("nhtr")) {
               params.gravity = Gravity.TOP | Gravity.RIGHT;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
            } else if (bannerType.equals("nhts")) {
               params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Integer.parseInt(layerHeight));
               params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
            } else if (bannerType.equals("nhbl")) {
               params.gravity = Gravity.BOTTOM | Gravity.LEFT;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
            } else if (bannerType.equals("nhbc")) {
               params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
            } else if (bannerType.equals("nhbr")) {
               params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
            } else if (bannerType.equals("nhbs")) {
               params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Integer.parseInt(layerHeight));
               params.gravity = Gravity.BOTTOM;
               animation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
            } else {
               animation = null;
            }
            CampaignTracker.positionCloseButton(closeButton, closeTop, closeBottom, closeRight, closeLeft, labelSize, closeHeight, layerWidth, layerHeight);
            // For these types the web layer, not the banner layer, is animated and attached.
            if (animation != null)
               webLayer.startAnimation(animation);
            if (!bannerType.equals("nhbc") && !bannerType.equals("nhtc")) {
               params.setMargins(Tracker.scaleForScreen(leftI, activity), Tracker.scaleForScreen(topI, activity), Tracker.scaleForScreen(rightI, activity), Tracker.scaleForScreen(bottomI, activity));
            } else if (bannerType.equals("nhbc")) {
               params.setMargins(0, 0, 0, Tracker.scaleForScreen(bottomI, activity));
            } else if (bannerType.equals("nhtc")) {
               params.setMargins(0, Tracker.scaleForScreen(topI, activity), 0, 0);
            }
            activity.addContentView(webLayer, params);
         }

         // Final copies let the listeners below refer to the views.
         final View finalItemView = itemView;
         final View finalWebLayer = webLayer;
         // Unless bannerType is img or bannerCategory is ntimg or nts, a touch anywhere on the
         // layer dismisses only when ccc is "1"; returning false lets the touch reach child views.
         if (!bannerType.equals("img") && !bannerCategory.equals("ntimg") && !bannerCategory.equals("nts")) {
            if (finalItemView != null) {
               finalItemView.setOnTouchListener(new View.OnTouchListener() {
                  @Override
                  public boolean onTouch(View v, MotionEvent event) {
                     if (closeCallbackEnabled.equals("1") && finalItemView.isShown()) {
                        dialog.dismiss();
                        attemptCount++;
                     }
                     return false;
                  }
               });
            }
         } else {
            // For img and the ntimg or nts categories any touch counts as a click: while shown the
            // dialog is dismissed, ntimg and nts are detached from the activity, and the attempt
            // is counted.
            finalItemView.setOnTouchListener(new View.OnTouchListener() {
               @Override
               public boolean onTouch(View v, MotionEvent event) {
                  if (finalItemView.isShown()) {
                     dialog.dismiss();
                     if (bannerCategory.equals("ntimg") || bannerCategory.equals("nts")) {
                        ((ViewGroup) finalItemView.getParent()).removeView(finalItemView);
                     }
                     attemptCount++;
                  }
                  // Starting from 0, a touch on a shown banner counts 1, the check sees 1 and
                  // raises it to 2 before reporting the click; the next touch sees 2 and reports
                  // nothing.
                  int count = attemptCount;
                  if (count < 2) {
                     attemptCount = count + 1;
                     CampaignTracker.handleBannerClick(activity, config, prefsEditor, finalItemView);
                  }
                  // Returning true consumes the touch so child views do not act on it.
                  return true;
               }
            });
         }
         if (okButton != null) {
            // OK reports the click every time, dismissing and counting only while the banner is
            // shown.
            okButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  if (finalItemView.isShown()) {
                     dialog.dismiss();
                     attemptCount++;
                  }
                  CampaignTracker.handleBannerClick(activity, config, prefsEditor, finalItemView);
               }
            });
         }
         if (cancelButton != null) {
            // Cancel only dismisses and counts, and only while the banner is shown; it reports
            // nothing.
            cancelButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  if (finalItemView.isShown()) {
                     dialog.dismiss();
                     attemptCount++;
                  }
               }
            });
         }
         if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  // While the banner layer is shown the close button dismisses it and detaches it
                  // for nt, ntimg, nts and nth; when it is hidden but an attempt was already
                  // counted, it is detached wherever it is. A shown web layer is removed in either
                  // case and counts once more.
                  if (finalItemView.isShown()) {
                     dialog.dismiss();
                     if (bannerCategory.equals("nt") || bannerCategory.equals("ntimg") || bannerCategory.equals("nts") || bannerCategory.equals("nth")) {
                        ((ViewGroup) finalItemView.getParent()).removeView(finalItemView);
                     }
                     attemptCount++;
                  } else if (attemptCount >= 1) {
                     if (finalItemView != null && finalItemView.getParent() != null) {
                        ((ViewGroup) finalItemView.getParent()).removeView(finalItemView);
                        dialog.dismiss();
                     }
                  }
                  if (finalWebLayer != null && finalWebLayer.isShown()) {
                     if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                     }
                     if (finalWebLayer != null && finalWebLayer.isShown()) {
                        ((ViewGroup) finalWebLayer.getParent()).removeView(finalWebLayer);
                     }
                     attemptCount++;
                  }
               }
            });
         }
         // If the activity is already finishing, views just attached are taken down again at once.
         if (activity.isFinishing()) {
            if (finalItemView.isShown()) {
               dialog.dismiss();
               if (bannerCategory.equals("nt") || bannerCategory.equals("ntimg") || bannerCategory.equals("nts") || bannerCategory.equals("nth")) {
                  ((ViewGroup) finalItemView.getParent()).removeView(finalItemView);
               }
               attemptCount++;
            }
            if (finalWebLayer != null && finalWebLayer.isShown()) {
               ((ViewGroup) finalWebLayer.getParent()).removeView(finalWebLayer);
            }
         }
      } catch (Exception ex) {
         // Any exception thrown while building lands here and is logged with its message; handlers
         // that run later are outside this catch.
         WisUtil.logDebug(prefs, new StringBuilder("create banner failed. error : ").append(ex.getMessage()).toString());
         ex.getMessage();
      }
   }
}
