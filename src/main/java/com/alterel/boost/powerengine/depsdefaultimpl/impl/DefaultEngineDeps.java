package com.alterel.boost.powerengine.depsdefaultimpl.impl;

/**
 * Marks a scan as using the engine's default dependencies (the ones BoostLauncher fills in).
 */
public class DefaultEngineDeps {
}
