/*
 * Creates a full-size result view inside a caller's container and starts it with the controller's
 * type and a progress time. Other calls later hide its card, cancel its animations or report
 * whether it is visible. show must run first: until the view exists, dismiss and release do
 * nothing and isShowing returns false.
 */
package com.alterel.function.resultpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixvatra.security.core.MoSecurityApplication;

public class ResultPageController {

    private Context context;
    private int type;

    private PublicResultView resultView;

    public ResultPageController(int type) {
        this.type = type;
        // Uses the application context, not an activity context, to build the view.
        context = MoSecurityApplication.getInstance().getApplicationContext();
    }

    public void show(ViewGroup container, long progressTime) {
        // Each call creates and adds a new view. Views from earlier calls stay in their
        // containers, but the controller no longer refers to them.
        resultView = new PublicResultView(context);
        resultView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(resultView);
        resultView.showResult(type, progressTime);
    }

    public boolean isShowing() {
        return resultView != null && resultView.getVisibility() == View.VISIBLE;
    }

    public void dismiss() {
        if (resultView != null) {
            resultView.hideCard();
        }
    }

    public void release() {
        if (resultView != null) {
            resultView.cancelAnimations();
        }
    }
}
