/*
 * Runnable that, when run, starts work on the owning scanner's apk parser worker.
 */
package com.alterel.junk.cache;

class ControlRunnable implements Runnable {

    final JunkScanner owner;
    
    ControlRunnable(JunkScanner js) {
        owner = js;
    }
    
    @Override
    public void run() {
        owner.apkParser.worker.startWork();
    }
}
