/*
 * Wraps a native decompression routine from the "lzma" library, loaded when the class initialises;
 * null arguments return 1001, and any Throwable from the native call returns 1002.
 */
package com.welsaro;

import com.ixvatra.security.support.NativeLibLoader;

public class UnLzma {
	static {
		NativeLibLoader.getInstance().loadSecondLibrary("lzma");
		NativeLibLoader.getInstance().isSecondLoaded();
	}
    public int decompress(String arcfile, String Dest) {
		int nRet = 1001;
		if(arcfile==null||Dest==null)
		{
			return nRet;
		}
		nRet = 1002;
		try {
			nRet = unLzma(arcfile,Dest);
		} catch (Throwable e) {
		}
		return nRet;
	}
	private native int unLzma(String arcfile, String Dest);
}
