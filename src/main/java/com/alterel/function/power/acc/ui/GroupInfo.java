package com.alterel.function.power.acc.ui;

import com.alterel.boost.powerengine.process.ProcessModel;

import java.util.List;

/**
 * Plain data for one list group.
 */
class GroupInfo {
    int position;
    CharSequence title;
    CharSequence subtitle;
    List<ProcessModel> processes;
    int count;
}
