/*
 * Replaces the usual password dots with a view of the text that shows each character except
 * indices 2 through 6, which read as '*'. getTransformation keeps the given text by reference, so
 * later edits show through. length and subSequence go through the same masking.
 */
package com.lantefen.mobil.bexflowsdk.util;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * PasswordTransformationMethod that masks the characters at positions 2 to 6
 */

public class MaskedPasswordTransformation extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence charSequence, View view) {
        return new MaskedCharSequence(charSequence);
    }

    public class MaskedCharSequence implements CharSequence {
        public CharSequence delegate;

        public MaskedCharSequence(CharSequence source) {
            delegate = source;
        }

        @Override
        public char charAt(int index) {
            // Example: "12345678" reads as "12*****8". Text shorter than 3 characters is not
            // masked at all.
            if (index == 6 | index == 2 | index == 3 | index == 4 | index == 5)
                return '*';
            return delegate.charAt(index);
        }

        @Override
        public int length() {
            return delegate.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Built through charAt, so the masking also holds for sub-ranges: subSequence(1, 4) of
            // "12345678" is "2**".
            StringBuilder masked = new StringBuilder(end - start);
            for (int i = start; i < end; i++) {
                masked.append(charAt(i));
            }
            return masked; // return type is defined as CharSequence
        }
    }
}
