/*
 * Dispatcher loop for a TaskBus: it takes the bus's whole pending queue at a time and passes it to
 * runQueue unless the shared control is halted, then reports each entry still left in that queue
 * to the callback as done. When drainQueue returns null the loop ends, and the finally block marks
 * dispatch done, frees runSemaphore and moves the bus to state 2.
 */
package com.alterel.junk.cache;

import java.util.Queue;

class DispatchThread extends Thread {

	final TaskBus bus;
	
	DispatchThread(TaskBus tb) {
		bus = tb;
	}
	
	@Override
	public void run() {
	    
		TaskCallback callback = bus.getCallback();
		
		try {	
		    
			try{
			    bus.runSemaphore.acquire();
            }catch(InterruptedException e){
                e.printStackTrace();
            }
			bus.dispatchDone = false;
		    
			QueueHolder qh = new QueueHolder();
			
			Queue<TaskEntry> queue = bus.drainQueue();
			while(true) {
				
			    if (queue == null) {
			        break;
			    }
			    
			    // The semaphore is held while a queue is drained, not while its tasks run.
			    bus.runSemaphore.release();
			    
			    try {
			    	
			    	qh.setQueue(queue);

			    	// A true result means the control is halted, so the whole batch goes straight
			    	// to the reporting step below.
			    	if (!bus.control.checkAndWait()) {
			    		bus.runQueue(qh);
			    	}
			    } finally {
			    			            
			    	if (queue != null && !queue.isEmpty()) {
			    	    
			    	    TaskEntry te = queue.poll();
			    	    
			    	    while (te != null) {
			    	        if (null != te.task) {
			    	            if (null != callback) {
			    	                callback.onTaskDone(te.task);
			    	            }
			    	        }
			    	        te = queue.poll();
			    	    }
			    	}
			    	
			    	try{
			    	    bus.runSemaphore.acquire();
		            }catch(InterruptedException e){
		                e.printStackTrace();
		            }
			    }
		        queue = bus.drainQueue();
			}
		} finally {
		    bus.dispatchDone = true;
		    bus.runSemaphore.release();
			bus.updateState(2, callback);
		}
	}
}
