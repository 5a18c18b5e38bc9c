/*
 * Holds a row's grid view together with the main adapter it belongs to.
 */
package com.alterel.function.power.acc.ui;

class GridHolder {
    final AppStandbyMainAdapter adapter;
    GridHolder(AppStandbyMainAdapter adapter1) {
        adapter = adapter1;

    }

    AppStandbyGridView gridView;
}
