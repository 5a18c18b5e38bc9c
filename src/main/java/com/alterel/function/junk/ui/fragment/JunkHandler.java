/*
 * Runs on the main thread and applies numbered messages from the junk scan and clean work to
 * JunkStandardFragment, writing straight into its package-visible fields, views and list adapter.
 * Scan-path messages (0, 10) are dropped once the fragment is stopped or cleaning. Clean-path text
 * (81) is throttled to one update per 100 ms. Completion messages (18, 42) either move the
 * fragment to its result page or start the end-of-scan animation and a CloudUpdateThread. The
 * handler also keeps its own state: cached title strings, the throttle timestamps and two latches
 * that change how some scanned item kinds are reported.
 */
package com.alterel.function.junk.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nornelia.cmclean.R;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.junk.scan.JunkEngineWrapper;
import com.alterel.junk.bean.APKModel;
import com.alterel.junk.bean.BigFileFolder;
import com.alterel.junk.bean.JunkChildModel;
import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.util.HtmlUtil;
import com.alterel.util.Logger2;
import com.alterel.util.OpLog;
import com.alterel.util.UsageTracker;
import com.google.analytics.tracking.android.CmLiteAnalyticHelper;
import com.ixvatra.security.core.MoSecurityApplication;

class JunkHandler extends Handler {

    final JunkStandardFragment fragment;

    /**
     * now and lastTick are uptime milliseconds of the latest message 81 and of the last one whose
     * path was shown. lastTick starts at 0, so the first path is shown at once.
     */
    long now;

    long lastTick = 0;

    /**
     * Both titles are loaded from resources on first use in cases 0 and 81, so later messages skip
     * the lookup.
     */
    String scanTitle;

    String cleanTitle;

    /**
     * Set only while the fragment is in the foreground. While it is in the background, every
     * process message keeps calling postScanDoneToUi until one arrives in the foreground.
     */
    boolean processReported = false;

    /**
     * After this latch is set, later cache-type-1 children skip the system-cache label and take
     * the app-label branch, which still calls postScanDoneToUi.
     */
    boolean apkReported = false;

    JunkHandler(JunkStandardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what selects the case; arg1, arg2 and obj carry a payload specific to each case.
        switch (msg.what) {

            // obj must be the String path being scanned; it is shown under the cached scanning
            // title.
            case 0: {
                if (!fragment.stopped && !fragment.cleaning) {
                    if (scanTitle == null) {
                        scanTitle = fragment.activity
                                .getString(R.string.junk_tag_junk_scanning_title);
                    }
                    String scanPath = (String) msg.obj;
                    fragment.pathLayout.setText(scanTitle, scanPath);
                }
                break;
            }

            // Cases 3, 4/5, 25 and 27 make the adapter re-evaluate the all-checked state of
            // specific type groups and redraw. Each is guarded because expandAdapter can still be
            // null.
            case 3: {
                if (fragment.expandAdapter != null) {
                    fragment.expandAdapter.isTypeAllChecked(1);
                    fragment.expandAdapter.notifyDataSetChanged();
                }
                break;
            }

            case 4:
            case 5: {
                if (fragment.expandAdapter != null) {
                    fragment.expandAdapter.isTypeAllChecked(0);
                    fragment.expandAdapter.isTypeAllChecked(2);
                    fragment.expandAdapter.isTypeAllChecked(5);
                    fragment.expandAdapter.notifyDataSetChanged();
                }
                break;
            }

            case 10: {
                if (!fragment.stopped && !fragment.cleaning) {
                    // arg1 is an increment and arg2 the maximum. For example, progress 90 with
                    // arg1 20 and arg2 100 gives 110, which is clamped to 100. The bar's max is
                    // reset only when it differs.
                    fragment.progressValue = fragment.progressBar.getProgress() + msg.arg1;
                    if (fragment.progressValue > msg.arg2) {
                        fragment.progressValue = msg.arg2;
                    }
                    if (fragment.progressBar.getMax() != msg.arg2) {
                        fragment.progressBar.setMax(msg.arg2);
                    }
                    fragment.progressBar.setProgress(fragment.progressValue);
                }
                break;
            }

            case 13: {
                fragment.mbCleaned = false;
                // While cleaning in the background only the flag is cleared; the UI is not told.
                if (!fragment.inBackground) {
                    fragment.postScanDoneToUi();
                }
                break;
            }

            case 14: {
                fragment.cleanButton.setText(
                        Html.fromHtml(HtmlUtil.bold((CharSequence) fragment.getStringRes(R.string.junk_tag_btn_junk_clean))));
                break;
            }

            case 16: {
                // path stays empty when obj matches none of the handled types, and then the path
                // text is left unchanged.
                String path = "";
                Object ret = msg.obj;
                if (ret instanceof JunkChildModel) {
                    JunkChildModel pkgInfo = (JunkChildModel) ret;
                    if (!apkReported && pkgInfo.getCacheType() == 1) {
                        if (!fragment.inBackground) {
                            apkReported = true;
                        }
                        path = fragment.getStringRes(R.string.junk_tag_system_cache);
                        fragment.postScanDoneToUi();
                    } else if (pkgInfo.getCacheType() == 4) {
                        path = fragment.getStringRes(R.string.junk_tag_system_fixed_cache);
                        fragment.postScanDoneToUi();
                    } else {
                        path = (String) pkgInfo.getAppInfo().loadLabel(fragment.packageManager);
                        fragment.postScanDoneToUi();
                    }
                } else if (ret instanceof APKModel) {
                    path = ((APKModel) ret).getFileName();
                    fragment.postScanDoneToUi();
                } else if (ret instanceof BigFileFolder) {
                    path = ((BigFileFolder) ret).getName();
                    fragment.postScanDoneToUi();
                } else if (ret instanceof ProcessModel) {
                    ProcessModel procInfo = (ProcessModel) ret;
                    path = procInfo.getAppName();
                    // Only process items are gated by a latch: postScanDoneToUi runs for the first
                    // process seen in the foreground and is then skipped.
                    if (!processReported) {
                        fragment.postScanDoneToUi();
                        if (!fragment.inBackground) {
                            processReported = true;
                        }
                    }
                }

                // Both running totals pass through clampSize on every message 16, before the size
                // display is refreshed.
                fragment.cleanedSize = fragment.clampSize(fragment.cleanedSize);
                fragment.junkCacheSize = fragment.clampSize(fragment.junkCacheSize);

                if (!TextUtils.isEmpty(path)) {
                    fragment.pathLayout.setText(fragment.activity
                                    .getString(R.string.junk_tag_junk_cleaning_title), path);
                }

                if (!fragment.inBackground) {
                    fragment.refreshSizeDisplay();
                }
                break;
            }

            // arg1 is a group index. When arg2 is -1, the whole group's total size is subtracted
            // and the group is removed. Otherwise obj must be a Long holding the size to subtract,
            // and arg2 goes to updateGroupSize. A null or non-Long obj would throw here.
            case 17: {
                fragment.lastCode = 16;
                long size;
                if (msg.arg2 == -1) {
                    size = fragment.expandAdapter.getGroupTotalSize(msg.arg1);
                    fragment.expandAdapter.removeGroupAt(msg.arg1);
                } else {
                    size = (Long) msg.obj;
                    fragment.expandAdapter.updateGroupSize(msg.arg1, msg.arg2);
                }
                fragment.expandAdapter.notifyDataSetChanged();
                fragment.subtractSize(size);
                fragment.pathLayout.refreshText();
                fragment.updateJunkSize();
                if (fragment.expandAdapter.getGroupCount() == 0) {
                    // every group in the list has been ignored
                    fragment.switchToResultPage();
                }
                break;
            }

            // Ends a clean. arg1 selects the feedback: 2 shows an ignore toast worded by obj's
            // type, 3 shows a removal toast with obj as a String, and any other value logs and
            // records junkCacheSize.
            case 18: {
                long cleanSize = 0;
                if (fragment.expandableListView.getKeepScreenOn()) {
                    fragment.expandableListView.setKeepScreenOn(false);
                }
                fragment.lastCode = 13;

                if (!fragment.inBackground) {  /// 如果不放到后台清理
                    // In the foreground the shown size is selectedSize minus junkCacheSize; for
                    // example, 500 minus 120 shows 380. In the background it is junkSize.
                    cleanSize = fragment.selectedSize - fragment.junkCacheSize;
                    fragment.updateJunkSizeView(cleanSize, true);
                } else { //放到后台清理
                    cleanSize = fragment.junkSize;
                    fragment.updateJunkSizeView(cleanSize, true);
                }
                // The button is set to FINISH first. A non-zero arg1 below may switch it back to
                // CLEAN when groups remain.
                fragment.setButtonState(JunkStandardFragment.BTN_STATE.FINISH);
                if (2 == msg.arg1) {
                    if (null == msg.obj) {
                        Toast.makeText(fragment.getActivity(),
                                fragment.getStringRes(R.string.junk_tag_apk_junk_ignore_toast),
                                Toast.LENGTH_SHORT).show();
                    } else if (msg.obj instanceof JunkInfoBase) {
                        Toast.makeText(MoSecurityApplication.getInstance().getApplicationContext(),
                                fragment.getStringRes(R.string.junk_tag_pm_ignore_tip,
                                ((JunkInfoBase) msg.obj).getName()),
                                Toast.LENGTH_SHORT).show();

                    } else if (msg.obj instanceof ProcessModel) { //对于进程管理的特殊处理
                        Toast.makeText(MoSecurityApplication.getInstance().getApplicationContext(),
                                fragment.getStringRes(R.string.junk_tag_pm_ignore_tip,
                                ((ProcessModel) msg.obj).getAppName()),
                                Toast.LENGTH_SHORT).show();
                    } else if (msg.obj instanceof String) {
                        Toast.makeText(MoSecurityApplication.getInstance().getApplicationContext(),
                                fragment.getStringRes(R.string.junk_tag_pm_ignore_tip,
                                ((String) msg.obj)),
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (3 == msg.arg1) {
                    Toast.makeText(MoSecurityApplication.getInstance().getApplicationContext(),
                            fragment.getStringRes(R.string.junk_tag_clean_personal_toast_remove_tip,
                                    (String) msg.obj), Toast.LENGTH_SHORT).show();
                } else {
                    Logger2.log("JunkStandardFragment", "msg_finish_clean_ignore");
                    UsageTracker.getInstance().addValue(fragment.junkCacheSize);
                }
                // Any non-zero arg1 returns here, so only arg1 0 hides the path line, marks the
                // list finished and may open the result page.
                if (0 != msg.arg1) {
                    if (fragment.expandAdapter.getGroupCount() != 0) {
                        fragment.setButtonState(JunkStandardFragment.BTN_STATE.CLEAN);
                    }
                    break;
                }

                fragment.pathLayout.stopAnimation();
                fragment.pathLayout.setVisibility(View.INVISIBLE);
                fragment.expandableListView.setFinishState(true);
                if (!fragment.inBackground) {
                    fragment.switchToResultPage();
                }
                // Cleared after a full clean so that the next run starts in foreground mode.
                fragment.inBackground = false;
                break;
            }

            case 25: {
                if (fragment.expandAdapter != null) {
                    fragment.expandAdapter.isTypeAllChecked(4);
                    fragment.expandAdapter.notifyDataSetChanged();
                }
                break;
            }

            case 27: {
                if (fragment.expandAdapter != null) {
                    fragment.expandAdapter.isTypeAllChecked(3);
                    fragment.expandAdapter.notifyDataSetChanged();
                }
                break;
            }

            case 29: {
                fragment.updateJunkSize();
                break;
            }

            // A non-null obj is a Long delta added to lastJunkSize and shown on top of junkSize.
            // For example, junkSize 1000 followed by deltas 50 and 30 displays clampSize(1080). A
            // null obj resets the accumulator without redrawing.
            case 31: {
                if (msg.obj != null) {
                    fragment.lastJunkSize += (Long) msg.obj;
                    fragment.updateJunkSizeView(fragment.clampSize(fragment.junkSize + fragment.lastJunkSize), true);
                    break;
                }
                fragment.lastJunkSize = 0;
                break;
            }

            case 35: {
                // obj must be a Long. The display is refreshed only when the value actually
                // changes.
                long size = (Long) msg.obj;
                if (size != fragment.junkSize) {
                    fragment.junkSize = size;
                    fragment.refreshSizeDisplay();
                }
                break;
            }

            case 40: {
                // When skipResumeCheck is set, this message has no effect.
                if (!fragment.skipResumeCheck) {
                    fragment.updateJunkSize();
                }
                break;
            }

            case 41: {
                fragment.expandableListView.expandGroup(msg.arg1);
                break;
            }

            // Ends the scan. onScanFinished is deferred until the number flipper calls
            // ScanEndListener. A CloudUpdateThread that is handed this handler starts at the same
            // time.
            case 42: {
                CmLiteAnalyticHelper.a().a(fragment.getActivity(), "JunkManager",
                        "finishJunkScan", "");
                fragment.lastCode = 42;
                fragment.fullCheck = false;

                OpLog.info("Fragm_std", "Scan End");
                fragment.numberFlipper.setScanFinish(new ScanEndListener(JunkHandler.this));
                CloudUpdateThread cloudUpdateThread = new CloudUpdateThread(JunkHandler.this);
                cloudUpdateThread.start();
                break;
            }

            case 44: {
                // Sent by ProgressListener with a color in arg1. It tints the header, footer,
                // title bar and overscroll, but only before the result page is shown.
                if (!fragment.resultShown) {
                    fragment.headerLayout.setBackgroundColor(msg.arg1);
                    fragment.footerView.setBackgroundColor(msg.arg1);
                    fragment.container.findViewById(R.id.junk_standard_title).setBackgroundColor(msg.arg1);
                    fragment.activity.setOverscrollColor(fragment.expandableListView, msg.arg1);
                }
                break;
            }

            case 49: {
                // Passes arg1 and arg2 to the list scroll listener unchanged.
                fragment.junkListViewListener.onScroll(msg.arg1, msg.arg2);
                break;
            }

            case 51: {
                fragment.cancelPendingMessages();
                break;
            }

            case 54: {
                if (JunkEngineWrapper.sDebugFlag) {
                }
                break;
            }

            case 55: {
                if (JunkEngineWrapper.sDebugFlag) {
                }
                break;
            }

            case 56: {
                if (JunkEngineWrapper.sDebugFlag) {
                }
                break;
            }

            case 57: {
                // Unlike case 17, no group is removed or resized. Only the Long size in obj is
                // subtracted before the totals are redrawn.
                fragment.lastCode = 57;
                long size = (Long) msg.obj;
                fragment.expandAdapter.notifyDataSetChanged();
                fragment.subtractSize(size);
                fragment.pathLayout.refreshText();
                fragment.updateJunkSize();
                break;
            }

            // Ignored while junkPending is set. Paths are throttled: for messages at 1000, 1050
            // and 1120 ms, the first is shown, 1050 is dropped (a gap of 50 is not above 100), and
            // 1120 is shown.
            case 81: {
                if (!fragment.junkPending) {
                    if (cleanTitle == null) {
                        cleanTitle = fragment.activity.getString(R.string.junk_tag_junk_cleaning_title);
                    }
                    now = SystemClock.uptimeMillis();
                    if (now - lastTick > 100) {
                        lastTick = now;
                        String scanPath = (String) msg.obj;
                        fragment.pathLayout.setText(cleanTitle, scanPath);
                    }
                }
                break;
            }

            case 95: {
                if (JunkEngineWrapper.sDebugFlag) {
                }
                break;
            }

            case 120: {
                // Acts only while a clean is running and the fragment is not finishing. The
                // background-clean preference is persisted and isResultClean is set, so a later
                // cancel in CancelClickListener resumes instead of aborting.
                if (fragment.scanManage.isCleaning() && !fragment.finishing) {
                    AlteRelPrefs.getInstance(fragment.activity).setJunkStdSwitchIntoBgClean(true);

                    fragment.isResultClean = true;
                    fragment.switchToResultPage();
                }
                break;
            }

            case 121: {
                // Clearing isResultClean makes a later cancel stop the clean and leave the screen.
                if (fragment.scanManage.isCleaning()) {
                    OpLog.info("Fragm_std", "Back To Forward Clean");
                    fragment.isResultClean = false;
                }
                break;
            }

            default:
                break;
        }
    }
}
