/*
 * Describes one app flagged by the CPU watcher and carries it across processes as a Parcelable.
 * Identity rests on packageName alone: equals and hashCode ignore every other field. Hash sets and
 * maps therefore treat two readings of the same package as one entry.
 */
package com.alterel.function.watcher;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app the CPU watcher found using an abnormal share of the CPU. Two entries are equal when
 * they name the same package. The parcel layout is the one AbnormalCpuAppCreator reads.
 */
public class AbnormalCpuApp implements Parcelable {
    public static final Parcelable.Creator<AbnormalCpuApp> CREATOR = new AbnormalCpuAppCreator();

    public String packageName;
    public String versionName;
    /** CPU share in percent. */
    public int cpuUsage;
    public int priority;
    public int pid;
    public long firstSeenTime;
    public long lastSeenTime;
    public int hitCount;
    public long lastOpenTime;
    public boolean alertActive;
    public int modeCode;
    public boolean flagged;
    public int versionCode;
    public int level;
    public int state;
    /** Id of a cached cloud description text; 0 for none. Not parcelled. */
    public int descId;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AbnormalCpuApp)) {
            return false;
        }
        String other = ((AbnormalCpuApp) obj).packageName;
        // Two entries whose package names are both null are equal.
        return packageName == null ? other == null : packageName.equals(other);
    }

    @Override
    public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(versionName);
        dest.writeInt(cpuUsage);
        dest.writeInt(priority);
        dest.writeInt(pid);
        dest.writeLong(firstSeenTime);
        dest.writeLong(lastSeenTime);
        dest.writeInt(hitCount);
        dest.writeLong(lastOpenTime);
        // Booleans are written as 1 or 0, and the reader must use the same order and types.
        dest.writeInt(alertActive ? 1 : 0);
        dest.writeInt(modeCode);
        dest.writeInt(flagged ? 1 : 0);
        dest.writeInt(versionCode);
        dest.writeInt(level);
        // descId is not written, so an entry read back from a parcel has descId 0.
        dest.writeInt(state);
    }
}
