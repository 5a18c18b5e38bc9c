/*
 * Lists the four states the bottom clean button can take.
 */
package com.alterel.function.boost;

enum ProcessManagerActivity$BTN_STATE {
    CANCEL(), CLEAN(), RESCAN(), CLEANED();
}
