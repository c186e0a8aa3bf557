// Stand-in for StickyHeaders (org.zakariya:stickyheaders), which no registry here serves: only what this app
// calls.
package org.zakariya.stickyheaders;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager for a {@link SectioningAdapter}. Rows are laid out one under the
 * other; once the header of the topmost section scrolls off, a copy of it is drawn over the top of
 * the list until the next section's header pushes it away. The copy is only drawn: taps go to the
 * rows underneath.
 */
public class StickyHeaderLayoutManager extends LinearLayoutManager {

    /**
     * The sticky header here is only painted by an item decoration, unlike the library's
     * StickyHeaderLayoutManager, which extends RecyclerView.LayoutManager directly and keeps the
     * sticky header as a real child view that takes touches.
     */
    private final StickyHeaderDrawer drawer = new StickyHeaderDrawer();
    private RecyclerView attachedTo;

    public StickyHeaderLayoutManager() {
        // LinearLayoutManager does not use the context for a plain vertical layout.
        super(null, RecyclerView.VERTICAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        if (attachedTo != view) {
            if (attachedTo != null) {
                attachedTo.removeItemDecoration(drawer);
            }
            attachedTo = view;
            view.addItemDecoration(drawer);
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        if (attachedTo == view) {
            view.removeItemDecoration(drawer);
            attachedTo = null;
        }
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        drawer.forgetHolder();
    }

    @Override
    public void onItemsChanged(@NonNull RecyclerView recyclerView) {
        super.onItemsChanged(recyclerView);
        drawer.forgetBinding();
    }

    @Override
    public void onItemsAdded(@NonNull RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsAdded(recyclerView, positionStart, itemCount);
        drawer.forgetBinding();
    }

    @Override
    public void onItemsRemoved(@NonNull RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount);
        drawer.forgetBinding();
    }

    @Override
    public void onItemsUpdated(@NonNull RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsUpdated(recyclerView, positionStart, itemCount);
        drawer.forgetBinding();
    }

    @Override
    public void onItemsMoved(@NonNull RecyclerView recyclerView, int from, int to, int itemCount) {
        super.onItemsMoved(recyclerView, from, to, itemCount);
        drawer.forgetBinding();
    }

    /** Draws the current section's header over the top edge of the list. */
    private final class StickyHeaderDrawer extends RecyclerView.ItemDecoration {
        private SectioningAdapter.HeaderViewHolder holder;
        private int boundSection = RecyclerView.NO_POSITION;
        private int laidOutWidth = -1;

        void forgetHolder() {
            holder = null;
            forgetBinding();
        }

        void forgetBinding() {
            boundSection = RecyclerView.NO_POSITION;
        }

        @Override
        public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (!(parent.getAdapter() instanceof SectioningAdapter)) {
                return;
            }
            SectioningAdapter adapter = (SectioningAdapter) parent.getAdapter();
            int top = parent.getPaddingTop();

            // The row with the lowest position that still shows below the top edge.
            View first = null;
            int firstPosition = RecyclerView.NO_POSITION;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int position = getPosition(child);
                if (position == RecyclerView.NO_POSITION || getDecoratedBottom(child) <= top) {
                    continue;
                }
                if (firstPosition == RecyclerView.NO_POSITION || position < firstPosition) {
                    firstPosition = position;
                    first = child;
                }
            }
            if (first == null) {
                return;
            }
            int section = adapter.getSectionForAdapterPosition(firstPosition);
            int headerPosition = adapter.getAdapterPositionForSectionHeader(section);
            if (headerPosition == RecyclerView.NO_POSITION) {
                return;
            }
            if (headerPosition == firstPosition && getDecoratedTop(first) >= top) {
                // The section's own header is fully in place.
                return;
            }

            View header = headerView(parent, adapter, section);

            // The next section's header pushes this one up as it arrives.
            int offset = 0;
            int nextHeaderPosition = adapter.getAdapterPositionForSectionHeader(section + 1);
            if (nextHeaderPosition != RecyclerView.NO_POSITION) {
                View next = findViewByPosition(nextHeaderPosition);
                if (next != null) {
                    int nextTop = getDecoratedTop(next);
                    if (nextTop < top + header.getHeight()) {
                        offset = nextTop - top - header.getHeight();
                    }
                }
            }

            int save = canvas.save();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), parent.getHeight() - parent.getPaddingBottom());
            canvas.translate(parent.getPaddingLeft(), top + offset);
            header.draw(canvas);
            canvas.restoreToCount(save);
        }

        private View headerView(RecyclerView parent, SectioningAdapter adapter, int section) {
            if (holder == null) {
                // This stub always creates and binds its one reused header holder with header user
                // type 0. The library instead passes the type that the adapter's
                // getSectionHeaderUserType gives for each section.
                holder = adapter.onCreateHeaderViewHolder(parent, 0);
                boundSection = RecyclerView.NO_POSITION;
            }
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            if (boundSection != section || laidOutWidth != width) {
                adapter.onBindHeaderViewHolder(holder, section, 0);
                boundSection = section;
                laidOutWidth = width;
                View view = holder.itemView;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                int heightSpec = params != null && params.height >= 0
                        ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            }
            return holder.itemView;
        }
    }
}
