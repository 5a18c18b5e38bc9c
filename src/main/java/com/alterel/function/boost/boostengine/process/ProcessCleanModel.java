package com.alterel.function.boost.boostengine.process;

import java.io.Serializable;

public class ProcessCleanModel implements Serializable {

	private static final long serialVersionUID = -2089291366515665201L;

	public static enum CLEAN_RESULT {
		/**
		 * The result starts as UNKNOW and is set to one of the other values once cleaning ends.
		 */
		UNKNOW, FAIL, TIMELIMIT, ZERO_PROCESS, SUCCESS;
	}

	private ProcessCleanModel.CLEAN_RESULT mResultCode;
	private int mKillProcessesCount;
	/**
	 * Released memory in MB, as stored by the clean callback.
	 */
	private float mReleaseMemory;

	/**
	 * Creates a result whose code is still unknown
	 */
	public ProcessCleanModel() {
		mResultCode = ProcessCleanModel.CLEAN_RESULT.UNKNOW;
	}

	/**
	 * It returns an enumeration of the result of clean
	 * 
	 * @return cleanResult
	 */
	public ProcessCleanModel.CLEAN_RESULT getResultCode() {
		return mResultCode;
	}

	/**
	 * Sets the result of clean
	 * 
	 * @param mCleanResult
	 */
	public void setResultCode(
			ProcessCleanModel.CLEAN_RESULT mCleanResult) {
		this.mResultCode = mCleanResult;
	}

	/**
	 * Returns the number of processes mKillProcessesCount
	 * 
	 * @return mKillProcessesCount
	 */
	public int getKillProcessesCount() {
		return mKillProcessesCount;
	}

	/**
	 * Sets the number of closed processes mKillProcessesCount
	 * 
	 * @param mKillProcessesCount
	 */
	public void setKillProcessesCount(int mKillProcessesCount) {
		this.mKillProcessesCount = mKillProcessesCount;
	}

	/**
	 * The release amount of memory back mReleaseMemory
	 * 
	 * @return mReleaseMemory
	 */
	public float getReleaseMemory() {
		return mReleaseMemory;
	}

	/**
	 * Sets the released amount of memory mReleaseMemory
	 * 
	 * @param mReleaseMemory
	 */
	public void setReleaseMemory(float mReleaseMemory) {
		this.mReleaseMemory = mReleaseMemory;
	}
}
