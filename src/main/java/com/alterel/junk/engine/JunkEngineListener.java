/*
 * Single-method callback in Handler message shape; each sender defines what its codes mean.
 */
package com.alterel.junk.engine;

/**
 * Receives the junk engine's messages: what, two numbers and an object.
 */
public interface JunkEngineListener {
    void onEvent(int what, int arg1, int arg2, Object obj);
}
