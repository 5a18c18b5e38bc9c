/*
 * Feeds one 300-byte APKModel to ScanRequestCallback twice: once through addSize, as the scan
 * reports an item when it finds it, and once as the request's result at onFinished. The counters
 * must still hold 300.
 */
package com.alterel.function.junk.scan;

import static org.junit.Assert.assertEquals;

import com.alterel.junk.bean.APKModel;
import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.engine.IJunkRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * A kind's sizes are counted as its items are found; the end of its scan adds them no second time.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanRequestCallbackTest {

    @Test
    public void sizesAreCountedOnceWhenAScanFinishes() {
        // The callback is built without its second argument, and the request is given this
        // callback so that onFinished receives a request of the same kind.
        ScanRequestCallback callback = new ScanRequestCallback(IJunkRequest.EM_JUNK_DATA_TYPE.APKFILE, null);
        JunkRequest request = new JunkRequest(IJunkRequest.EM_JUNK_DATA_TYPE.APKFILE);
        request.setCallback(callback);
        APKModel item = new APKModel();
        item.setSize(300);
        item.setCheck(true);
        // This addSize is the only count. If onFinished added the result list again, total and
        // checked would both read 600.
        callback.addSize(item.getSize(), item.isCheck(), "x");
        request.getResultHolder().setResult(Collections.<JunkInfoBase>singletonList(item));
        callback.onFinished(request);
        assertEquals(300, callback.getCounters().total.get());
        assertEquals(300, callback.getCounters().checked.get());
    }
}
