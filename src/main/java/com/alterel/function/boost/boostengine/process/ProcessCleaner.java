/*
 * Runs the whole clean synchronously on the calling thread inside execute. It sets started,
 * signals onStart, works through the request's models, then builds the result group and signals
 * onFinished. getType reports the request's type, and that type also decides whether the finished
 * group is a power group or a boost group.
 */
package com.alterel.function.boost.boostengine.process;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.process.ProcessGroup;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.boost.boostengine.a.CleanTask;
import com.alterel.function.boost.boostengine.a.TaskListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stops the apps of a request with ActivityManager.killBackgroundProcesses. Apps that need root
 * or cannot be stopped are left running. Each stopped app is reported as an update; the finish
 * carries a ProcessGroup of the request's apps (killed ones marked) and the phone's memory after.
 */
public class ProcessCleaner extends CleanTask<ProcessCleanRequest> {

    public ProcessCleaner(Context context, ProcessCleanRequest request) {
        super(context, request);
    }

    @Override
    public int getType() {
        return target.type;
    }

    @Override
    public void execute(TaskListener listener) {
        started = true;
        listener.onStart();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // If the system service is missing, the listener gets onError with no payload and never
        // gets onFinished.
        if (am == null) {
            listener.onError(null);
            return;
        }
        // A null list becomes an empty one, so the result group is still built and finished, with
        // no apps in it.
        List<ProcessModel> models = target.processList != null ? target.processList : new ArrayList<ProcessModel>();
        for (ProcessModel model : models) {
            // Null entries and entries without a package name are skipped without notice and stay
            // unmarked in the group.
            if (model == null || TextUtils.isEmpty(model.getPkgName())) {
                continue;
            }
            ProcessModel.KILL_LEVEL level = model.getKillLevel();
            // Apps marked UNABLE or WITH_ROOT are not touched: they stay unkilled and are not
            // reported through onUpdate.
            if (level == ProcessModel.KILL_LEVEL.UNABLE || level == ProcessModel.KILL_LEVEL.WITH_ROOT) {
                continue;
            }
            am.killBackgroundProcesses(model.getPkgName());
            // The model itself is marked, so the caller's list and the result group both see the
            // change.
            model.setKilled(true);
            listener.onUpdate(model);
        }
        // BOOST_TASK_POWER_SAVE maps to POWER_TYPE; every other request type, BOOST_TASK_MEM
        // included, gives a BOOST_TYPE group.
        ProcessGroup group = new ProcessGroup(target.type == PowerEngineConfig.BOOST_TASK_POWER_SAVE
                ? PowerEngineConfig.POWER_TYPE : PowerEngineConfig.BOOST_TYPE);
        group.setModels(models);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        group.availableMemory = mi.availMem;
        group.totalMemory = mi.totalMem;
        // Used memory is worked out from the snapshot: with 3000 MB total and 1200 MB available,
        // it is 1800 MB.
        group.usedMemory = mi.totalMem - mi.availMem;
        group.finish();
        listener.onFinished(group);
    }
}
