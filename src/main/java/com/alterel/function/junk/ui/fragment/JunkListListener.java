/*
 * Receives callbacks from the junk list widget and applies them to the fragment. It checks whether
 * an item may be removed, toggles a child's check state, trims the expandable adapter after
 * removals and resets the path layout when the list empties. After each removal it refreshes the
 * adapter and clears resumeLocked. It then either asks the fragment to stop scanning or posts
 * message 49 to the scan handler.
 */
package com.alterel.function.junk.ui.fragment;

import com.alterel.function.junk.ui.widget.JunkListCallback;

class JunkListListener implements JunkListCallback {
    final JunkStandardFragment fragment;

    JunkListListener(JunkStandardFragment junkStandardFragment) {
        this.fragment = junkStandardFragment;
    }

    @Override // com.alterel.function.junk.ui.widget.JunkListCallback
    public void onGroupRemoveRequest(int groupPosition, int childPosition) {
        // A remove request on a child is handled as a check toggle, not a deletion.
        this.fragment.toggleChildCheck(groupPosition, childPosition);
    }

    @Override // com.alterel.function.junk.ui.widget.JunkListCallback
    public void onItemRemoved(int groupPosition, int childPosition) {
        int removeAll = 0;
        // Both positions at -1 means the whole list was removed
        if (childPosition == -1 && groupPosition == -1) {
            removeAll = 1;
        }
        if (removeAll != 0) {
            this.fragment.expandAdapter.removeUnreportedGroups();
        } else if (childPosition == -1) {
            this.fragment.expandAdapter.removeGroupAt(groupPosition);
        } else {
            this.fragment.expandAdapter.updateGroupSize(groupPosition, childPosition);
        }
        this.fragment.expandAdapter.notifyDataSetChanged();
        // Clearing resumeLocked lets ScanNotifyRunnable post its next message 49.
        this.fragment.resumeLocked = false;
        // Stop is requested when the fragment is in the background or no groups remain; otherwise
        // message 49 with -1, -1 is sent, but only if mbCleaned is false.
        if (this.fragment.inBackground || this.fragment.expandAdapter.getGroupCount() == 0) {
            this.fragment.updateJunkSizeView(this.fragment.junkSize, true);
            this.fragment.requestStopScan();
        } else if (!this.fragment.inBackground && !this.fragment.mbCleaned) {
            this.fragment.updateJunkSizeView(this.fragment.junkSize, true);
            this.fragment.scanHandler.sendMessage(this.fragment.scanHandler.obtainMessage(49, -1, -1));
        }
    }

    @Override // com.alterel.function.junk.ui.widget.JunkListCallback
    public boolean canRemoveItem(int groupPosition, int childPosition) {
        return this.fragment.expandAdapter != null && !this.fragment.expandAdapter.isItemDisabled(groupPosition, childPosition);
    }

    @Override // com.alterel.function.junk.ui.widget.JunkListCallback
    public void onListEmptied() {
        this.fragment.pathLayout.reset();
    }
}
