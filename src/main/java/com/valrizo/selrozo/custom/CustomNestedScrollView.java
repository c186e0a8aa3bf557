/*
 * Scroll view that keeps named rectangles and reports which of them count as visible within a
 * window rectangle. Callers register rectangles with putViewRect, set the window with
 * setGlobalRect, then call updateFocusedViews, which puts each rectangle into or removes it from
 * visibleViewRects and passes that map to the listener. The class never calls updateFocusedViews
 * itself, so reports happen only when a caller asks for them.
 */
package com.valrizo.selrozo.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import java.util.HashMap;
import java.util.Map;

public class CustomNestedScrollView extends NestedScrollView {

    /**
     * Keyed by item name; putting the same name again replaces its rectangle.
     */
    public HashMap<String, Rect> viewRects = new HashMap<>();
    /**
     * Kept between updates, so each pass adds or removes entries instead of rebuilding the map.
     */
    public HashMap<String, Rect> visibleViewRects = new HashMap<>();
    public Rect globalRect = new Rect();
    public FocusedViewListener focusedViewListener;

    public CustomNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void putViewRect(String itemName, Rect rect) {
        viewRects.put(itemName, rect);
    }

    public void updateFocusedViews() {
        // With no listener nothing is recomputed, and visibleViewRects keeps its previous
        // contents.
        if (focusedViewListener != null) {
            for (Map.Entry<String, Rect> rectEntry : viewRects.entrySet()) {
                // Counts as visible when the rectangle lies vertically inside the window. For a
                // window from 0 to 1000, a rectangle from 200 to 400 passes.
                if (rectEntry.getValue().bottom <= globalRect.bottom && rectEntry.getValue().top >= globalRect.top) {
                    visibleViewRects.put(rectEntry.getKey(), rectEntry.getValue());
                } else if (rectEntry.getValue().bottom >= globalRect.bottom && rectEntry.getValue().top <= globalRect.top) {
                    visibleViewRects.put(rectEntry.getKey(), rectEntry.getValue());
                } else {
                    visibleViewRects.remove(rectEntry.getKey());
                }
            }
            // The listener receives the live map, not a copy, so it sees later updates to it.
            focusedViewListener.onFocusedViewsChanged(visibleViewRects);
        }
    }

    public void setFocusedViewListener(FocusedViewListener focusedViewListener) {
        this.focusedViewListener = focusedViewListener;
    }

    public void setGlobalRect(Rect globalRect) {
        // Stores the caller's Rect object itself, so changes the caller makes to it later affect
        // the next update.
        this.globalRect = globalRect;
    }

    public interface FocusedViewListener {
        void onFocusedViewsChanged(HashMap<String, Rect> rects);
    }
}
