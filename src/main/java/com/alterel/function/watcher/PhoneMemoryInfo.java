/*
 * Snapshot of device memory. refresh stores the total and available amounts and derives the used
 * percentage, falling back to 85 and a log line when the numbers cannot give a percentage. The
 * getters read these values, and writeToParcel writes them out.
 */
package com.alterel.function.watcher;

import android.os.Parcel;

import com.alterel.function.boost.util.IPhoneMemoryInfo;
import com.alterel.util.OpLog;

public class PhoneMemoryInfo implements IPhoneMemoryInfo
{
    int   usedPercent;
    int   valid;
    long  totalMemory;
    long  availableMemory;
    long  rawAvailable;

    PhoneMemoryInfo()
    {
    }

    /**
     * The argument order differs: this constructor takes total first, while refresh takes
     * available first.
     */
    public PhoneMemoryInfo(long total, long available)
    {
        refresh(available, total);
    }

    public void refresh(long available, long total)
    {
        rawAvailable = available;
        totalMemory = total;
        valid = 1;

        availableMemory = available;

        // Example: total 4000 and available 1000 give (3000 * 100 / 4000) = 75. A zero or negative
        // total, or available at or above total, takes the default branch instead.
        if (0 < totalMemory && totalMemory > availableMemory)
        {
            usedPercent = (int) ((totalMemory - availableMemory) * 100f / totalMemory);
        }
        else
        {
            usedPercent = 85;
            OpLog.info("MemoryInfo", "total="+totalMemory+";available="+availableMemory+"----failure use default");
        }
    }

    public int describeContents()
    {
        return 0;
    };

    @Override
    public int getUsagePercent()
    {
        return usedPercent;
    }

    @Override
    public long getTotalMemory()
    {
        return totalMemory;
    }

    @Override
    public long getAvailableMemory()
    {
        return availableMemory;
    }

    @Override
    public int getLevel() {
        // Returns 1 once refresh has run, and 0 for an instance built with the no-argument
        // constructor that was never refreshed.
        return valid;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(totalMemory);
        dest.writeLong(availableMemory);
        dest.writeInt(usedPercent);
        dest.writeInt(valid);
        dest.writeLong(rawAvailable);
    }

}
