/*
 * DialogBuilder passes its boolean on, but WindowBuilder.dismiss does not use it.
 */
package com.alterel.ui.dialog;

/**
 * Told when a DialogBuilder dialog closes, with the button or result code that closed it.
 */
public interface DialogCloseListener {
    boolean onClose(int button);
}
