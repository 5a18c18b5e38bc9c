/*
 * Receives a controller type, a pushed flag and a URL as one result.
 */
package com.alterel.kinfoc.base;

public interface ControllerCallback {

    public void onResult(InfocServerControllerBase.CONTROLLERTYPE type, boolean pushed, String url);
}
