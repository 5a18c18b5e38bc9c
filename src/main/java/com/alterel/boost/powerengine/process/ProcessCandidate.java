/*
 * Mutable per-process record with package-visible fields, which the scanner fills while it groups
 * running processes.
 */
package com.alterel.boost.powerengine.process;

import java.util.ArrayList;

/**
 * One running process while the scanner groups processes into models.
 */
class ProcessCandidate {
    int pid;
    int uid;
    String processName;
    ProcessExtra extra;
    /**
     * Stays -1 until a state is set.
     */
    int processState = -1;
    int oomAdj;
    final ArrayList<String> pkgList = new ArrayList<String>();
    final ArrayList<ProcessFlag> flags = new ArrayList<ProcessFlag>();
    int groupId;
    int dependLevel;
    int priority;
}
