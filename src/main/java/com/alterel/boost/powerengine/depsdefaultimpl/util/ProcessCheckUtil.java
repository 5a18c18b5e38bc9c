/*
 * Thin static wrapper around WhiteListHelper.computeAdvice, so both give the same answer: 0 when
 * checked, otherwise 1 or the model's keep reason.
 */
package com.alterel.boost.powerengine.depsdefaultimpl.util;

import com.alterel.boost.powerengine.depsdefaultimpl.deps.IWhiteConfig;
import com.alterel.boost.powerengine.depsdefaultimpl.helper.WhiteListHelper;
import com.alterel.boost.powerengine.process.ProcessModel;

/**
 * The keep advice of an app about to get a checked state (see WhiteListHelper.computeAdvice).
 */
public class ProcessCheckUtil {
    public static int getCheckState(ProcessModel model, boolean checked, IWhiteConfig config) {
        return WhiteListHelper.computeAdvice(model, checked, config);
    }
}
