package com.alterel.function.power.acc.ui;

import com.alterel.boost.powerengine.process.ProcessModel;

import java.util.List;

/**
 * Plain data for one list group.
 */
class GroupInfo {
    // drawable shown in the group header
    int iconRes;
    CharSequence title;
    CharSequence subtitle;
    List<ProcessModel> processes;
    // 1 = apps to put on standby (warning), 2 = apps to keep
    int type;
}
