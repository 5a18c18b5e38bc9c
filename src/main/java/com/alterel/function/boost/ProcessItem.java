/*
 * Mutable record of one app on the add screen. canAdd starts true and is cleared by
 * ItemAddClickListener after a successful add.
 */
package com.alterel.function.boost;

/**
 * An installed app offered on the add-to-ignore-list screen.
 */
class ProcessItem {
    String packageName;
    String label;
    boolean system;
    /** False once the app has been added to the ignore list. */
    boolean canAdd = true;
}
