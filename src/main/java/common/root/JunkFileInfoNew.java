/*
 * Parcelable result for one junk path: its size and its file and folder counts.
 */
package common.root;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the root keeper found under a junk path: total size and the number of files and folders.
 */
public class JunkFileInfoNew implements Parcelable {
    /**
     * Android looks up the CREATOR field by name when unmarshalling.
     */
    public static final Parcelable.Creator CREATOR = new JunkFileInfoNewCreator();

    public String path;
    public long size;
    public int fileCount;
    public int folderCount;

    public JunkFileInfoNew() {
    }

    /**
     * Field order must match writeToParcel exactly: path, size, file count, folder count.
     */
    JunkFileInfoNew(Parcel in) {
        path = in.readString();
        size = in.readLong();
        fileCount = in.readInt();
        folderCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeInt(fileCount);
        dest.writeInt(folderCount);
    }
}
