/*
 * Bundles a server controller with a request id and the callback to notify, and is the element
 * type of the controller's AsyncQueue.
 */
package com.alterel.kinfoc.base;

public class ControllerTask {
    final InfocServerControllerBase controller;
    public ControllerCallback callback = null;
    public int requestId = 0;

    public ControllerTask( InfocServerControllerBase controller,
                            int requestId,
                            ControllerCallback callback ) {
        this.controller = controller;
        this.requestId = requestId;
        this.callback = callback;
    }

}
