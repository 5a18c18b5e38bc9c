/*
 * Plain name-value pair kept in a ProcessCandidate's flags list.
 */
package com.alterel.boost.powerengine.process;

/**
 * A named mark a process filter puts on a process (for example "Accout" or "DependUid").
 */
public class ProcessFlag {
    public String name;
    public int value;
}
