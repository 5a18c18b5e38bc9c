package com.alterel.function.boost.boostengine.a;

import android.content.Context;

import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.function.boost.boostengine.process.ProcessCleanRequest;
import com.alterel.function.boost.boostengine.process.ProcessCleaner;
import com.alterel.util.CommonLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine controller to clean process memory etc.
 *
 */
public class CleanEngine {
	List<CleanTask> tasks = new ArrayList<CleanTask>();
	CleanListener listener = null;
	private Context context = null;
	
	/**
	 * Tasks are built here, before startClean, so the flags and extras in params must be set
	 * before construction.
	 */
	public CleanEngine(Context context, TaskParams params){
		this.context = context;
		prepareTasks(params);
	}

	/**
	 * Cleaning runs on a new thread. The listener is stored before the thread starts, so callbacks
	 * on that thread see it.
	 */
	public void startClean(CleanListener listener) {
		this.listener = listener;
		CleanThread thread = new CleanThread(this);
		thread.setName("BoostCleanEngine clean");
		thread.start();
	}
	
	private void prepareTasks(TaskParams params) {
		// Each flag bit adds one cleaner. Memory is added before power-save, and that order is the
		// order they execute.
		if((params.flags & PowerEngineConfig.BOOST_TASK_MEM)!=0){
			Object parameter = params.extras.get(PowerEngineConfig.BOOST_TASK_MEM);
			ProcessCleanRequest request = null;
			// A missing or wrongly typed extra falls back to a default request carrying this task
			// type.
			if (parameter!=null && parameter instanceof ProcessCleanRequest) {
				request = (ProcessCleanRequest)parameter;
			}else{
				request = new ProcessCleanRequest();
				request.type = PowerEngineConfig.BOOST_TASK_MEM;
			}
			
			CommonLog.logCommon("prepareTasks BOOST_TASK_MEM " + request.description);
			ProcessCleaner c = new ProcessCleaner(context,request);
			tasks.add(c);
		}
		if((params.flags & PowerEngineConfig.BOOST_TASK_POWER_SAVE)!=0){
			Object parameter = params.extras.get(PowerEngineConfig.BOOST_TASK_POWER_SAVE);
			ProcessCleanRequest request = null;
			if (parameter!=null && parameter instanceof ProcessCleanRequest) {
				request = (ProcessCleanRequest)parameter;
			}else{
				request = new ProcessCleanRequest();
				request.type = PowerEngineConfig.BOOST_TASK_POWER_SAVE;
			}
			CommonLog.logCommon("prepareTasks BOOST_TASK_POWER_SAVE " + request.description);
			
			ProcessCleaner c = new ProcessCleaner(context,request);
			tasks.add(c);
		}
		return;
	}
}
