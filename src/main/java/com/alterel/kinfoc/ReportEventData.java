/*
 * Plain holder; ReportSender skips an event whose table or values is null.
 */
package com.alterel.kinfoc;

import android.content.ContentValues;

/**
 * An event row: the table and its values.
 */
class ReportEventData {
	public String table = null;
	public ContentValues values = null;
}
