package com.lantefen.mobil.bexflowsdk.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    /**
     * Hide keyboard for the focused view, calling hideSoftInputFromWindow method
     *
     * @param activity Activity whose focused view's keyboard will be hidden
     * @see InputMethodManager#hideSoftInputFromWindow(android.os.IBinder, int)
     */
    public static void hideKeyboardFromActivity(Activity activity) {
        // With no focused view, nothing happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            hideSoftInput(view);
        }
    }

    /**
     * Request focus for this view and show keyboard if it gets focus, this view must be editable
     *
     * @param view editable view to show the keyboard for
     * @see InputMethodManager#showSoftInput(View, int)
     */
    public static void showSoftInput2(final View view) {
        // Posted to the view's queue so focus is requested after pending layout. The keyboard
        // opens only if focus is granted.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view.requestFocus()) {
                    InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    /**
     * Hides keyboard from the window of the given view
     *
     * @param view any view to hide it's keyboard
     * @see InputMethodManager#hideSoftInputFromWindow(android.os.IBinder, int)
     */
    public static void hideSoftInput(final View view) {
        // Posted, so the window token is read when the runnable runs, not at call time.
        view.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
    }
}
