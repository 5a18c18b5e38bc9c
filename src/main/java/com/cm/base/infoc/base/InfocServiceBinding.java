/*
 * Static slot. InfocSessionManager.addRecord sends through it whenever it is non-null.
 */
package com.cm.base.infoc.base;

/**
 * The connection of a child process to the main process's InfocService.
 */
public class InfocServiceBinding {
    public static InfocServiceConnection connection = null;
}
