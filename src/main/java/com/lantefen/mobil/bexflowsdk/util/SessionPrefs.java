/*
 * Stores a saved username and a tckn flag in the private "bxflow_shared" preferences file. Each
 * call opens the file through the FlowSession singleton's context, so that context must be set
 * before any method here runs.
 */
package com.lantefen.mobil.bexflowsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantefen.mobil.bexflowsdk.ui.ac.FlowSession;

public class SessionPrefs {

    public static void saveUsername(String username) {
        SharedPreferences preferences = FlowSession.getInstance().getContext().getSharedPreferences("bxflow_shared", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("usrnme", username);
        // commit writes synchronously, and its success result is ignored. Passing null for the
        // username removes the key.
        editor.commit();
    }

    public static String getSavedUsername() {
        SharedPreferences preferences = FlowSession.getInstance().getContext().getSharedPreferences("bxflow_shared", Context.MODE_PRIVATE);
        // Null when no username has ever been saved.
        return preferences.getString("usrnme", null);
    }

    public static void saveTcknFlag(boolean tcknFlag) {
        SharedPreferences preferences = FlowSession.getInstance().getContext().getSharedPreferences("bxflow_shared", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("tckn", tcknFlag);
        editor.commit();
    }

    public static boolean isTcknSaved() {
        SharedPreferences preferences = FlowSession.getInstance().getContext().getSharedPreferences("bxflow_shared", Context.MODE_PRIVATE);
        // False when the flag has never been written.
        boolean tcknSaved = preferences.getBoolean("tckn", false);
        return tcknSaved;
    }
}
