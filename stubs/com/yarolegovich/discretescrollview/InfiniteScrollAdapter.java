// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview), which no registry here serves: only
// what this app calls.
package com.yarolegovich.discretescrollview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Wraps an adapter so the list seems endless: with two or more items it reports Integer.MAX_VALUE
 * positions, position p showing the wrapped item p % count, and starts in the middle on item 0.
 * With fewer items it passes the wrapped adapter through unchanged. Changes announced by the
 * wrapped adapter are passed on.
 */
public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private static final int MIDDLE = Integer.MAX_VALUE / 2;

    private final RecyclerView.Adapter<T> wrapped;
    private final RecyclerView.AdapterDataObserver forwarder = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onWrappedChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onWrappedChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onWrappedChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onWrappedChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onWrappedChanged();
        }
    };
    private RecyclerView recyclerView;
    private boolean wasInfinite;

    public InfiniteScrollAdapter(@NonNull RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
        this.wasInfinite = isInfinite();
    }

    /** Number of items of the wrapped adapter. */
    public int getRealItemCount() {
        return wrapped.getItemCount();
    }

    /** The wrapped adapter's position for a position of this adapter. */
    public int getRealPosition(int position) {
        if (!isInfinite()) {
            return position;
        }
        return position % wrapped.getItemCount();
    }

    private boolean isInfinite() {
        return wrapped.getItemCount() > 1;
    }

    /** A position in the middle that shows wrapped item 0. */
    private int startPosition() {
        if (!isInfinite()) {
            return 0;
        }
        return MIDDLE - MIDDLE % wrapped.getItemCount();
    }

    private void onWrappedChanged() {
        boolean infinite = isInfinite();
        notifyDataSetChanged();
        if (infinite != wasInfinite && recyclerView != null) {
            // The position space changed size: go back to the start.
            recyclerView.scrollToPosition(startPosition());
        }
        wasInfinite = infinite;
    }

    @Override
    public int getItemCount() {
        return isInfinite() ? Integer.MAX_VALUE : wrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(getRealPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(getRealPosition(position));
    }

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        wrapped.onBindViewHolder(holder, getRealPosition(position));
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position, @NonNull List<Object> payloads) {
        wrapped.onBindViewHolder(holder, getRealPosition(position), payloads);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        wrapped.onAttachedToRecyclerView(recyclerView);
        if (this.recyclerView == null) {
            wrapped.registerAdapterDataObserver(forwarder);
        }
        this.recyclerView = recyclerView;
        wasInfinite = isInfinite();
        if (wasInfinite) {
            recyclerView.scrollToPosition(startPosition());
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            wrapped.unregisterAdapterDataObserver(forwarder);
            this.recyclerView = null;
        }
        wrapped.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull T holder) {
        wrapped.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull T holder) {
        wrapped.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull T holder) {
        wrapped.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull T holder) {
        return wrapped.onFailedToRecycleView(holder);
    }
}
