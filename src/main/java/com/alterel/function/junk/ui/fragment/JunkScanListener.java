/*
 * Bridges junk engine events onto the fragment's scanHandler, turning each event code into a
 * handler message so the handling takes place on the handler's thread. Some codes pass straight
 * through, one is renamed, and some are filtered by fragment state such as junkPending, cleaning,
 * inBackground and mbCleaned. Cleaned-item events also update the fragment's size counters
 * directly before they are forwarded. In the foreground, forwarding of those events is throttled.
 */
package com.alterel.function.junk.ui.fragment;

import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.junk.scan.JunkProgress;
import com.alterel.junk.bean.APKModel;
import com.alterel.junk.bean.BigFileFolder;
import com.alterel.junk.bean.JunkChildModel;
import com.alterel.junk.bean.MediaFile;
import com.alterel.junk.engine.IJunkRequest;
import com.alterel.junk.engine.JunkEngineListener;

class JunkScanListener implements JunkEngineListener {
    final JunkStandardFragment fragment;
    // Time of the last forwarded progress message, used to throttle updates to one per 50 ms
    private long lastNotifyTime = 0;

    JunkScanListener(JunkStandardFragment junkStandardFragment) {
        this.fragment = junkStandardFragment;
    }

    @Override // com.alterel.junk.engine.JunkEngineListener
    public void onEvent(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            // Codes 0 and 31 forward the event object, codes 3, 14 and 29 forward only the code,
            // and code 10 forwards both int arguments.
            case 0:
                this.fragment.scanHandler.sendMessage(this.fragment.scanHandler.obtainMessage(what, 0, 0, obj));
                return;
            case 3:
                this.fragment.scanHandler.sendMessage(this.fragment.scanHandler.obtainMessage(what));
                return;
            case 10:
                this.fragment.scanHandler.sendMessage(this.fragment.scanHandler.obtainMessage(what, arg1, arg2));
                return;
            case 13:
                // Code 13 is dropped while junkPending is set.
                if (!this.fragment.junkPending) {
                    // Resetting lastNotifyTime means the next cleaned-item event is forwarded
                    // without waiting 50 ms.
                    this.lastNotifyTime = 0L;
                    this.fragment.scanHandler.sendMessage(this.fragment.scanHandler.obtainMessage(what));
                }
                return;
            case 14:
                this.fragment.scanHandler.sendEmptyMessage(what);
                return;
            case 16:
                // The size of the cleaned item depends on its type. Process entries count their
                // memory size, and an unrecognised object counts as 0 bytes.
                long size = 0;
                if (obj instanceof JunkChildModel) {
                    size = ((JunkChildModel) obj).getSize();
                } else if (obj instanceof com.alterel.junk.bean.APKModel) {
                    size = ((com.alterel.junk.bean.APKModel) obj).getSize();
                } else if (obj instanceof BigFileFolder) {
                    size = ((BigFileFolder) obj).getSize();
                } else if (obj instanceof ProcessModel) {
                    size = ((ProcessModel) obj).getMemorySize();
                } else if (obj instanceof MediaFile) {
                    size = ((MediaFile) obj).getSize();
                }
                // Counters change for every cleaned item, even when the UI message is throttled
                // away, so the totals stay complete while some display updates are skipped.
                this.fragment.cleanedSize += size;
                this.fragment.junkCacheSize += size;
                this.fragment.subtractSize(size);
                if (this.fragment.inBackground) {
                    this.fragment.scanHandler.sendMessage(this.fragment.scanHandler.obtainMessage(what, 0, 0, obj));
                } else {
                    // In the foreground at most one message is sent per 50 ms. For example, with
                    // the last send at 1000 ms, an event at 1030 is dropped and one at 1050 is
                    // sent.
                    if (this.lastNotifyTime == 0 || System.currentTimeMillis() - this.lastNotifyTime >= 50) {
                        this.lastNotifyTime = System.currentTimeMillis();
                        this.fragment.scanHandler.sendMessage(this.fragment.scanHandler.obtainMessage(what, 0, 0, obj));
                    }
                }
                return;
            case 28:
                // Engine code 28 is forwarded under handler code 42 rather than its own number.
                this.fragment.scanHandler.sendEmptyMessage(42);
                return;
            case 29:
                this.fragment.scanHandler.sendEmptyMessage(what);
                return;
            case 31:
                this.fragment.scanHandler.sendMessage(this.fragment.scanHandler.obtainMessage(what, 0, 0, obj));
                return;
            case 36:
                // Code 36 carries a data type in arg1. Four types map to handler codes 4, 5, 27
                // and 25, and any other type is dropped.
                if (arg1 == IJunkRequest.EM_JUNK_DATA_TYPE.SYSCACHE.ordinal()) {
                    this.fragment.scanHandler.sendMessage(this.fragment.scanHandler.obtainMessage(4));
                    return;
                }
                if (arg1 == IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE.ordinal()) {
                    this.fragment.scanHandler.sendMessage(this.fragment.scanHandler.obtainMessage(5));
                    return;
                } else if (arg1 == IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER.ordinal()) {
                    this.fragment.scanHandler.sendMessage(this.fragment.scanHandler.obtainMessage(27));
                    return;
                } else {
                    if (arg1 == IJunkRequest.EM_JUNK_DATA_TYPE.APKFILE.ordinal()) {
                        this.fragment.scanHandler.sendMessage(this.fragment.scanHandler.obtainMessage(25));
                        return;
                    }
                    return;
                }
            case 81:
                // Code 81 is forwarded only while cleaning or in the background; otherwise it is
                // dropped.
                if (this.fragment.cleaning || this.fragment.inBackground) {
                    this.fragment.scanHandler.sendMessage(this.fragment.scanHandler.obtainMessage(what, 0, 0, obj));
                    return;
                }
                return;
            case 1000000001:
                // Null progress or status 0 is ignored. Otherwise the progress is stored in
                // scanStatistic and message 35 may be sent with a size chosen from the fragment
                // state.
                if (obj != null && ((JunkProgress) obj).status != 0) {
                    JunkProgress junkProgress = (JunkProgress) obj;
                    this.fragment.scanStatistic = junkProgress;
                    // Take totalSize 500, pendingSize 200 and selectedSize 300. Cleaned and in the
                    // background sends 300 (total minus pending). Not cleaned sends 500, and only
                    // with fullCheck and status 1 or 2; otherwise nothing is sent.
                    if (!this.fragment.mbCleaned || this.fragment.inBackground) {
                        if (this.fragment.mbCleaned && this.fragment.inBackground) {
                            this.fragment.scanHandler.sendMessage(this.fragment.scanHandler.obtainMessage(35, 0, 0, Long.valueOf(junkProgress.totalSize - junkProgress.pendingSize)));
                            return;
                        } else {
                            if (this.fragment.fullCheck && (junkProgress.status == 1 || junkProgress.status == 2)) {
                                this.fragment.scanHandler.sendMessage(this.fragment.scanHandler.obtainMessage(35, 0, 0, Long.valueOf(junkProgress.totalSize)));
                                return;
                            }
                            return;
                        }
                    }
                    // Reached only when mbCleaned is true and the fragment is in the foreground.
                    // With the numbers above it sends 100 (selected minus pending).
                    this.fragment.scanHandler.sendMessage(this.fragment.scanHandler.obtainMessage(35, 0, 0, Long.valueOf(this.fragment.selectedSize - junkProgress.pendingSize)));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
