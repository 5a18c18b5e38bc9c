package com.alterel.function.boost;

import client.core.model.CoreEvent;

/**
 * An event of the boost screens sent on ClientBus (code 1: the ignore list changed).
 */
public class UiEvent extends CoreEvent {
    private final int code;

    private UiEvent(int code) {
        this.code = code;
    }

    public static UiEvent obtain(int code) {
        return new UiEvent(code);
    }

    public int getCode() {
        return code;
    }
}
