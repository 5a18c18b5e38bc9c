/*
 * Worker that drains a BackgroundHandoffMap. Holding the map's lock, it waits up to idleTimeout
 * for queued keys, then polls one and removes its value. It calls the listener after releasing the
 * lock, and it clears workerThread and ends when the wait times out empty or is interrupted.
 */
package com.alterel.util;

class DispatchThread extends Thread {

    final BackgroundHandoffMap task;

    DispatchThread(BackgroundHandoffMap map) {
        super();
        task = map;
    }

    public void run() {
    	while(true){
    		Object obj=null;
    		Object data=null;
    		synchronized (task.lock) {
    			if (task.keyQueue.isEmpty()) {
					try {
						task.lock.wait(task.idleTimeout);
						//超过这个等待intervar时间则退出，这样不会造成线程的不断累积
						if (task.keyQueue.isEmpty()) {
							task.workerThread = null;
							return;
						}
					} catch (InterruptedException e) {
						task.workerThread = null;
						return;
					}
				}
    			 obj = task.keyQueue.poll();
    		        // A key with no value in valueMap leaves data null, and the listener still
    		        // receives the key.
    		        if (task.valueMap.containsKey(obj)) {
    		            data = task.valueMap.remove(obj);
    		        }
    		}
           
            if (task.listener != null) {
                task.listener.onRemoval(obj, data);
            }
    	}
    }

}
