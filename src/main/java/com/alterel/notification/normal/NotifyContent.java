package com.alterel.notification.normal;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Plain holder of notification fields. type starts at 2 and flags at 0; everything else is null or
 * zero until set.
 */
public class NotifyContent {
	public int iconResId;
	public CharSequence text, title;
	public Uri soundUri;
	public Bitmap largeIcon;
	public CharSequence subText;
	public String packageName;
	public int priority;
	public CharSequence ticker;
	public PendingIntent contentIntent;
	public Intent clickIntent;
	public Intent deleteIntent;
	public PendingIntent actionIntent;
	/** 1 normal, 2 warning: picks the icon (NotificationHelper.getIconResource). */
	public int type = 2;

	public CharSequence subtitle;
	public int flags = 0;
	public Bitmap bigPicture;

	public PendingIntent deletePendingIntent;
	public int requestCode;
	/** The extra post the notify service makes: its message, icon and the package of its icon. */
	public CharSequence postMessage;
	public int postIconRes;
	public String postPackage;
	public Bitmap appIcon;
	public Uri iconUri;
	public Bitmap iconBitmap;
	public CharSequence buttonText;
	public int buttonIconRes;
}
