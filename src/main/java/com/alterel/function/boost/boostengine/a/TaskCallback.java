package com.alterel.function.boost.boostengine.a;

class TaskCallback implements TaskListener {
	final CleanThread thread;
	final CleanTask task;
	TaskCallback(CleanThread thread, CleanTask task) {
		this.thread =thread;
		this.task = task;
	}

	/**
	 * Task events are remapped: finished goes to onStart, error goes to onResult. Listener calls
	 * follow this mapping, not the names.
	 */
	@Override
	public void onFinished() {
		thread.engine.listener.onStart(task.getType());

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
