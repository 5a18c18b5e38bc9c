/*
 * Lays sections out flat, with one header row followed by getCountForSection items, so a section
 * of n items spans n+1 positions. Every BaseAdapter call walks the sections from the first one to
 * find the section a position falls in and its offset. It then dispatches to the section-level
 * abstract methods. View types put item types first and header types after them, offset by
 * getItemViewTypeCount, so the two ranges never overlap.
 */
package com.alterel.function.boost.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter of sections, each shown as a header row followed by its items. Subclasses give
 * the sections; this class maps flat list positions to (section, position in section).
 */
public abstract class ProcessSectionAdapter extends BaseAdapter {

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract Object getItem(int section, int position);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    public abstract int getItemViewTypeCount();

    public abstract int getItemViewType(int section, int position);

    public abstract int getSectionHeaderViewTypeCount();

    public abstract int getSectionHeaderViewType(int section);

    /** Whether the section's header stays pinned at the top while its items scroll. */
    public abstract boolean isSectionPinned(int section);

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // The +1 is the section's header row. An empty section still shows its header, so
            // sections of 3 and 0 items give 4 + 1 = 5 rows.
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    /** The item, or for a header row its section number. */
    @Override
    public Object getItem(int position) {
        int section = getSectionForPosition(position);
        // A position past the end returns null rather than asking the subclass for section -1.
        if (section < 0) {
            return null;
        }
        if (isSectionHeader(position)) {
            // A header row has no item, so its boxed section index is returned in its place.
            return Integer.valueOf(section);
        }
        return getItem(section, getPositionInSection(position));
    }

    @Override
    public long getItemId(int position) {
        // The flat position doubles as the id, so an id points to a different row once any section
        // changes size.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSection(position), convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        // This count must cover both ranges returned by getItemViewType below, because ListView
        // requires every type to be below it.
        return getItemViewTypeCount() + getSectionHeaderViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            // Header types are shifted past the item types, so with 2 item types, header type 0
            // becomes 2.
            return getItemViewTypeCount() + getSectionHeaderViewType(section);
        }
        return getItemViewType(section, getPositionInSection(position));
    }

    /** The section of a flat position, or -1 past the end. */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // end is exclusive, and the first position of each range, start, is the section's
            // header.
            int end = start + getCountForSection(i) + 1;
            if (position >= start && position < end) {
                return i;
            }
            start = end;
        }
        return -1;
    }

    /** The index of a flat position within its section; -1 for the header row or past the end. */
    public int getPositionInSection(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position >= start && position < end) {
                // position - start is 0 for the header, so subtracting 1 more makes the header -1
                // and the first item 0. With sections of 2 and 3 items, position 4 falls in
                // section 1, which starts at 3, and maps to item 0.
                return position - start - 1;
            }
            start = end;
        }
        return -1;
    }

    public boolean isSectionHeader(int position) {
        // Both walks return -1 past the end, so the section check keeps those positions from
        // counting as headers.
        return getSectionForPosition(position) >= 0 && getPositionInSection(position) == -1;
    }

    /** Whether the section exists and shows a pinned header. */
    public boolean hasSectionHeader(int section) {
        // Bounds are checked first, so isSectionPinned is never called with an out-of-range
        // section such as -1.
        return section >= 0 && section < getSectionCount() && isSectionPinned(section);
    }
}
