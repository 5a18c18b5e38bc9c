/*
 * Fields that doNotify and DelayedNotifyTask fill in for showNotification. type 1 selects
 * notification id 257, and count is set to the number of apps in the notification.
 */
package com.alterel.function.abnormal.notify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public class NotifyParams {
	public short type = -1;
	public Context context;
	public int count = -1;  //最后一次通知收到的数据的数量.
	public CharSequence title;
	public CharSequence text;
	public Intent intent;
	public Bitmap icon;
	public boolean isDirect = false;
	public short actionCode;
	public boolean isSilent = true;
	public String appPkg; // package name of the app in scene 3
	public String pkgName;
	public String label;
}
