/*
 * Turns a tap on a grid cell into a toggle on the main adapter, naming the model by the grid's
 * group position and the tapped cell's position.
 */
package com.alterel.function.power.acc.ui;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final AppStandbyMainAdapter adapter;
    GridItemClickListener(AppStandbyMainAdapter adapter1) {
        adapter = adapter1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChildGridAdapter adapter1 = (ChildGridAdapter) parent.getAdapter();
        // A grid without an adapter ignores the tap; before setGroup runs the group position
        // passed on is -1.
        if (adapter1 != null) {
            adapter.toggleModel(adapter1.getGroupPosition(), position);
        }
    }
}
