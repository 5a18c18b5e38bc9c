/*
 * Turns each cleaned system cache item into worker message 69. It then sends one more message 69
 * for each SD-card item listed under that item's group key in the aggregate map.
 */
package com.alterel.junk.engine;

import com.alterel.junk.bean.JunkChildModel;
import com.alterel.junk.cache.CleanCallback;

import java.util.HashMap;
import java.util.List;

/**
 * Told of each cleaned system cache item (event 2): the item and the SD-card cache items of the
 * same package that lay under the system cache are reported cleaned.
 */
class SyscacheStatsListener implements CleanCallback {
    final JunkEngineLite engine;
    final HashMap<String, List<JunkChildModel>> aggregateSet;

    SyscacheStatsListener(JunkEngineLite engine, HashMap<String, List<JunkChildModel>> aggregateSet) {
        this.engine = engine;
        this.aggregateSet = aggregateSet;
    }

    @Override
    public void onEvent(int event, int arg1, int arg2, Object obj) {
        // Other events are ignored, and so is event 2 carrying anything but a JunkChildModel.
        if (event != 2 || !(obj instanceof JunkChildModel)) {
            return;
        }
        JunkChildModel item = (JunkChildModel) obj;
        // arg1 and arg2 are 0 here, while the task listeners pass the clean's own args.
        this.engine.workerHandler.sendMessage(this.engine.workerHandler.obtainMessage(69, 0, 0, item));
        // With a null map, or a group key that has no entry, only the system cache item is
        // reported.
        List<JunkChildModel> sdItems = this.aggregateSet == null ? null : this.aggregateSet.get(item.getGroupKey());
        if (sdItems != null) {
            for (JunkChildModel sdItem : sdItems) {
                this.engine.workerHandler.sendMessage(this.engine.workerHandler.obtainMessage(69, 0, 0, sdItem));
            }
        }
    }
}
