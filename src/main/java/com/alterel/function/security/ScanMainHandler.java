/*
 * Runs main scan fragment work on this handler's looper, chosen by message code. Code 1 sets the
 * background colour from arg1, 2 shows a ScanProgressMessage, 3 resumes the scanner, 4 schedules
 * the start, and 5 shows the result page.
 */
package com.alterel.function.security;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * SecurityScanMainFragment用于处理消息的Handler类
 *
 */
class ScanMainHandler extends Handler
{
    private WeakReference<SecurityScanMainFragment> fragmentRef = null;

    public ScanMainHandler(SecurityScanMainFragment fragment)
    {
        fragmentRef = new WeakReference<SecurityScanMainFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg)
    {
        SecurityScanMainFragment fragment = fragmentRef.get();
        // Every message is dropped once the fragment has been collected, detached or has lost its
        // view, because each case touches the fragment's views.
        if (fragment == null || fragment.isDetached() || !fragment.isViewAttached())
            return;

        switch (msg.what)
        {
            case 1:
                fragment.setBackgroundColour(msg.arg1);
                break;

            case 2:
                // While progressBlocked is set, progress messages are discarded rather than kept,
                // so only later updates are shown.
                if (!fragment.progressBlocked)
                {
                    fragment.updateProgress((ScanProgressMessage) msg.obj);
                }
                break;

            case 3:
                if (fragment.scanner != null)
                    fragment.scanner.resume();
                break;

            case 4:
                fragment.scheduleStart();
                break;
                
            case 5:
            	fragment.showResultPage();
            	break;
        }
    }
}
