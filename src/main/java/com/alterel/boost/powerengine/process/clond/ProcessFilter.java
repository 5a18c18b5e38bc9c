/*
 * Decides whether a process model passes a numbered filter level; a null model always fails.
 */
package com.alterel.boost.powerengine.process.clond;

import com.alterel.boost.powerengine.process.ProcessModel;

public class ProcessFilter {
    public static boolean matchesLevel(ProcessModel model, int level) {
        boolean matches = false;
        if(model != null) {
            matches = true;
            // Each level combines some of these checks: ignored, appType 4, the checked state,
            // isNotModify and flag bit 128. For example, level 1 rejects an unchecked model, while
            // level 5 rejects only ignored ones.
            switch(level) {
                case 0:
                    if(model.ignored || 4 == model.appType) {
                        matches = false;
                    }
                    break;
                case 1:
                    if(model.ignored || 4 == model.appType || !model.isChecked()) {
                        matches = false;
                    }
                    break;
                case 2:
                    if(model.ignored || !model.isChecked()) {
                        matches = false;
                    }
                    break;
                case 3:
                    if(model.ignored || model.isNotModify || 4 == model.appType && !model.isChecked()) {
                        matches = false;
                    }
                    break;
                case 4:
                    if(model.ignored || model.isNotModify) {
                        matches = false;
                    }
                    break;
                case 5:
                    if(model.ignored) {
                        matches = false;
                    }
                    break;
                case 6:
                // Level 6 and any unlisted level reject appType 4 unless flag bit 128 is set. For
                // example, flags 0x80 passes and flags 0x40 fails.
                default:
                    if(model.ignored || 4 == model.appType && (model.getFlags() & 128) == 0) {
                        matches = false;
                    }
                    break;
                // Level 7 checks nothing, so every non-null model passes.
                case 7:
                    ;
            }
        }

        return matches;
    }
}
