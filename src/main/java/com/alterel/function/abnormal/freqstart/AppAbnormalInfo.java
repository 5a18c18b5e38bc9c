/*
 * A mutable per-app record. AbnormalCheckUtils.isRestricted reads only hidden, flags, whitelisted
 * and enabled from it.
 */
package com.alterel.function.abnormal.freqstart;

import java.util.HashMap;

public class AppAbnormalInfo {
    public String packageName;
    public String label;
    public AppPolicy policy;
    public HashMap<String, ProcessInfo> processes;
    public StateFlags flags;
    public boolean enabled;
    public boolean hidden;
    public boolean forced;
    public boolean whitelisted;
    public int level;
    public int count;

}
