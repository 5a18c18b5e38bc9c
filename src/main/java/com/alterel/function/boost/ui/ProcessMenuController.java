/*
 * Builds the dialogs and the popup menu for a process list item, and holds the state its small
 * listener classes share. showProcessDialog shows app info, status text, memory size, an ignore
 * item and clean/cancel buttons. Its listeners write action (1 clean, 4 ignore), and
 * DialogDismissCallback acts on that when the dialog closes. The two locked-item dialogs offer
 * remove or cancel; removedLocked tells LockedItemDialogCallback whether the views were removed or
 * must be restored. createPopupWindow inflates a layout into a focusable popup that closes on
 * touch, back or menu.
 */
package com.alterel.function.boost.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nornelia.cmclean.R;
import com.alterel.bitloader.BitmapLoader;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.ui.dialog.DialogBuilder;
import com.alterel.ui.widget.MyAlertDialog;
import com.alterel.util.DeviceUtils2;
import com.alterel.util.HtmlUtil;
import com.alterel.util.SizeFormatter;

public class ProcessMenuController {
    /**
     * Pending result of the process dialog: 0 none, 1 clean, 4 ignore. It is read and reset to 0
     * by DialogDismissCallback.
     */
    int action;
    private Context context;
    private MyAlertDialog dialog;
    private boolean hidden;
    /**
     * Name and package of the process last shown by showProcessDialog; both are passed to
     * onMenuResult when that dialog closes.
     */
    String processName;
    String processPackage;
    /**
     * Set true by RemoveLockedItemClickListener. LockedItemDialogCallback reads it to decide
     * whether to restore views, then clears it.
     */
    boolean removedLocked;
    /**
     * Optional receiver of clean and ignore events; each listener that uses it checks for null
     * first.
     */
    ProcessItemCallback callback;

    /**
     * Fields start empty with action 0. Every dialog method casts context to Activity, so it must
     * be one for those calls.
     */
    public ProcessMenuController(final Context context) {
        super();
        this.action = 0;
        this.processName = "";
        this.processPackage = "";
        this.callback = null;
        this.hidden = false;
        this.removedLocked = false;
        this.dialog = null;
        this.context = context;
        new Handler(context.getMainLooper());
    }

    /**
     * May be null; clean and ignore clicks then reach no callback, but action and onMenuResult
     * still work.
     */
    public void setCallback(ProcessItemCallback processItemCallBack) {
        this.callback = processItemCallBack;
    }

    /**
     * Does nothing if the model is null, the position is negative or the context is null.
     * Otherwise it records the process package and name, then adds in order: app header, optional
     * status text, memory line, ignore item and clean/cancel buttons. It then sets the close
     * listener and shows the dialog.
     */
    public void showProcessDialog(final View view, final ProcessModel processModel, final int position) {
        if (processModel != null && position >= 0 && context != null) {
            this.processPackage = processModel.getPackageName();
            this.processName = processModel.getAppName();
            DialogBuilder qb = new DialogBuilder((Activity) context);
            PackageInfo info = null;
            try {
                // A missing package is caught and only logged. The dialog still shows, just
                // without loading an icon.
                info = context.getPackageManager().getPackageInfo(processModel.getPackageName(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            com.alterel.ui.dialog.item.AppInfoView appInfoView = new com.alterel.ui.dialog.item.AppInfoView(context);
            appInfoView.setTitle(processModel.getAppName());
            qb.addItem(appInfoView);
            if (info != null) {
                BitmapLoader.getInstance().load(appInfoView.getIconView(), info.packageName, BitmapLoader.TaskType.INSTALLED_APK, null);
            }
            StringBuilder sb = new StringBuilder();
            // Only one status line is chosen: loginState 0 takes precedence over a non-zero
            // socialType. For example, loginState 0 with socialType 3 gives the no-login text.
            if (processModel.getLoginState() == 0) {
                sb.append(HtmlUtil.formatColor(context.getResources().getString(R.string.boost_tag_pm_detail_dialog_no_login), HtmlUtil.Color.TextBlue2));
            } else if (processModel.getSocialType() != 0) {
                sb.append(HtmlUtil.formatColor(context.getResources().getString(R.string.boost_tag_kill_social_proc_detail), HtmlUtil.Color.TextBlue2));
            }
            // A special process discards any status text built above and uses its own message
            // instead.
            if (processModel.isSpecialProcess()) {
                if (sb.length() > 0) {
                    sb.delete(0, sb.length());
                }
                sb.append(context.getString(R.string.boost_tag_pm_dlg_mc));
            }
            if (sb.length() > 0) {
                com.alterel.ui.dialog.item.TextItem textItem = new com.alterel.ui.dialog.item.TextItem(context);
                textItem.setText(Html.fromHtml(sb.toString()));
                qb.addItem(textItem);
                // Emptied so the same buffer can build the memory line below.
                sb.delete(0, sb.length());
            }
            if (processModel.type == 2) {
            }
            // The memory line is the label, a space, then the formatted size of getMemorySize.
            String path = context.getString(R.string.boost_tag_pm_task_detail_ram_size_r1) + " ";
            String size = SizeFormatter.formatSize(processModel.getMemorySize(),1);
            sb.append(path).append(size);
            com.alterel.ui.dialog.item.TextItem tip = new com.alterel.ui.dialog.item.TextItem(context);
            tip.setText(Html.fromHtml(sb.toString()));
            qb.addItem(tip);
            if ((!TextUtils.isEmpty("")) && ("".toLowerCase().equals("zh") || "".toLowerCase().equals("en"))) {
                com.alterel.ui.dialog.item.IconActionItem item = new com.alterel.ui.dialog.item.IconActionItem(context);
                item.setLabel(context.getString(R.string.boost_tag_pm_longclick_ignore), R.drawable.process_add_white_icon);
                item.setOnClickListener(new IgnoreItemClickListener(this, processModel, position, qb));
            } else {
                com.alterel.ui.dialog.item.IconActionItem item2 = new com.alterel.ui.dialog.item.IconActionItem(context);
                item2.setLabel(context.getString(R.string.boost_tag_pm_longclick_ignore), R.drawable.process_add_white_icon);
                item2.setOnClickListener(new IgnoreItemTapListener(this, processModel, position, qb));
                qb.addItem(item2);
                if (processModel.type == 2) {
                }
            }
            // Clean only records action 1 through CleanClickListener; the clean itself happens in
            // DialogDismissCallback when the dialog closes. Cancel dismisses and leaves the action
            // as it was.
            final com.alterel.ui.dialog.item.ButtonItem buttonItem = new com.alterel.ui.dialog.item.ButtonItem(context);
            buttonItem.setPositiveButton(context.getString(R.string.boost_tag_btn_clean), new CleanClickListener(this));
            buttonItem.setNegativeButton(context.getString(R.string.boost_tag_btn_cancel), new DismissDialogClickListener(this, qb));
            qb.addItem(buttonItem);
            // The close listener captures the row view and position so onClean targets the right
            // list row.
            qb.setOnCloseListener(new DialogDismissCallback(this, view, position));
            qb.show();
        }
    }

    /**
     * Confirmation dialog for removing a locked item. Remove asks the list listener to remove the
     * row view at position; cancel runs an empty handler. It expects a non-null model and an
     * Activity context.
     */
    public void showLockedItemDialog(final ProcessModel model, final View view, final int position, final LockAndDimissListTouchListener listener) {
        DialogBuilder qb = new DialogBuilder((Activity) context);
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(model.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.alterel.ui.dialog.item.AppInfoView appInfoView = new com.alterel.ui.dialog.item.AppInfoView(context);
        appInfoView.setTitle(model.getAppName());
        qb.addItem(appInfoView);
        if (info != null) {
            BitmapLoader.getInstance().load(appInfoView.getIconView(), info.packageName, BitmapLoader.TaskType.INSTALLED_APK, null);
        }
        com.alterel.ui.dialog.item.TextItem textItem = new com.alterel.ui.dialog.item.TextItem(context);
        textItem.setText(context.getResources().getString(R.string.boost_tag_clean_locked_item_tips));
        qb.addItem(textItem);
        com.alterel.ui.dialog.item.ButtonItem buttonItem = new com.alterel.ui.dialog.item.ButtonItem(context);
        buttonItem.setNegativeButton(R.string.boost_tag_cancel, new NoopClickListener(this));
        buttonItem.setPositiveButton(context.getString(R.string.boost_tag_pm_item_remove), new RemoveItemClickListener(this, listener, view, position));
        qb.addItem(buttonItem);
        qb.setOnCloseListener(new ConfirmCallback(this));
        qb.show();
    }

    /**
     * Variant of the locked-item dialog that tracks three item views. Remove sets removedLocked
     * and dismisses the views; on close, LockedItemDialogCallback restores them unless the removal
     * happened.
     */
    public void showLockedItemDialogWithViews(final ProcessModel model, final LockAndDimissListTouchListener listener, final View firstView, final View secondView, final View thirdView, int position) {
        // Reset before showing, so a true left over from an earlier dialog cannot suppress the
        // restore on cancel.
        this.removedLocked = false;
        DialogBuilder qb = new DialogBuilder((Activity) context);
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(model.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.alterel.ui.dialog.item.AppInfoView appInfoView = new com.alterel.ui.dialog.item.AppInfoView(context);
        appInfoView.setTitle(model.getAppName());
        qb.addItem(appInfoView);
        if (info != null) {
            BitmapLoader.getInstance().load(appInfoView.getIconView(), info.packageName, BitmapLoader.TaskType.INSTALLED_APK, null);
        }
        com.alterel.ui.dialog.item.TextItem textItem = new com.alterel.ui.dialog.item.TextItem(context);
        textItem.setText(context.getResources().getString(R.string.boost_tag_clean_locked_item_tips));
        qb.addItem(textItem);
        com.alterel.ui.dialog.item.ButtonItem buttonItem = new com.alterel.ui.dialog.item.ButtonItem(context);
        buttonItem.setNegativeButton(R.string.boost_tag_cancel, new LockedItemCancelListener(this));
        buttonItem.setPositiveButton(context.getString(R.string.boost_tag_pm_item_remove), new RemoveLockedItemClickListener(this, listener, firstView, secondView, thirdView, position));
        qb.addItem(buttonItem);
        qb.setOnCloseListener(new LockedItemDialogCallback(this, listener, firstView, secondView, thirdView));
        qb.show();
    }

    /**
     * Inflates layoutRes without a parent, picks a background for the device, and returns a
     * focusable, wrap-content popup that is not yet shown; the caller must show it.
     */
    public PopupWindow createPopupWindow(final int layoutRes) {
        View contentView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutRes, null);
        // Devices with a smart bar get the rounded-corner background; all others get the menu
        // background.
        if (DeviceUtils2.hasSmartBar()) {
            contentView.setBackgroundResource(R.drawable.shape_round_corner);
        } else {
            contentView.setBackgroundResource(R.drawable.menuicon_bkg);
        }
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setAnimationStyle(R.style.menushow);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Focusable in touch mode so the content view can receive the back and menu key events
        // that PopupKeyDismissListener handles.
        contentView.setFocusableInTouchMode(true);
        contentView.setOnTouchListener(new PopupTouchDismissListener(this, popupWindow));
        contentView.setOnKeyListener(new PopupKeyDismissListener(this, popupWindow));
        popupWindow.update();
        return popupWindow;
    }

    /**
     * Called by DialogDismissCallback on each process-dialog close with the action (0, 1 or 4) and
     * the recorded package and name; the body is empty here.
     */
    void onMenuResult(final int action, final String packageName, final String procName) {
    }

    /**
     * Popup for the process clean menu layout, built through createPopupWindow with the same
     * dismissal listeners.
     */
    public PopupWindow createProcessCleanMenu() {
        return this.createPopupWindow(R.layout.boost_tag_menu_process_clean_activity);
    }


}
