/*
 * Engine request that carries a data type, the callback that receives results, and extra data.
 * getResultHolder reads the holder from the callback, so setCallback must be called before it. The
 * extra field is not assigned in this class and stays null.
 */
package com.alterel.function.junk.scan;

import com.alterel.junk.engine.IJunkRequest;
import com.alterel.junk.engine.JunkExtra;
import com.alterel.junk.engine.JunkRequestCallback;
import com.alterel.junk.engine.JunkResultHolder;

public class JunkRequest implements IJunkRequest {

    private IJunkRequest.EM_JUNK_DATA_TYPE dataType = IJunkRequest.EM_JUNK_DATA_TYPE.UNKNOWN;
    private ScanRequestCallback callback = null;
    private JunkExtra extra = null;

    /**
     * Leaves the data type UNKNOWN.
     */
    @Deprecated
    public JunkRequest() {
    }

    public JunkRequest(EM_JUNK_DATA_TYPE dataType) {
        this.dataType = dataType;
    }

    @Override
    public EM_JUNK_DATA_TYPE getDataType() {
        return dataType;
    }

    @Override
    public JunkRequestCallback getCallback() {
        return callback;
    }

    @Override
    public JunkResultHolder getResultHolder() {
        return callback.results;
    }

    public void setCallback(ScanRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public JunkExtra getExtra() {
        return extra;
    }

}
