/*
 * Process-wide holder of the latest screen state. The screen-off monitor and the unlock receiver
 * write it, and the timer tasks read it. Every read and write of the state goes through a private
 * lock object.
 */
package com.alterel.receiver;

public class ScreenState {

	/**
	 * The state codes are plain ints, so setState accepts any value.
	 */
	public static int stateIdle = 0;
	public static int stateScreenOn = 1;
	public static int stateScreenOff = 2;
	public static int stateUserPresent = 3;
	
	
	private int state = stateIdle;
	/**
	 * Guards the state field so that receivers and timer threads see consistent updates.
	 */
	private Object lock = new Object();
	
	private static ScreenState instance = null;
	
    public static ScreenState getInstance() {
    	if (instance == null) {
    		instance = new ScreenState();
    	}
    	return instance;
    }

    /**
     * Returns true only for the screen-on and user-present states. Idle and screen-off both give
     * false.
     */
    public boolean isScreenOnOrUnlocked() {
    	boolean onOrUnlocked = false;
    	
        synchronized (lock) {
        	if (state == stateScreenOn || state == stateUserPresent) {
                onOrUnlocked = true;
            }
        }

        return onOrUnlocked;
    }

    public void setState(int s) {
        synchronized (lock) {
            state = s;
        }   
    }
    

    public void setScreenOnTime(long t) {
        synchronized (lock) {
        }
    }
    
    public void setUnlockTime(long t) {
        synchronized (lock) {
        }
    }

}
