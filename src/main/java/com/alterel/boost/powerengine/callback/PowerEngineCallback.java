package com.alterel.boost.powerengine.callback;

import com.alterel.boost.powerengine.scan.ScanCallback;

/**
 * A scan callback that also hears the clean run after the scan (ProcessOptions.cleanEnabled).
 */
public interface PowerEngineCallback extends ScanCallback {

    /** The checked apps were stopped; data is the ProcessGroup, whose killed models say which. */
    void onCleanFinish(int type, Object data);
}
