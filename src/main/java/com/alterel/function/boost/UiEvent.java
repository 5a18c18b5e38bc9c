/*
 * A ProcessRescanEvent that carries an int code; instances come only from obtain, which builds a
 * new object on every call.
 */
package com.alterel.function.boost;

/**
 * An event of the boost screens sent on ClientBus (code 1: the ignore list changed), so the boost
 * screen scans again (a ProcessRescanEvent).
 */
public class UiEvent extends ProcessRescanEvent {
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
