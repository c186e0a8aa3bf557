package com.lantefen.mobil.bexflowsdk.ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The flow's dialogs, optionally with their title given at once.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    public AlertDialogBuilder(Context context, String title) {
        super(context);
        setTitle(title);
    }
}
