/*
 * A mutable per-process record stored in AppAbnormalInfo.processes; entries starts empty.
 */
package com.alterel.function.abnormal.freqstart;

import java.util.HashSet;
import java.util.Set;

public final class ProcessInfo {
    public String name = null;
    public int count = 0;
    public boolean flag = false;
    public final Set<String> entries = new HashSet<String>();
}
