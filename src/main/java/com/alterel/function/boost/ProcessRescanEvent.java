package com.alterel.function.boost;

import client.core.model.CoreEvent;

/**
 * Tells the boost screen, through ClientBus, to scan again when it comes back to the foreground.
 */
public class ProcessRescanEvent extends CoreEvent {
}
