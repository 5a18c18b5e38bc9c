/*
 * Two constants. valueOf accepts only the exact names All and Wifi.
 */
package com.cm.base.infoc.bean;

/**
 * On which networks reports may be sent.
 */
public enum NetworkState {
    All,
    Wifi
}
