/*
 * Returns Math.random's value, so random() < p holds with chance p; for example, < 0.1 holds about
 * one draw in ten.
 */
package com.alterel.junk.util;

/**
 * Chance draws of the engine's sampling.
 */
public class MathUtils {
    /**
     * A number in [0, 1).
     */
    public static double random() {
        return Math.random();
    }
}
