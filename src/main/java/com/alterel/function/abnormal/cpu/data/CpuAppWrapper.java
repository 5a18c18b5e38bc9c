/*
 * Wraps one watcher record together with two parts attached later: the cloud result and the parsed
 * row texts. The record is fixed at construction, while the other two start as null and have plain
 * setters. Readers must therefore expect null for either until it has been set.
 */
package com.alterel.function.abnormal.cpu.data;

import com.alterel.function.watcher.AbnormalCpuApp;

/**
 * One abnormal CPU app as the abnormal screen shows it: the watcher's record, the cloud answer
 * for it, if any, and the texts parsed for its row.
 */
public class CpuAppWrapper {
    private final AbnormalCpuApp cpuApp;
    /**
     * Stays null for an app that has no cloud answer.
     */
    private CloudResult cloudResult;
    private CpuAppExtra extra;

    public CpuAppWrapper(AbnormalCpuApp cpuApp) {
        this.cpuApp = cpuApp;
    }

    public AbnormalCpuApp getCpuApp() {
        return cpuApp;
    }

    public CloudResult getCloudResult() {
        return cloudResult;
    }

    public void setCloudResult(CloudResult cloudResult) {
        this.cloudResult = cloudResult;
    }

    public CpuAppExtra getExtra() {
        return extra;
    }

    public void setExtra(CpuAppExtra extra) {
        this.extra = extra;
    }

    /** The cloud's answer for the app. */
    public static class CloudResult {
        public CloudInfo cloudInfo;
    }

    /** Cloud text about the app; "value*#*description" when it carries a value. */
    public static class CloudInfo {
        public String description;
    }
}
