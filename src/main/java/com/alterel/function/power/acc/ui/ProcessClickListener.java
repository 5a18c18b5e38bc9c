/*
 * Callback for a click on a list row, giving its position, an action code and the row's process.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.boost.powerengine.process.ProcessModel;

interface ProcessClickListener {
    void onClick(int position, int action, ProcessModel model);
}
