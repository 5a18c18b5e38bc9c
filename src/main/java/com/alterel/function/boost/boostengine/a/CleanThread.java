package com.alterel.function.boost.boostengine.a;

class CleanThread extends Thread {
	final CleanEngine engine;
	
	CleanThread(CleanEngine engine){
		this.engine = engine;
	}
	@Override
	public void run() {
		// Tasks run one after another on this thread. Each task gets its own callback so events
		// carry that task's type.
		for(CleanTask task : engine.tasks){
			task.execute(new TaskCallback(this,task));
		}
	}

}
