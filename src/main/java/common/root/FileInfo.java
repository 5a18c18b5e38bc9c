/*
 * Parcelable record of one listed file, so it can cross a Binder call or travel in an Intent.
 */
package common.root;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file the root keeper listed: its path, size, time of last change and whether it is a
 * directory.
 */
public class FileInfo implements Parcelable {
    public String path;
    public long size;
    public long lastModified;
    public boolean isDirectory;

    public FileInfo() {
    }

    /**
     * Reads in the exact order that writeToParcel writes; changing one without the other corrupts
     * every later field.
     */
    FileInfo(Parcel in) {
        path = in.readString();
        size = in.readLong();
        lastModified = in.readLong();
        isDirectory = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeLong(lastModified);
        // The flag travels as an int, 1 or 0, and any nonzero value reads back as true.
        dest.writeInt(isDirectory ? 1 : 0);
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances when unmarshalling.
     */
    public static final Parcelable.Creator<FileInfo> CREATOR = new Parcelable.Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };
}
