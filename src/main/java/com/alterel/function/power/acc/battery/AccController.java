/*
 * Eagerly created singleton that relays start, applyEnabled and stop to one registered
 * AccCallback; each call is silently dropped while no callback is set, and setCallback replaces
 * any earlier one.
 */
package com.alterel.function.power.acc.battery;

public class AccController {
	private static AccController instance = new AccController();

	public boolean enabled = false;

	private AccCallback callback;

	public static AccController getInstance() {
		return instance;
	}

	public void setCallback(AccCallback callback) {
		this.callback = callback;
	}

	public void start(){
		if(callback != null) {
			callback.onStart();
		}
	}

	public void applyEnabled(boolean newValue){
		if(callback != null) {
			callback.onEnabledChanged(newValue);
		}
	}

	public void stop(){
		if(callback != null) {
			callback.onStop();
		}
	}
}
