/*
 * Result object that a process scan fills and screens read. Models go in through setModels or
 * addProcesses under a lock on the list, memory figures are plain fields, and finish stamps
 * completion. getModels returns a filtered copy, while getProcessList and getProcesses hand out
 * the live list itself, ignored models included.
 */
package com.alterel.boost.powerengine.process;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of one process scan: the models found, under the scan type that produced them
 * (PowerEngineConfig.BOOST_TYPE or POWER_TYPE).
 */
public class ProcessGroup {

    /**
     * Not final, because setQueryType can relabel the group after it is created.
     */
    private int type;
    /** The models found. */
    public final List<ProcessModel> processes = new ArrayList<ProcessModel>();
    /** Available memory of the phone when the scan finished, in bytes. */
    public long availableMemory = 0;
    /** Total and used memory of the phone after a clean, in bytes. */
    public long totalMemory = 0;
    public long usedMemory = 0;
    private boolean finished = false;
    private long finishTime = 0;

    public ProcessGroup(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setQueryType(int type) {
        this.type = type;
    }

    /** Replaces the models with the given list (null leaves the group empty). */
    public void setModels(List<ProcessModel> list) {
        // Clear and add happen under one lock, so a concurrent getModels sees either the old list
        // or the new one, never a half-filled one.
        synchronized (processes) {
            processes.clear();
            if (list != null) {
                processes.addAll(list);
            }
        }
    }

    /**
     * Same as setModels.
     */
    public void setProcessList(List<ProcessModel> list) {
        setModels(list);
    }

    public void addProcesses(List<ProcessModel> list) {
        if (list != null) {
            synchronized (processes) {
                processes.addAll(list);
            }
        }
    }

    /** The models a screen lists: those the scan did not leave out (ignored, e.g. on the ignore list). */
    public List<ProcessModel> getModels() {
        // A new list on each call; changing it does not change the group.
        List<ProcessModel> shown = new ArrayList<ProcessModel>();
        synchronized (processes) {
            for (ProcessModel model : processes) {
                if (!model.ignored) {
                    shown.add(model);
                }
            }
        }
        return shown;
    }

    public List<ProcessModel> getProcessList() {
        // Returns the live list, not a copy. A caller iterating it while others write would lock
        // on it as this class does.
        return processes;
    }

    public List<ProcessModel> getProcesses() {
        return processes;
    }

    /** Marks the scan as complete. */
    public void finish() {
        finished = true;
        // Wall-clock milliseconds; stays 0 until finish is called.
        finishTime = System.currentTimeMillis();
    }

    public boolean isFinished() {
        return finished;
    }

    public long getFinishTime() {
        return finishTime;
    }
}
