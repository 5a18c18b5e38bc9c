/*
 * Runs on the background thread after postResultUpdate. It sets the type 6 fallback and title when
 * the result is still empty, otherwise it calls prepare, reading the controller's package-private
 * fields directly.
 */
package com.alterel.function.boost.onetap;

import com.nornelia.cmclean.R;

class ResultRunnable implements Runnable {
    final OnetapController controller;

    ResultRunnable(OnetapController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.result.type == 0) {
            controller.result.type = 6;
            controller.result.title = controller.context.getString(R.string.boost_tag_onetap_boost_result_more_func);
            return;
        }
        controller.result.prepare(controller.context);
    }
}
