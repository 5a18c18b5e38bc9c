/*
 * Helpers for the abnormal-app screen: a fixed set of safe packages, an in-place sort of
 * frequently starting apps, and HandleHelper, which acts on one item or on a whole selection and
 * reports each outcome through a HandleCallback. Single items are validated step by step, and any
 * missing piece is reported as EXCEPTION. The work itself is posted to BackgroundThread or started
 * on a new Thread, so SUCCESS means the task was queued, not finished. Items that need the user
 * are sent through startNotifyActivity, which opens the app's details page and hands a callback to
 * the ProcessWatcher.
 */
package com.alterel.function.abnormal.ui;

import android.content.Context;
import android.text.TextUtils;

import com.alterel.boost.autostarts.core.FreqStartApp;
import com.alterel.function.abnormal.cpu.data.CpuAppWrapper;
import com.alterel.function.boost.util.SafeAppUtils;
import com.alterel.function.power.acc.ui.widget.FloatGuideList;
import com.alterel.function.security.utils.ProcessWatcher;
import com.alterel.function.security.utils.WatchCallback;
import com.alterel.function.watcher.AbnormalCpuApp;
import com.alterel.util.PackageUtils;
import com.alterel.worker.BackgroundThread;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AbnormalDetectionUtils
{
    /**
     * Builds a new set on each call from five fixed package names. The running app's own package
     * is added only when the application instance is available.
     */
    public static Set<String> getSafePackages()
    {
        Set<String> set = new HashSet();
        set.add("com.alterel.mguard");
        set.add("com.alterel.mguard_cn");
        set.add("com.alterel.lite");
        set.add("com.alterel.lite_cn");
        set.add("com.alterel.boost");

        Context context = MoSecurityApplication.getInstance();
        if (context != null) {
            set.add(context.getPackageName());
        }
        return set;
    }

    /**
     * Sorts the caller's list in place. A null or empty list is left untouched.
     */
    public static void sortFreqStartApps(List<FreqStartApp> list)
    {
        if (list == null) {
            return;
        }
        if (list.isEmpty()) {
            return;
        }
        long l = System.currentTimeMillis();

        Collections.sort(list, new FreqStartAppComparator(l));
    }

    public static final class HandleHelper
    {
        public static void handleFreqStartApp(HandleCallback handlecallback, Context context, FreqStartItem freqstartitem, boolean flag, boolean flag1)
        {
            // A null callback means nothing can be reported, so the call is dropped silently.
            // Every other failed check reports EXCEPTION with the item as passed in, which may
            // itself be null.
            if (handlecallback == null) {
                return;
            }
            if (context == null) {
                handlecallback.onHandleResult(freqstartitem, AbnormalDetectionUtils.HandleHelper.Result.EXCEPTION);
                return;
            }
            if (freqstartitem == null) {
                handlecallback.onHandleResult(freqstartitem, AbnormalDetectionUtils.HandleHelper.Result.EXCEPTION);
                return;
            }
            FreqStartApp freqstartapp = freqstartitem.app;
            if (freqstartapp == null) {
                handlecallback.onHandleResult(freqstartitem, AbnormalDetectionUtils.HandleHelper.Result.EXCEPTION);
                return;
            }
            String s = freqstartapp.pkgName;
            // There are three outcomes by package. A safe app gets a UrlCopyTask; a non-safe app
            // with flag1 set gets a SafeStringTask; all others open the notify flow. In the first
            // two, SUCCESS is reported right after posting, before the task has run.
            if (SafeAppUtils.isSafe(s))
            {
                BackgroundThread.getHandler().post(new UrlCopyTask(s));

                handlecallback.onHandleResult(freqstartitem, AbnormalDetectionUtils.HandleHelper.Result.SUCCESS);
            }
            else if (flag1)
            {
                BackgroundThread.getHandler().post(new SafeStringTask(s));

                handlecallback.onHandleResult(freqstartitem, AbnormalDetectionUtils.HandleHelper.Result.SUCCESS);
            }
            else
            {
                // No result is sent here. The CompleteCallback built from the callback and the
                // item goes to the ProcessWatcher, and the item's checked flag decides whether the
                // floating guide is dismissed or shown.
                startNotifyActivity(context, AbnormalNotifyActivity.class, s, freqstartitem.checked, new CompleteCallback(handlecallback, freqstartitem));
            }
        }

        /**
         * Uses the same validation chain as the freq-start case, but one level deeper: item, then
         * cpuData, then its AbnormalCpuApp, then the package name. An empty package name also
         * reports EXCEPTION.
         */
        public static void handleCpuApp(HandleCallback handlecallback, Context context, CpuChildItem cpuchilditem, boolean flag)
        {
            if (handlecallback == null) {
                return;
            }
            if (context == null) {
                handlecallback.onHandleResult(cpuchilditem, AbnormalDetectionUtils.HandleHelper.Result.EXCEPTION);
                return;
            }
            if (cpuchilditem == null) {
                handlecallback.onHandleResult(cpuchilditem, AbnormalDetectionUtils.HandleHelper.Result.EXCEPTION);
                return;
            }
            CpuAppWrapper cpuappwrapper = cpuchilditem.cpuData;
            if (cpuappwrapper == null) {
                handlecallback.onHandleResult(cpuchilditem, AbnormalDetectionUtils.HandleHelper.Result.EXCEPTION);
                return;
            }
            AbnormalCpuApp abnormalcpuapp = cpuappwrapper.getCpuApp();
            if (abnormalcpuapp == null)
            {
                handlecallback.onHandleResult(cpuchilditem, AbnormalDetectionUtils.HandleHelper.Result.EXCEPTION);
            }
            else
            {
                String s = abnormalcpuapp.packageName;
                if (TextUtils.isEmpty(s))
                {
                    handlecallback.onHandleResult(cpuchilditem, AbnormalDetectionUtils.HandleHelper.Result.EXCEPTION);
                }
                else
                {
                    // A valid CPU item always takes the posted path and reports SUCCESS at once.
                    // There is no notify-activity branch here.
                    BackgroundThread.getHandler().post(new SafeStringRunnable(s));

                    handlecallback.onHandleResult(cpuchilditem, AbnormalDetectionUtils.HandleHelper.Result.SUCCESS);
                }
            }
        }

        /**
         * Batch variant. A missing context reports EXCEPTION once per HandleHelper.Type rather
         * than once per item. Otherwise the method returns at once, and both package lists are
         * handed to ApplyAbnormalTask on a newly started thread.
         */
        public static void handleAll(CancelFlag cancelflag, HandleCallback handlecallback, Context paramContext, List<String> paramList, List<String> paramList1, boolean paramBoolean1, boolean paramBoolean2)
        {
            if (handlecallback == null) {
                return;
            }
            if (paramContext == null) {
                handlecallback.onHandleType(AbnormalDetectionUtils.HandleHelper.Type.FREQSTART, AbnormalDetectionUtils.HandleHelper.Result.EXCEPTION);
                handlecallback.onHandleType(AbnormalDetectionUtils.HandleHelper.Type.CPU, AbnormalDetectionUtils.HandleHelper.Result.EXCEPTION);
            }
            else
            {
                new Thread(new ApplyAbnormalTask(paramList, paramBoolean1, cancelflag, paramBoolean2, handlecallback, paramList1)).start();
            }
        }

        /**
         * Opens the system app details screen for package s, then registers s with the
         * ProcessWatcher together with the activity class and the callback. With flag set, the
         * floating guide is dismissed; otherwise it is shown.
         */
        public static void startNotifyActivity(Context context, Class<?> cls, String s, boolean flag, WatchCallback watchcallback)
        {
            PackageUtils.openAppDetails(context, s);
            ProcessWatcher.getInstance().startWatchDefault(s, cls, watchcallback);
            if (flag)
            {
                FloatGuideList.getInstance().dismiss();
            }
            else
            {
                FloatGuideList.getInstance().show(true, false, 500L);
            }
        }

        /**
         * This enum is distinct from AbnormalBaseGroup.Type even though the constant names match,
         * so one cannot be passed where the other is expected.
         */
        public static enum Type
        {
            FREQSTART,  CPU;
        }

        /**
         * In this helper, EXCEPTION marks missing input and SUCCESS marks work that was queued.
         */
        public static enum Result
        {
            EXCEPTION,  SUCCESS,  FAILURE;
        }
    }
}
