package com.alterel.function.boost.boostengine.a;

import android.content.Context;

/**
 * Base for one unit of cleaning work. target is the task-specific input, and started is false
 * until the task runs.
 */
public abstract class CleanTask<T> {
	protected Context context;
	protected T target;
	protected boolean started;
	
	public CleanTask(Context context,T target){
		this.context = context;
		this.target = target;
		this.started = false;
	}
	
	public abstract int getType();
	
	public abstract void execute(TaskListener listener);
}
