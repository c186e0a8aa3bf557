// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview), which no registry here serves: only
// what this app calls.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that shows one item at a time in its centre: scrolling always ends with an item
 * centred (a PagerSnapHelper over a LinearLayoutManager). Listeners hear when the centred item
 * changes, and an optional transformer restyles items by their distance from the centre.
 */
public class DiscreteScrollView extends RecyclerView {

    private static final int DEFAULT_TRANSITION_MILLIS = 150;

    private final List<OnItemChangedListener<?>> onItemChangedListeners = new ArrayList<>();
    private CenterSnapHelper snapHelper;
    private DiscreteScrollItemTransformer itemTransformer;
    private int itemTransitionTimeMillis = DEFAULT_TRANSITION_MILLIS;
    private int currentPosition = NO_POSITION;

    public DiscreteScrollView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The layout manager is a plain LinearLayoutManager and setLayoutManager is not
        // overridden, so other code can replace it here, and setOrientation then casts whatever is
        // set to LinearLayoutManager; the library instead accepts only its own layout manager in
        // setLayoutManager and throws for any other.
        setLayoutManager(new CenteringLayoutManager(context));
        snapHelper = new CenterSnapHelper();
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformer();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    updateCurrentItem();
                }
            }
        });
    }

    /** Called with the centred item's holder and adapter position whenever another item is centred. */
    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> onItemChangedListener) {
        onItemChangedListeners.add(onItemChangedListener);
    }

    public void removeOnItemChangedListener(@NonNull OnItemChangedListener<?> onItemChangedListener) {
        onItemChangedListeners.remove(onItemChangedListener);
    }

    public void setOrientation(DSVOrientation orientation) {
        ((LinearLayoutManager) getLayoutManager()).setOrientation(
                orientation == DSVOrientation.VERTICAL ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL);
    }

    /** How long moving to the next item takes. */
    public void setItemTransitionTimeMillis(int millis) {
        itemTransitionTimeMillis = millis;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformer();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        currentPosition = NO_POSITION;
        super.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyItemTransformer();
        // After the layout pass: centre the item nearest the middle and tell the listeners.
        post(this::settleAfterLayout);
    }

    private void settleAfterLayout() {
        LayoutManager manager = getLayoutManager();
        if (manager == null || getScrollState() != SCROLL_STATE_IDLE) {
            return;
        }
        View snapView = snapHelper.findSnapView(manager);
        if (snapView != null) {
            int[] distance = snapHelper.calculateDistanceToFinalSnap(manager, snapView);
            if (distance[0] != 0 || distance[1] != 0) {
                scrollBy(distance[0], distance[1]);
            }
        }
        updateCurrentItem();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void updateCurrentItem() {
        LayoutManager manager = getLayoutManager();
        if (manager == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(manager);
        if (snapView == null) {
            return;
        }
        int position = getChildAdapterPosition(snapView);
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        currentPosition = position;
        ViewHolder holder = getChildViewHolder(snapView);
        for (OnItemChangedListener listener : new ArrayList<>(onItemChangedListeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    private void applyItemTransformer() {
        if (itemTransformer == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        boolean horizontal = ((LinearLayoutManager) getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL;
        float center = horizontal
                ? getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f
                : getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = horizontal ? child.getWidth() : child.getHeight();
            if (size == 0) {
                continue;
            }
            float childCenter = horizontal
                    ? (child.getLeft() + child.getRight()) / 2f
                    : (child.getTop() + child.getBottom()) / 2f;
            float position = (childCenter - center) / size;
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }

    /** A smooth scroll that ends with the target centred, taking the item transition time. */
    private LinearSmoothScroller newCenteringScroller(LayoutManager manager) {
        return new LinearSmoothScroller(getContext()) {
            @Override
            protected void onTargetFound(View targetView, State state, Action action) {
                int[] distance = snapHelper.calculateDistanceToFinalSnap(manager, targetView);
                int time = Math.max(1, itemTransitionTimeMillis);
                action.update(distance[0], distance[1], time, mDecelerateInterpolator);
            }
        };
    }

    private final class CenterSnapHelper extends PagerSnapHelper {
        @Override
        protected SmoothScroller createScroller(@NonNull LayoutManager layoutManager) {
            if (!(layoutManager instanceof SmoothScroller.ScrollVectorProvider)) {
                return null;
            }
            return newCenteringScroller(layoutManager);
        }
    }

    private final class CenteringLayoutManager extends LinearLayoutManager {
        CenteringLayoutManager(Context context) {
            super(context, RecyclerView.HORIZONTAL, false);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            LinearSmoothScroller scroller = newCenteringScroller(this);
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }
}
