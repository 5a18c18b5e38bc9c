/*
 * A single hook taking the chosen button's code and answering with a boolean.
 */
package com.alterel.ui.dialog;

/**
 * Gets the result code a dialog reports for the button the user chose.
 */
public interface DialogCallback {
    boolean onButtonClick(int button);
}
