/*
 * Rebuilds an AbnormalCpuApp from a Parcel for Android's Parcelable mechanism. The untyped
 * createFromParcel and newArray hand off to typed helpers.
 */
package com.alterel.function.watcher;

import android.os.Parcel;

final class AbnormalCpuAppCreator implements
		android.os.Parcelable.Creator
{

	@Override
	public Object createFromParcel(Parcel parcel)
	{
		return readFromParcel(parcel);
	}

	/**
	 * Fields are read in a fixed order that must match the order they were written. Booleans
	 * travel as ints, where 1 means true and anything else false.
	 */
	public AbnormalCpuApp readFromParcel(Parcel parcel)
	{
		AbnormalCpuApp app = new AbnormalCpuApp();
		app.packageName = parcel.readString();
		app.versionName = parcel.readString();
		app.cpuUsage = parcel.readInt();
		app.priority = parcel.readInt();
		app.pid = parcel.readInt();
		app.firstSeenTime = parcel.readLong();
		app.lastSeenTime = parcel.readLong();
		app.hitCount = parcel.readInt();
		app.lastOpenTime = parcel.readLong();
		app.alertActive = parcel.readInt() == 1;
		app.modeCode = parcel.readInt();
		app.flagged = parcel.readInt() == 1;
		app.versionCode = parcel.readInt();
		app.level = parcel.readInt();
		app.state = parcel.readInt();			
		return app;
	}

	@Override
	public Object[] newArray(int size)
	{
		return createAppArray(size);
	}

	public AbnormalCpuApp[] createAppArray(int size)
	{
		return new AbnormalCpuApp[size];
	}
}
