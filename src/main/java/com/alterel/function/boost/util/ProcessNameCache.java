/*
 * Process-wide holder of two package-name lists, filled by BoostStateHelper after boost cleans
 * (normal list) and power cleans (priority list). The boolean argument picks the list, with true
 * meaning the priority list. Each list is locked on itself. setList replaces its contents, and
 * getList returns a copy, so later changes to the stored list are not seen through a returned one.
 */
package com.alterel.function.boost.util;

import java.util.ArrayList;
import java.util.List;

public class ProcessNameCache {

    private static ProcessNameCache sInstance = null;
    private List<String> mNormalList = new ArrayList<String>();
    private List<String> mPriorityList = new ArrayList<String>();
    private long mNormalUpdateTime = 0;
    private long mPriorityUpdateTime = 0;
    private long mSyncTime = 0;
    private boolean mDirty = false;

    public static ProcessNameCache getInstance() {
        if (sInstance == null) {
            synchronized (ProcessNameCache.class) {
                if (sInstance == null) {
                    sInstance = new ProcessNameCache();
                }
            }
        }
        return sInstance;
    }

    public List<String> getList(boolean leaf) {
        if (leaf) {
            synchronized (mPriorityList) {
                List<String> ret = new ArrayList<String>(mPriorityList);
                return ret;
            }
        } else {
            synchronized (mNormalList) {
                List<String> ret = new ArrayList<String>(mNormalList);
                return ret;
            }
        }
    }

    public void setList(List<String> list, boolean leaf) {
        if (leaf) {
            synchronized (mPriorityList) {
                mPriorityList.clear();
                // A null argument leaves the chosen list empty.
                if (list != null) {
                    mPriorityList.addAll(list);
                }
            }
        } else {
            synchronized (mNormalList) {
                mNormalList.clear();
                if (list != null) {
                    mNormalList.addAll(list);
                }
            }
        }
    }

}
