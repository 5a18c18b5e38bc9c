/*
 * Lets JunkFragmentContainer ask for a label and report each finished draw pass.
 */
package com.alterel.function.junk.ui.fragment;

public interface DrawCallback {
    public String getLabel();
    public void onDrawn();
}
