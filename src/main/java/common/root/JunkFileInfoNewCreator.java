/*
 * Rebuilds JunkFileInfoNew objects from a Parcel through that class's Parcel constructor, and the
 * untyped Creator methods delegate to typed helpers.
 */
package common.root;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <em>描述：</em><br>
 * JunkFileInfoNew用于数据传输的创建类
 */
final class JunkFileInfoNewCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		// The runtime type is JunkFileInfoNew[], so callers can cast the result to that type.
		return newInfoArray(size);
	}

	public JunkFileInfoNew readInfo(Parcel in) {
		return new JunkFileInfoNew(in);
	}

	public JunkFileInfoNew[] newInfoArray(int size) {
		return new JunkFileInfoNew[size];
	}

}
