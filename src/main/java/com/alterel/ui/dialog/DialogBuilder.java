package com.alterel.ui.dialog;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alterel.ui.dialog.item.ButtonItem;
import com.alterel.util.DisplayUtils;
import com.nornelia.cmclean.R;

/**
 * A dialog over an activity made of items stacked in order (app header, texts, actions,
 * buttons). A button closes the dialog with its code (ButtonItem.BUTTON_POSITIVE /
 * BUTTON_NEGATIVE), notifyResult with any code, dismiss with 0; the close listener gets it.
 */
public class DialogBuilder extends WindowBuilder {
    private LinearLayout itemContainer;

    public DialogBuilder(Activity activity) {
        super(activity);
    }

    @Override
    public ViewGroup createView() {
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.ksdialog, null);
        itemContainer = (LinearLayout) root.findViewById(R.id.dialog_content);
        return root;
    }

    @Override
    public WindowParams createWindowParams() {
        return new WindowParams() {
            @Override
            public WindowManager.LayoutParams createLayoutParams() {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                params.width = DisplayUtils.getScreenWidth() * 9 / 10;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                params.format = PixelFormat.TRANSLUCENT;
                params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
                params.dimAmount = 0.5f;
                return params;
            }
        };
    }

    public void addItem(View item) {
        if (item instanceof ButtonItem) {
            ((ButtonItem) item).setDialog(this);
        }
        itemContainer.addView(item, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnCloseListener(final DialogCloseListener listener) {
        setOnDismissListener(listener == null ? null : new DismissListener() {
            @Override
            public boolean onDismiss(int closeReason) {
                return listener.onClose(closeReason);
            }
        });
    }

    /** Closes the dialog reporting result as the code. */
    public void notifyResult(int result) {
        close(result);
    }
}
