package com.cm.base.infoc.bean;

/**
 * The host's report configuration that InfocApi.init is given; InfocApi only keeps it.
 */
public interface ReportCallback {
}
