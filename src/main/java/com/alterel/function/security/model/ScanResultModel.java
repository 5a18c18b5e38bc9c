/*
 * Base of every problem the scan result screen lists. Subclasses supply the key, kind, title and
 * the check and fix steps. This class keeps the per-item flags that the screen reads back. fixed
 * and actionStarted are protected so subclass code can set them; the public getters only read
 * them. clearState resets those two flags and ignored, so a model can be checked again from
 * scratch.
 */
package com.alterel.function.security.model;

import android.content.Context;

/**
 * One problem shown on the scan result screen. Kind 1 is a malicious APK, 3 a system hole, 4 a
 * system protection setting. evaluateAction checks whether the problem is gone (isFixable then
 * reads true); applyAction starts the fix.
 */
public abstract class ScanResultModel {

    /** 2 marks a model the user chose to ignore; removeModel keeps its state then. */
    private int category = 0;
    /**
     * A flag kept apart from category; setIgnored and clearState are the only shown writers.
     */
    private boolean ignored = false;
    /** Whether evaluateAction found the problem gone. */
    protected boolean fixed = false;
    /**
     * Whether the last applyAction finished its work at once (a file deleted); an uninstall ends
     * in another screen and is checked again when the result screen resumes.
     */
    protected boolean actionStarted = false;

    /** Key the result store and the trust list know this model by. */
    public abstract String getUniqueKey();

    public abstract int getKind();

    public abstract String getTitle();

    /** Checks whether the problem is still there. */
    public abstract void evaluateAction(Context context);

    /** Starts the fix. */
    public abstract void applyAction(Context context);

    /**
     * Returns fixed, so it is true only after a check found the problem gone.
     */
    public boolean isFixable() {
        return fixed;
    }

    /**
     * Returns actionStarted, which is true when the last action finished its work at once.
     */
    public boolean isSelectable() {
        return actionStarted;
    }

    public boolean isIgnored() {
        return ignored;
    }

    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /** Forgets the outcome of earlier checks and actions. */
    public void clearState() {
        // category is left alone here, so a model marked 2 keeps that mark across a reset.
        fixed = false;
        actionStarted = false;
        ignored = false;
    }

    /** Whether this is a virus in a system (ROM) app; with includeRisk, risks count too. */
    public boolean isRomVirus(boolean includeRisk) {
        // The default answer for any model that does not override this is false, whatever
        // includeRisk is.
        return false;
    }

    public boolean isDangerous() {
        return false;
    }

    public boolean isTrustable() {
        return false;
    }

    /** Text of the result dialog. */
    public String getContent() {
        // Falls back to the title, so a model with no longer text still fills the dialog.
        return getTitle();
    }

    /** Text of the dialog's detail link. */
    public String getDetailText() {
        // Empty by default: the dialog gets no detail link text.
        return "";
    }

    /** 1 with producer 1: a system app; 3: to be installed; 4: to be enabled. */
    public int getCloudLevel() {
        // 0 by default, which matches none of the levels listed above.
        return 0;
    }

    /** 1: made by the ROM maker. */
    public int getProducer() {
        return 0;
    }
}
