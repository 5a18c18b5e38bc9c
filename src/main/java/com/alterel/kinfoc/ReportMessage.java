/*
 * Both fields are public and start empty; type 0 matches none of the listed kinds.
 */
package com.alterel.kinfoc;

/**
 * One report request on InfocReporter's queue: type 1 data, 2 page, 3 event, 4 private data, with
 * the data object that goes with the type.
 */
class ReportMessage {
	public int type = 0;
	public Object data = null;
}
