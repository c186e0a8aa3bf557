// Stand-in for StickyHeaders (org.zakariya:stickyheaders), which no registry here serves: only what this app
// calls.
package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter for a list cut into sections. Each section is laid out as an optional
 * header row, its item rows, and an optional footer row; subclasses describe the sections and
 * create and bind the three kinds of rows. Call {@link #notifyAllSectionsDataSetChanged()} after
 * the sections change (a plain notifyDataSetChanged also works).
 *
 * Ghost headers: {@link #onCreateGhostHeaderViewHolder} is kept so subclasses can override it, but
 * no ghost rows are placed in the list; headers stay in the list as ordinary rows and
 * {@link StickyHeaderLayoutManager} draws a copy of the current one on top.
 */
public class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    static final int TYPE_HEADER = 0;
    static final int TYPE_ITEM = 1;
    static final int TYPE_FOOTER = 2;

    /** One section's place in the adapter positions. */
    private static final class SectionInfo {
        int start;
        boolean hasHeader;
        int itemCount;
        boolean hasFooter;

        int firstItemPosition() {
            return start + (hasHeader ? 1 : 0);
        }

        int length() {
            return (hasHeader ? 1 : 0) + itemCount + (hasFooter ? 1 : 0);
        }
    }

    private final List<SectionInfo> sections = new ArrayList<>();
    private int totalCount;
    private boolean indexDirty = true;

    public SectioningAdapter() {
        // Any change announced to RecyclerView also invalidates the section index.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                indexDirty = true;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                indexDirty = true;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                indexDirty = true;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                indexDirty = true;
            }
        });
    }

    // ---- what subclasses describe ----

    public int getNumberOfSections() {
        return 0;
    }

    public int getNumberOfItemsInSection(int sectionIndex) {
        return 0;
    }

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        throw new UnsupportedOperationException("onCreateItemViewHolder is not overridden");
    }

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        throw new UnsupportedOperationException("onCreateHeaderViewHolder is not overridden");
    }

    public FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerUserType) {
        throw new UnsupportedOperationException("onCreateFooterViewHolder is not overridden");
    }

    /** Not used for layout here (see the class comment); returns an empty view holder. */
    public GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        return new GhostHeaderViewHolder(new View(parent.getContext()));
    }

    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
    }

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
    }

    public void onBindFooterViewHolder(FooterViewHolder viewHolder, int sectionIndex, int footerUserType) {
    }

    // ---- section index ----

    /** Rebuilds the section index and redraws every row. */
    public void notifyAllSectionsDataSetChanged() {
        buildSectionIndex();
        notifyDataSetChanged();
    }

    private void buildSectionIndex() {
        sections.clear();
        int position = 0;
        int count = getNumberOfSections();
        for (int i = 0; i < count; i++) {
            SectionInfo info = new SectionInfo();
            info.start = position;
            info.hasHeader = doesSectionHaveHeader(i);
            info.itemCount = getNumberOfItemsInSection(i);
            info.hasFooter = doesSectionHaveFooter(i);
            sections.add(info);
            position += info.length();
        }
        totalCount = position;
        indexDirty = false;
    }

    private void ensureIndex() {
        if (indexDirty) {
            buildSectionIndex();
        }
    }

    /** The section that holds this adapter position, or -1. */
    public int getSectionForAdapterPosition(int adapterPosition) {
        ensureIndex();
        if (adapterPosition < 0 || adapterPosition >= totalCount) {
            return -1;
        }
        // Binary search over section starts.
        int low = 0;
        int high = sections.size() - 1;
        while (low < high) {
            int mid = (low + high + 1) >>> 1;
            if (sections.get(mid).start <= adapterPosition) {
                low = mid;
            } else {
                high = mid - 1;
            }
        }
        return low;
    }

    /** Adapter position of the section's header, or -1 when it has none. */
    public int getAdapterPositionForSectionHeader(int sectionIndex) {
        ensureIndex();
        if (sectionIndex < 0 || sectionIndex >= sections.size() || !sections.get(sectionIndex).hasHeader) {
            return -1;
        }
        return sections.get(sectionIndex).start;
    }

    // ---- adapter ----

    @Override
    public int getItemCount() {
        ensureIndex();
        return totalCount;
    }

    @Override
    public int getItemViewType(int position) {
        int section = getSectionForAdapterPosition(position);
        SectionInfo info = sections.get(section);
        if (info.hasHeader && position == info.start) {
            return TYPE_HEADER;
        }
        if (info.hasFooter && position == info.start + info.length() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return onCreateHeaderViewHolder(parent, 0);
            case TYPE_FOOTER:
                return onCreateFooterViewHolder(parent, 0);
            default:
                return onCreateItemViewHolder(parent, 0);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int section = getSectionForAdapterPosition(position);
        SectionInfo info = sections.get(section);
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                onBindHeaderViewHolder((HeaderViewHolder) holder, section, 0);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder((FooterViewHolder) holder, section, 0);
                break;
            default:
                int itemIndex = position - info.firstItemPosition();
                onBindItemViewHolder((ItemViewHolder) holder, section, itemIndex, 0);
                break;
        }
    }

    // ---- view holders ----

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class GhostHeaderViewHolder extends ViewHolder {
        public GhostHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
