// Stand-in for androidx.emoji (androidx.emoji:emoji), which no registry here serves: only what this app calls.
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.emoji.text.EmojiCompat;

/** A TextView whose text goes through {@link EmojiCompat#process(CharSequence)} before it is shown. */
public class EmojiTextView extends TextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text == null ? null : EmojiCompat.get().process(text), type);
    }
}
