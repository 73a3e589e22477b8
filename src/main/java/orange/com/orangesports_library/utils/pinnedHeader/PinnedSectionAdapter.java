/*
 * Flattens sections into one list: each section is one header position followed by its item
 * positions. Every lookup walks the sections from the first, asking the subclass for the section
 * count and sizes, and turns a flat position into a section and an index within it, with -1
 * marking a header. getView, getItem, getItemId, the view types and the enabled state all rely on
 * that mapping.
 */
package orange.com.orangesports_library.utils.pinnedHeader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of sections: each section is one header row followed by its item rows. Subclasses give
 * the sections, their sizes and their views; the flat list positions are worked out here.
 */
public abstract class PinnedSectionAdapter extends BaseAdapter {

    /**
     * Headers and items use separate view types so a header view is never offered for reuse as an
     * item view.
     */
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;

    public abstract Object getItemAt(int section, int position);

    public abstract long getItemIdAt(int section, int position);

    /**
     * Called again on every lookup, so it should be cheap and reflect the current data.
     */
    public abstract int computeSectionCount();

    public abstract int computeSectionSize(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        // Each section adds one header plus its items: sizes 2, 0 and 3 give 3 + 1 + 4 = 8
        // positions.
        int count = 0;
        int sections = computeSectionCount();
        for (int i = 0; i < sections; i++) {
            count += 1 + computeSectionSize(i);
        }
        return count;
    }

    /**
     * The section that the list position belongs to (its header or one of its items).
     */
    public final int getSectionForPosition(int position) {
        // With sizes 2, 0 and 3, section 0 ends at 3 and section 1 at 4, so position 3 lands in
        // section 1; positions past the end give -1.
        int start = 0;
        int sections = computeSectionCount();
        for (int i = 0; i < sections; i++) {
            int end = start + 1 + computeSectionSize(i);
            if (position < end) {
                return i;
            }
            start = end;
        }
        return -1;
    }

    /**
     * The item index inside its section, or -1 for a section header.
     */
    public final int getPositionInSection(int position) {
        int start = 0;
        int sections = computeSectionCount();
        for (int i = 0; i < sections; i++) {
            int end = start + 1 + computeSectionSize(i);
            if (position < end) {
                // The header sits at start, so it gives -1, and items count from 0: with sizes 2,
                // 0 and 3, position 5 gives 5 - 4 - 1 = 0 in section 2.
                return position - start - 1;
            }
            start = end;
        }
        // Positions past the end also give -1, so isSectionHeader reports them as headers.
        return -1;
    }

    public final boolean isSectionHeader(int position) {
        return getPositionInSection(position) == -1;
    }

    @Override
    public final Object getItem(int position) {
        int section = getSectionForPosition(position);
        int index = getPositionInSection(position);
        // Headers carry no item, so they give null.
        return index == -1 ? null : getItemAt(section, index);
    }

    @Override
    public final long getItemId(int position) {
        int section = getSectionForPosition(position);
        int index = getPositionInSection(position);
        // Headers get the id -1.
        return index == -1 ? -1 : getItemIdAt(section, index);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int index = getPositionInSection(position);
        if (index == -1) {
            return getSectionView(section, convertView, parent);
        }
        return getItemView(section, index, convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        // Both values must stay below the count of 2 given by getViewTypeCount.
        return isSectionHeader(position) ? TYPE_SECTION : TYPE_ITEM;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be clicked or selected; only item rows can.
        return !isSectionHeader(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False because the header rows are disabled.
        return false;
    }
}
