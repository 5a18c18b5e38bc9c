/*
 * Main-thread handler through which the boost screen does its work in order. Scan start and
 * results, stopping and checking rows, list refreshes, the freeable-memory animation, closing and
 * rebuilding the adapter all arrive as message codes and call back into the activity.
 */
package com.alterel.function.boost;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alterel.boost.powerengine.process.ProcessModel;
import com.nornelia.cmclean.R;

import java.util.List;

/**
 * Main-thread messages of the boost screen:
 * 1 a swiped row's app (obj, arg1 its position) is stopped;
 * 2 the row at arg1 is checked;
 * 3 the list and the boost button are refreshed;
 * 4 the scan finished with the apps in obj; 5 the scan found the apps in obj;
 * 6 a scan starts; 8 the freeable memory is animated into the big figure;
 * 11 Back was pressed: the ring stops and the screen closes; 12 the abnormal row is worked out again.
 */
class ProcessHandler extends Handler {

    final ProcessManagerActivity activity;

    ProcessHandler(ProcessManagerActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        ProcessManagerActivity a = this.activity;
        // Checked for every message, so nothing touches the views of a closing screen.
        if (a.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                // Anything other than a ProcessModel in obj is ignored rather than cast.
                if (msg.obj instanceof ProcessModel) {
                    a.killProcess((ProcessModel) msg.obj, true);
                }
                break;
            case 2:
                a.onItemChecked(msg.arg1, true);
                break;
            case 3:
                // A null adapter skips only the list redraw; the clean button is still updated.
                if (a.listAdapter != null) {
                    a.listAdapter.notifyDataSetChanged();
                }
                a.updateCleanButton();
                break;
            case 4:
                // The list is stored, then applied, then passed to onProcessListLoaded, in that
                // order. Message 5 only stores it.
                a.setProcessModels((List<ProcessModel>) msg.obj);
                a.applyScanResult(true);
                a.onProcessListLoaded((List<ProcessModel>) msg.obj);
                break;
            case 5:
                a.setProcessModels((List<ProcessModel>) msg.obj);
                break;
            case 6:
                a.startScan();
                break;
            case 8:
                // Runs only with a positive freeable amount and both views present. The shadow
                // text's current animation is cleared before startShadowAnimation gets 0.0f,
                // 90.0f, the freeable bytes and the freeable title.
                if (a.freeableBytes > 0L && a.ramProgressController != null && a.shadowText != null) {
                    a.ramAnimating = true;
                    a.shadowText.clearAnimation();
                    a.startShadowAnimation(a.ramProgressController, a.shadowText, 0.0f, 90.0f, a.freeableBytes,
                            a.getResources().getString(R.string.boost_tag_pm_title_freeable));
                }
                break;
            case 11:
                // The ring is paused when there is one, and the screen finishes in either case.
                if (a.ramProgressController != null) {
                    a.ramProgressController.pauseAnimation();
                }
                a.finishSafely();
                break;
            case 12:
                a.refreshAdapter();
                break;
            default:
                break;
        }
    }
}
