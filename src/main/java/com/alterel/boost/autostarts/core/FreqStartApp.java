/*
 * Carries one background-started app's counters so they can travel between components as a Parcel
 * and be sorted and deduplicated in collections. writeToParcel and CREATOR must keep the same
 * field order. equals and hashCode look only at pkgName, so a set or map keeps one entry per
 * package whatever its counts.
 */
package com.alterel.boost.autostarts.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app seen starting again and again in the background: how often, when first and last, and
 * which broadcast (index in ActionTable.bootActions, -1 unknown) last woke it. Two entries are
 * equal when they name the same package; the natural order puts the most starts first.
 */
public class FreqStartApp implements Parcelable, Comparable<FreqStartApp> {
    /**
     * Reads the fields in exactly the order writeToParcel writes them: string, int, long, long,
     * int. A new field has to be added to both in the same position.
     */
    public static final Parcelable.Creator<FreqStartApp> CREATOR = new Parcelable.Creator<FreqStartApp>() {
        @Override
        public FreqStartApp createFromParcel(Parcel parcel) {
            FreqStartApp app = new FreqStartApp();
            app.pkgName = parcel.readString();
            app.totalCount = parcel.readInt();
            app.firstTime = parcel.readLong();
            app.lastTime = parcel.readLong();
            app.envId = parcel.readInt();
            return app;
        }

        @Override
        public FreqStartApp[] newArray(int size) {
            return new FreqStartApp[size];
        }
    };

    public String pkgName;
    public int totalCount;
    public long firstTime;
    public long lastTime;
    /**
     * Stays -1 until a waking broadcast is known; a parcel round trip carries whatever value was
     * set.
     */
    public int envId = -1;

    @Override
    public int compareTo(FreqStartApp other) {
        // Sorts by count, highest first. If other has 3 starts and this has 7, the result is -4,
        // so this sorts first.
        return other.totalCount - totalCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FreqStartApp)) {
            return false;
        }
        String other = ((FreqStartApp) obj).pkgName;
        // Two entries with null package names count as equal, matching hashCode's 0 for null.
        return pkgName == null ? other == null : pkgName.equals(other);
    }

    @Override
    public int hashCode() {
        return pkgName == null ? 0 : pkgName.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkgName);
        dest.writeInt(totalCount);
        dest.writeLong(firstTime);
        dest.writeLong(lastTime);
        dest.writeInt(envId);
    }
}
