/*
 * TextWatcher that formats entered text in place by trimming it and attaching GroupSpan spans that
 * widen chosen characters, so gaps appear without inserting space characters. afterTextChanged
 * clears and rebuilds the spans on every change: text that AppUtils.isAmexCard accepts is capped
 * at 15 characters and grouped 4-6-5, any other text is cut at lastCursor when that is positive
 * and grouped in fours. The formatting flag stops edits made inside afterTextChanged from
 * re-entering it.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.AppUtils;

public class TextFormatWatcher implements TextWatcher {
    /**
     * Gap width in pixels: the width of "x" in the view's paint at construction, truncated to int;
     * later text-size changes do not update it.
     */
    public int digitWidth;

    /**
     * True for the length of afterTextChanged; the replace calls made there fire this watcher
     * again, and the flag makes those nested calls return at once.
     */
    public boolean formatting;

    /**
     * Only a value above 0 makes the non-Amex branch cut the text; the default -1 leaves it uncut.
     */
    public int lastCursor = -1;

    public TextFormatWatcher(@NonNull TextView editText) {
        this.digitWidth = (int) (editText.getPaint().measureText("x") * 1.0f);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }

        formatting = true;

        final int digitWidth = this.digitWidth;
        final int cursor = this.lastCursor;

        // The branch is chosen from the whole current text on each pass, so the grouping can
        // switch as characters are typed.
        if (AppUtils.isAmexCard(s.toString())) {
            // At most 15 characters, with gaps after the 4th and 10th
            int length = s.length();
            // Spans from the previous pass are removed first; otherwise duplicates would pile up
            // on the same characters and each would add another gap.
            GroupSpan[] spans = s.getSpans(0, s.length(), GroupSpan.class);
            for (int i = 0; i < spans.length; i++) {
                s.removeSpan(spans[i]);
            }

            // Deletes from index 15 to the end; at exactly 15 characters replace(15, 15, "")
            // removes nothing.
            if (length > 14) {
                s.replace(15, length, "");
            }

            if (s.length() > 4) {
                // The gap after the 4th character appears only once a 5th exists, so a
                // 15-character entry shows as 4-6-5.
                s.setSpan(new GroupSpan(digitWidth), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (s.length() > 10) {
                // Index 9 is the tenth character; like the first gap, this one needs a following
                // character to exist.
                s.setSpan(new GroupSpan(digitWidth), 9, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            int length = s.length();

            GroupSpan[] spans = s.getSpans(0, s.length(), GroupSpan.class);

            for (int i = 0; i < spans.length; i++) {
                s.removeSpan(spans[i]);
            }

            // The length check keeps cursor inside the text so replace stays in range; e.g. cursor
            // 16 with length 19 drops the last three characters, while length 16 drops nothing.
            if (cursor > 0) {
                if (length > cursor - 1) {
                    s.replace(cursor, length, "");
                }
            }

            // A gap after every group of four characters
            for (int i = 1; i <= (s.length() - 1) / 4; i++) {
                // Loops (length - 1) / 4 times, so no gap trails the last group: length 16 puts
                // spans at indexes 3, 7 and 11, and length 17 adds one at 15.
                s.setSpan(new GroupSpan(digitWidth), i * 4 - 1, i * 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        formatting = false;
    }

    // Widens the spanned character by a fixed amount to show a gap after it
    public static class GroupSpan extends ReplacementSpan {
        /**
         * Extra width in pixels added after the spanned characters.
         */
        public int spacing;

        public GroupSpan(int digitWidth) {
            this.spacing = digitWidth;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Reports the spanned characters' measured width plus spacing; e.g. one character 18px
            // wide with spacing 12 gives 30, so the next character starts 12px later.
            float[] widths = new float[end - start];
            paint.getTextWidths(text, start, end, widths);
            int width = spacing;
            for (int i = 0; i < widths.length; ++i) {
                width += widths[i];
            }
            return width;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            // Draws the characters at the start of the widened box, leaving the extra width blank
            // after them.
            canvas.drawText(text, start, end, x, y, paint);
        }
    }
}
