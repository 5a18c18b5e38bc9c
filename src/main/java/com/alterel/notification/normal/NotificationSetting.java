/*
 * Mutable settings record. writeToParcel writes the first eight scalar fields and then the ten
 * flags as one boolean array, so the reader must take them in exactly that order. The OEM fields,
 * layout style, post options and priority are not written to the parcel.
 */
package com.alterel.notification.normal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How one notification is to be shown: its id and id type, the policy NotifyController applies
 * (style, strategy, style group), and how NotificationHelper builds it (layout style, heads-up,
 * extra posts). The parcel carries the policy part, in the order NotificationSettingCreator reads.
 */
public class NotificationSetting implements Parcelable {
    /**
     * Reads the values back in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<NotificationSetting> CREATOR = new NotificationSettingCreator();

    public int notifyId;
    /** 1: ids 0 to 4095, 2: ids 12304 to 12441. */
    public int notifyType = 1;
    public int style;
    public int strategy;
    public int level;
    public int styleGroup;
    public int contentStyle;
    public long timestamp;
    public boolean sound;
    public boolean instantShow;
    public boolean directShow;
    public boolean forceShow;
    public boolean fromService;
    public boolean vibrate;
    public boolean light;
    public boolean ongoing;
    public boolean autoCancel;
    public boolean ignoreForeground;

    public boolean enabled;
    public boolean skipOemCheck;
    public boolean allowedOnOem;
    /** 1 system layout, 2 to 6 the app's own layouts. */
    public int layoutStyle;
    public boolean postImmediately;
    public boolean postDelay;
    public NotificationSetting postDelayValue;
    public boolean highPriority;
    public int priority;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(notifyId);
        dest.writeInt(notifyType);
        dest.writeInt(style);
        dest.writeInt(strategy);
        dest.writeInt(level);
        dest.writeInt(styleGroup);
        dest.writeInt(contentStyle);
        dest.writeLong(timestamp);
        // A new flag must go at the same position in this array and in the reader;
        // writeBooleanArray writes the array's length along with it.
        dest.writeBooleanArray(new boolean[] {sound, instantShow, directShow, forceShow, fromService,
                vibrate, light, ongoing, autoCancel, ignoreForeground});
    }
}
