/*
 * Records one selection in the junk list: check and expand flags, both false at first, an untyped
 * data object, and the group and child indexes, all tied to the fragment.
 */
package com.alterel.function.junk.ui.fragment;

/**
 * 功能：选中项状态
 */
class JunkSelectionState {
    final JunkStandardFragment fragment;
    boolean checked;
    boolean expanded;
    Object data;
    int groupIndex;
    int childIndex;
    
    JunkSelectionState(JunkStandardFragment fragment) {
        this.fragment = fragment;
        checked = false;
        expanded = false;
    }
}
