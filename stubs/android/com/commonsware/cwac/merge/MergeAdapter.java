/*
 * Replacement for the CWAC MergeAdapter: shows views and adapters one after another in a single
 * list. Each piece is asked with its own local positions, view types are kept apart by offsetting
 * them, and a change in any piece is passed on as a change of the whole.
 */
package com.commonsware.cwac.merge;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MergeAdapter extends BaseAdapter {
    private final List<ListAdapter> pieces = new ArrayList<ListAdapter>();
    private final DataSetObserver pieceObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    /** Adds a single row showing the view; the row cannot be clicked. */
    public void addView(View view) {
        addAdapter(new SingleViewAdapter(view));
    }

    public void addAdapter(ListAdapter adapter) {
        pieces.add(adapter);
        adapter.registerDataSetObserver(pieceObserver);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (ListAdapter piece : pieces) {
            count += piece.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Slot slot = locate(position);
        return slot.piece.getItem(slot.position);
    }

    @Override
    public long getItemId(int position) {
        Slot slot = locate(position);
        return slot.piece.getItemId(slot.position);
    }

    @Override
    public boolean isEnabled(int position) {
        Slot slot = locate(position);
        return slot.piece.isEnabled(slot.position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getViewTypeCount() {
        int count = 0;
        for (ListAdapter piece : pieces) {
            count += piece.getViewTypeCount();
        }
        // A list needs at least one view type, even with no pieces.
        return Math.max(1, count);
    }

    @Override
    public int getItemViewType(int position) {
        Slot slot = locate(position);
        int type = slot.piece.getItemViewType(slot.position);
        // Negative types (IGNORE_ITEM_VIEW_TYPE) are not recycled, so they pass through unchanged.
        return type < 0 ? type : slot.typeOffset + type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Slot slot = locate(position);
        return slot.piece.getView(slot.position, convertView, parent);
    }

    private Slot locate(int position) {
        int local = position;
        int typeOffset = 0;
        for (ListAdapter piece : pieces) {
            int count = piece.getCount();
            if (local >= 0 && local < count) {
                return new Slot(piece, local, typeOffset);
            }
            local -= count;
            typeOffset += piece.getViewTypeCount();
        }
        throw new IndexOutOfBoundsException("Position " + position + " of " + getCount());
    }

    /** The piece holding a merged position, with the position inside it. */
    private static final class Slot {
        final ListAdapter piece;
        final int position;
        final int typeOffset;

        Slot(ListAdapter piece, int position, int typeOffset) {
            this.piece = piece;
            this.position = position;
            this.typeOffset = typeOffset;
        }
    }

    /** A one-row piece that shows a fixed view. */
    private static final class SingleViewAdapter extends BaseAdapter {
        private final View view;

        SingleViewAdapter(View view) {
            this.view = view;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return view;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return view;
        }
    }
}
