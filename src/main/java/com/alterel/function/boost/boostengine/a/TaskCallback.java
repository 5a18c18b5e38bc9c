package com.alterel.function.boost.boostengine.a;

class TaskCallback implements TaskListener {
	final CleanThread thread;
	final CleanTask task;
	TaskCallback(CleanThread thread, CleanTask task) {
		this.thread =thread;
		this.task = task;
	}

	@Override
	public void onStart() {
		thread.engine.listener.onStart(task.getType());
	}

	/**
	 * A finished task and a failed one both end the task for the listener.
	 */
	@Override
	public void onFinished(Object result) {
		thread.engine.listener.onResult(task.getType(), result);

	}

	@Override
	public void onUpdate(Object obj) {
		thread.engine.listener.onProgress(task.getType(), obj);

	}

	@Override
	public void onError(Object obj) {
		thread.engine.listener.onResult(task.getType(),obj);

	}

}
