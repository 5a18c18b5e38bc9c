/*
 * MyBroadcastReceiver sets it by exact constant name through valueOf.
 */
package com.cm.base.infoc.bean;

/**
 * Whether reports are taken (OPEN) or dropped (CLOSED).
 */
public enum ReportState {
    OPEN,
    CLOSED
}
