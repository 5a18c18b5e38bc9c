/*
 * Handles each file found by a path scan. A file goes on when matchFile returns false, and an apk
 * goes on even when it returns true. For an apk, the scanner's apk counter rises, the listener is
 * sent the file's parent folder, and the file is queued on the apk parser. Log and temporary files
 * are added to their shared groups, each updated under that group's lock, so concurrent callers
 * cannot interleave the path, count and size updates.
 */
package com.alterel.junk.cache;

import com.alterel.junk.bean.JunkFileInfo;
import com.alterel.util.Logger2;
import com.alterel.util.IPathScanCallback;

import java.io.File;

class ScanCallback implements IPathScanCallback {

    final JunkScanner owner;
    
    ScanCallback(JunkScanner js) {
        owner = js;
    }
    
    @Override
    public void onFile(String filepath, long size, int category, long tmpFileCount, long logFileCount,
            long obsoleteApkCount, long emptyFolderCount) {
        
        // The same object is passed to matchFile and then to the apk parser, so anything matchFile
        // stores in it travels with the apk.
        JunkFileInfo jfi = new JunkFileInfo();
        // an apk file is handled even when it was matched
        if (!owner.matchFile(category, filepath, jfi) || (category == TYPE_APK)) {
            switch (category) {
            case TYPE_APK:

                Logger2.log("apkstest", "apk:" + filepath);

                owner.apkCount.incrementAndGet();
                File apkfile = new File(filepath);
                if (owner.progressCallback != null) {
                    owner.progressCallback.onEvent(4, 0, 0, apkfile.getParent());
                }

                owner.apkParser.addApk(apkfile, jfi);
                break;
            case TYPE_LOG:

                synchronized (owner.logFiles) {
                    owner.logFiles.addPath(filepath);
                    owner.logFiles.setFileCount(owner.logFiles.getFileCount() + 1);
                    owner.logFiles.setSize(owner.logFiles.getSize() + size);
                }

                break;
            case TYPE_TMP:

                synchronized (owner.tempFiles) {
                    owner.tempFiles.addPath(filepath);
                    owner.tempFiles.setFileCount(owner.tempFiles.getFileCount() + 1);
                    owner.tempFiles.setSize(owner.tempFiles.getSize() + size);
                }

                break;
            // Any other category is dropped.
            default:
                break;
            }
        }
    }
}
