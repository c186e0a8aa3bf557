package com.lantefen.mobil.bexflowsdk.util;

import android.text.method.PasswordTransformationMethod;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import com.lantefen.mobil.bexflowsdk.R;

public class InputUtil {

    public static boolean isEmptyString(String mStr) {
        // Whitespace-only strings are not empty.
        return mStr == null || mStr.equals("");
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || isEmptyString(cs.toString());
    }

    /**
     * {@code null} to empty string
     * */
    public static String nullToEmpty(String mStr) {
        return defaultIfEmpty(mStr, "");
    }

    /**
     * Return default string if {@code str} is {@code null} or empty
     * @param defaultStr default string return if string is {@code null} or empty
     *
     * @see #isEmptyString(String)
     * */
    public static String defaultIfEmpty(String str, String defaultStr) {
        return isEmptyString(str) ? defaultStr : str;
    }

    public static void toggleVisibility(AppCompatImageButton button, AppCompatEditText editText) {
        // A null transformation means the text is currently shown in plain form; this branch
        // switches it to masked.
        if (editText.getTransformationMethod() != null) {
            editText.setTransformationMethod(null);
            button.setImageResource(R.drawable.ic_eye_close);
        } else {
            editText.setTransformationMethod(new PasswordTransformationMethod());
            button.setImageResource(R.drawable.ic_eye_open);
        }
        // Moves the cursor to the end after the transformation changes.
        editText.setSelection(editText.getText().length());
    }
}
