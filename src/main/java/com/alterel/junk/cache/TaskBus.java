/*
 * Runs CleanTask objects on one dispatcher thread. submit and submitDelayed queue entries only
 * while no worker thread exists, then awaitAndStart starts a DispatchThread, which takes the whole
 * queue through drainQueue and hands it to runQueue. Every task runs under the shared TaskControl,
 * so cancel, setTimeout and reset reach running tasks. The bus state moves to 1 when a worker
 * starts and to 2 when dispatch ends, and the callback is told of each change. lock guards the
 * queue, callback, worker and state, and runSemaphore orders awaitAndStart against the dispatcher.
 */
package com.alterel.junk.cache;

import android.os.SystemClock;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Semaphore;

public class TaskBus {
	
	private Object lock = new Object();
	/**
	 * Bus state: 0 until a worker starts, 1 while one runs, 2 after dispatch ends.
	 */
	private int state = 0;

	protected TaskControl control = new TaskControl();

	/**
	 * While this is non-null, submit and submitDelayed refuse new tasks.
	 */
	private volatile Thread worker = null;
	
	Semaphore runSemaphore = new Semaphore(1);
	
	/**
	 * Written by the dispatcher and read by awaitAndStart, hence volatile.
	 */
	volatile boolean dispatchDone = false;
	
	void updateState(int newState, TaskCallback callback) {
		this.updateStateImpl(newState, callback);
	}
	
	public void setCallback(TaskCallback callback) {
		synchronized (lock) {
			this.callback = callback;
		}
	}

	private Queue<TaskEntry> pending = new LinkedList<TaskEntry>();
	private TaskCallback callback = null;
	
	private boolean tasksQueued = false;
	
    /**
     * Returns false for a null task or when a worker exists; otherwise the task is queued with no
     * delay. awaitAndStart runs outside lock because it can block on the semaphore and on join.
     */
    public boolean submit(CleanTask task) {
        
        boolean ret = false;
        
        if (null == task) {
            ret = false;
        } else {
            synchronized (lock) {
                if (null != worker) {
                    ret = false;
                } else {
                    tasksQueued = true;
                    pending.offer(new TaskEntry(task, 0));
                    ret = true;
                }
            }
        }
        
        if (ret) {
            awaitAndStart();
        }
        return ret;
    }

	public boolean hasTasks() {
		synchronized(lock) {
			return tasksQueued;
		}
	}

    public boolean submitDelayed(CleanTask task, int waitms) {
        boolean ret = false;
        // A negative delay is refused; a delay of zero makes the task run inline, as with submit.
        if (task != null && waitms >= 0) {
        	synchronized (lock) {
	            if (null != worker) {
	                ret = false;
	            } else {
	            	tasksQueued = true;
	                pending.offer(new TaskEntry(task, waitms));
	                ret = true;
	            }
            }
        }
        if (ret) {
            awaitAndStart();
        }
        return ret;
    }
    
    /**
     * Hands over the whole pending queue and installs a new one, so the caller works without lock
     * and later submissions go into the next batch. It returns null, not an empty queue, when
     * nothing is pending, and that null ends the dispatcher loop.
     */
    final Queue<TaskEntry> drainQueue() {
        Queue<TaskEntry> ret = null;
        
        synchronized(lock) {
            if (!pending.isEmpty()) {
                ret = pending;
                pending = new LinkedList<TaskEntry>();
            }
        }
        
        return ret;
    }
    
    protected TaskCallback getCallback() {
        
        synchronized(lock) {
            return callback;
        }
    }
    
	private boolean hasActiveState() {
	    return getState() != 0;
	}
	
	protected String getThreadName() {
	    return "taskbus-thread";
	}
	
	/**
	 * Runs the entries in order on the calling thread until the queue is empty or the control
	 * halts; on a halt the current task goes back to the callback and the rest stay in the queue.
	 */
	protected void runQueue(TaskQueueSource src) {
		
	    if (null == src) {
	        return;
	    }
	    
	    Queue<TaskEntry> queue = src.getQueue();
	    
		if (queue == null || queue.isEmpty()) {
			return;
		}	
		
		TaskEntry te = queue.poll();
		
		while(te != null) {
		    
			if (null != te.task) {
			    
				if (control.checkAndWait()) {
				    // halted: hand the task back to the callback
				    TaskCallback cb = getCallback();
				    if (null != cb) {
				        cb.onTaskDone(te.task);
				    }
					break;
				}

				// A delayed task runs on its own TaskThread with a private control, which the bus
				// control reaches through a forwarder listener.
				if (te.delay > 0) {
					
					TaskControl waitControl = new TaskControl();
					Thread thread = new TaskThread(this, te.task, waitControl);
					
					int idx = control.addListener(new DelayedTaskControlForwarder(this, waitControl));
					
					thread.start();
					
					long curTime = 0;
					try {
						
						curTime = SystemClock.uptimeMillis();
						// Example: a delay of 300 with 100 carried over lets the join wait up to
						// 400 ms; if the thread ends after 150 ms, 250 ms carry on to the next
						// delayed task. If the join is interrupted, curTime still holds the start
						// timestamp, so the budget drops to zero or below.
						thread.join(te.delay + src.getRemaining());
						
						long newTime = SystemClock.uptimeMillis();
						
						// from here on curTime holds the time spent waiting
						curTime = newTime - curTime;
						
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					} finally {
						src.setRemaining(te.delay + src.getRemaining() - curTime);
						// Once the budget is used up, the task's private control is suspended,
						// which makes its checkAndWait return true, and the budget restarts from
						// zero.
						if (src.getRemaining() <= 0) {
							waitControl.suspend();
							src.setRemaining(0);
						}
						// Removes the forwarder so later bus events no longer reach this task's
						// control.
						if (idx >= 0) {
							control.removeListener(idx);
						}
					}
				} else {
					te.task.prepare();
					te.task.execute(control);
				}
			}
			
			te = queue.poll();
		}

		return;
	}
	
	/**
	 * Starts a dispatcher only after the previous one has set dispatchDone: it joins the old
	 * thread and clears worker so startWorker accepts a new one.
	 */
	private void awaitAndStart() {
	   
	    try {
	        
	        try{
	            runSemaphore.acquire();
	        }catch(InterruptedException e){
	            e.printStackTrace();
	        }
	        	        
	        if (!dispatchDone) {
	            return;
	        }
	        
	        if (null != worker) {
	    		try {
                    worker.join();
                } catch(InterruptedException e) {
                    e.printStackTrace();
                }
	    		
	    		worker = null;
	    	}
	    		    		        
	        startWorker();
	        dispatchDone = false;
	        
	    } finally {
	        runSemaphore.release();
	    }
	}
	
	/**
	 * Returns false when a worker already exists. The shared control is started only while the bus
	 * state is still 0, that is, before any worker has moved it to 1 or 2. The callback runs while
	 * lock is held.
	 */
	public boolean startWorker() {
		
		boolean ret = true;
		
		synchronized(lock) {
			
			if(null != worker) {
				ret = false;
			} else {
			    if (!hasActiveState()) {
			        control.start();
			    }
				worker = new DispatchThread(this);
				
				updateState(1, getCallback());
				worker.setName(getThreadName());
				worker.start();
			}
		}
		
		return ret;
	}
	
	/**
	 * Moves the control to state 1, which halts checkAndWait: the running tasks end.
	 */
	public boolean cancel() {
		
		synchronized (lock) {
		    if (null == worker) {
		        return false;
		    }
		}
		
		control.stop();
		return true;
	}
	
	public int getState() {
		
		synchronized (lock) {
			return state;
		}
	}
	
	/**
	 * The state is swapped under lock, and the callback then runs outside it with the old and new
	 * values, for example 1 to 2 when dispatch ends.
	 */
	private void updateStateImpl(int newState, TaskCallback callback) {
		
		int orgState;
		
		synchronized(lock) {
			orgState = state;
			state = newState;
		}
		
		if (null != callback) {
			callback.onStateChanged(orgState, newState);
		}
	}
	
	/**
	 * Ignored before a worker exists; negative times or a halted control leave the control
	 * unchanged.
	 */
	public void setTimeout(long timeout) {
	    
	    synchronized (lock) {
	        if (null == worker) {
	            return;
	        }
	    }
		control.enterWait(timeout);
	}
	
	public void reset() {
	    
	    synchronized (lock) {
	        if (null == worker) {
	            return;
	        }
	    }   
		control.reset();
	}
}
