/*
 * Holds the FreqStartNotifier singleton, which is created when this class is first loaded.
 */
package com.alterel.function.abnormal.notify;

final class InstanceHolder {
	static final FreqStartNotifier INSTANCE = new FreqStartNotifier();
}
