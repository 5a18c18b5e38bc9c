/*
 * Shared run control that tasks poll through checkAndWait to decide whether to go on. stop, start,
 * suspend, enterWait and reset change the state under lock and then notify a copy of the listener
 * list outside it. A listener can therefore call back into this control, and listeners added or
 * removed meanwhile leave that loop alone. Removal nulls a listener's slot and addListener reuses
 * free slots, so an index stays a valid handle until it is removed.
 */
package com.alterel.junk.cache;

import java.util.ArrayList;
import java.util.List;

public class TaskControl implements Controllable {

	// state: 0 keeps running, 1 and 2 halt, 3 waits for a while
	private int state = 0;
	private List<ControlListener> listeners = null;
	
	private final Object lock = new Object();
	
	/**
	 * Length of the current wait in milliseconds, read only in state 3.
	 */
	private long waitTime = 0;
	
	/**
	 * Returns false to go on and true to halt. In state 3 the caller waits once for up to waitTime
	 * or until notified, and if the state is still 3 it drops back to 0 and returns false.
	 * Example: after enterWait(500) the call blocks about 500 ms and returns false, unless stop
	 * arrives first, in which case it returns true. A wait time of 0 blocks until another call
	 * notifies.
	 */
	@Override
	public boolean checkAndWait() {
		
		boolean bRet = true;
				
		synchronized(lock) {
			
			boolean bAwaited = false;
			
			LOOP:while(true) {
				switch(state) {
				case 0:
					bRet = false;
					break LOOP;
				case 1:
				case 2:
					break LOOP;
				case 3:
					if (!bAwaited) {
						bAwaited = true;
						
						try {
							lock.wait(waitTime);
						} catch(InterruptedException e) {
						}    
					} else {
						state = 0;
					}
					
					break;
				}
			}
		}
		
		return bRet;
	}
	
	@Override
    public int getState() {
	    synchronized(lock) {
	        return state;
	    }
	}
	
	/**
	 * States 0 and 3 become 1, and a waiter is woken; state 2 stays 2. Listeners get onStop in
	 * every case.
	 */
	public void stop() {
		
		ControlListener[] tmpListeners = null;
		
		synchronized(lock) {
		    
			switch(state) {
			case 0:
				state = 1;
				break;
			case 3:
				state = 1;
				lock.notifyAll();
				break;
			}
			
			if (null != listeners && !listeners.isEmpty()) {
				tmpListeners = listeners.toArray(new ControlListener[listeners.size()]);
			}
		}
		
		if (null != tmpListeners) {
			for(ControlListener listener : tmpListeners) {
				if (null != listener) {
					listener.onStop();
				}
			}
		}
	}
	
	public void start() {
		
		ControlListener[] tmpListeners = null;
		
		synchronized(lock) {
			switch(state) {
			case 3:
				lock.notifyAll();
				// falls through
			case 1:
			case 2:
				state = 0;
				break;
			}
			
			if (null != listeners && !listeners.isEmpty()) {
				tmpListeners = listeners.toArray(new ControlListener[listeners.size()]);
			}
		}
		
		if (null != tmpListeners) {
			for(ControlListener listener : tmpListeners) {
				if (null != listener) {
					listener.onStart();
				}
			}
		}
	}
	
	/**
	 * States 0 and 3 become 2; state 1 stays 1.
	 */
	public void suspend() {
		
		ControlListener[] tmpListeners = null;
		
		synchronized(lock) {
			
			switch(state) {
			case 3:
				lock.notifyAll();
				// falls through
			case 0:
				state = 2;
				break;
			}
			if (null != listeners && !listeners.isEmpty()) {
				tmpListeners = listeners.toArray(new ControlListener[listeners.size()]);
			}
		}
		
		if (null != tmpListeners) {
			for(ControlListener listener : tmpListeners) {
				if (null != listener) {
					listener.onSuspend();
				}
			}
		}
	}
	
	/**
	 * Negative times and states 1 and 2 are ignored and no listener is told. A caller already
	 * blocked in a wait keeps its earlier timeout, because no notify is sent.
	 */
	public void enterWait(long millis) {
		
		if (millis < 0) {
			return;
		}
		
		ControlListener[] tmpListeners = null;
		
		synchronized (lock) {
			
			if (1 == state || 2 == state) {
				return;
			}
			
			state = 3;
			waitTime = millis;
			
			if (null != listeners && !listeners.isEmpty()) {
				tmpListeners = listeners.toArray(new ControlListener[listeners.size()]);
			}
		}
		
		if (null != tmpListeners) {
			for(ControlListener listener : tmpListeners) {
				if (null != listener) {
					listener.onWaitTime(millis);
				}
			}
		}
		
		return;
	}
	
	/**
	 * A wait in state 3 ends by going back to 0. It always notifies, so a blocked checkAndWait
	 * wakes and returns false.
	 */
	public void reset() {
		
		ControlListener[] tmpListeners = null;
		
		synchronized(lock) {
			if (3 == state) {
				state = 0;
			}
			
			lock.notifyAll();
			
			if (null != listeners && !listeners.isEmpty()) {
				tmpListeners = listeners.toArray(new ControlListener[listeners.size()]);
			}
			
		}
		
		if(null != tmpListeners) {
			for(ControlListener listener: tmpListeners) {
				if(null != listener) {
					listener.onReset();
				}
			}
		}
	}

	/**
	 * Fills the first null slot or appends, and returns the slot index; a null listener gets -1.
	 * Example: slots [a, null, c] give the new listener index 1.
	 */
	@Override
	public int addListener(ControlListener lsn) {
		
		if (null == lsn) {
			return -1;
		}
		
		synchronized(lock) {
			if (null == listeners) {
				listeners = new ArrayList<ControlListener>();
			}
			
			int i = 0;
			
			for (;i < listeners.size(); i++) {
				if (null == listeners.get(i)) {
					listeners.set(i, lsn);
					break;
				}
			}
			
			if (listeners.size() == i) {
				listeners.add(lsn);
			}
			
			return i;
		}
	}

	/**
	 * Nulls the slot instead of removing it, so other indices stay stable; negative or
	 * out-of-range indices are ignored.
	 */
	@Override
	public void removeListener(int idx) {
		
		if (idx < 0) {
			return;
		}
		
		synchronized(lock) {
			if (!(idx >= listeners.size())) {
				listeners.set(idx, null);
			}
		}
	}
}
