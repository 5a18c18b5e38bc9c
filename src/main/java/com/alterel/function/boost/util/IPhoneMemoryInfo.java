/*
 * Parcelable view of device memory figures; CREATOR builds PhoneMemoryInfo instances from parcels.
 */
package com.alterel.function.boost.util;

import android.os.Parcelable;

public interface IPhoneMemoryInfo extends Parcelable  {
	
	Creator<IPhoneMemoryInfo> CREATOR = new PhoneMemoryInfoCreator();
	
	int getUsagePercent();
	
	long getAvailableMemory();
	
	long getTotalMemory();
	
	int getLevel();
}
