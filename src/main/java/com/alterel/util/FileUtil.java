/*
 * Static helpers over the junk-cleaning support classes. They forward cache clearing and logging
 * to AppContextHolder, CacheConfig and Logger2, resolve and create the cache directory, decode
 * bytes as UTF-8, and delete files through either a content-URI deleter or FeatureSwitch. The
 * external storage root is read once, when the class loads, and deleteFile uses it as a path
 * prefix. The remaining methods are native declarations with no Java body.
 */
package com.alterel.util;

import android.os.Build;
import android.os.Environment;

import com.alterel.junk.util.AppContextHolder;
import com.alterel.junk.util.CacheConfig;
import com.alterel.junk.util.ContentUriDeleter;
import com.alterel.junk.util.FeatureSwitch;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class FileUtil {

	/**
	 * Absolute path of the external storage root, set once in the static block and not refreshed
	 * if storage changes later.
	 */
	private static String externalStoragePath;
	
	static {
		externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	public static void clearJunkCache(){
		AppContextHolder.clearJunk();
	}
	
	public static void logMessage(String tag, String msg){
		CacheConfig.getInstance().log(tag, msg);
	}
	
	public static String getCacheDirPath () {
		File file = new File(AppContextHolder.getCacheDir());
		// mkdir creates only the last path segment, so the directory is created only if its parent
		// already exists.
		if (!file.exists()) {
			file.mkdir();
		}
		// Checked again because mkdir can fail. In that case null is returned instead of a path to
		// a directory that does not exist.
		if (!file.exists()) {
			return null;
		}
		return file.getPath();
	}
	public static String bytesToString(byte[] buff){
	    String  content = null;
	    try {
	        // Every Java runtime supports UTF-8, so in practice the catch is not reached and the
	        // decoded string is returned. A null buff is not handled here.
	        content = new String(buff, "UTF-8");
	    } catch (UnsupportedEncodingException e) {
	        e.printStackTrace();
	    }
	    return content;
	}
	
	public static void logJunkMessage(String tag, String msg){
		Logger2.log(tag, msg);
	}

	public static boolean deleteFile(String path) {
		// Only on API 19 and later, and only for paths that do not start with the external storage
		// root string. Any other path returns false without trying a deletion. A null path throws
		// on startsWith.
		if (Build.VERSION.SDK_INT >= 19 && !path.startsWith(externalStoragePath)) {
			File file= new File(path);
			Logger2.log("(M)deleteFile", path);
			try {
				// The result is whatever ContentUriDeleter.delete reports. An IOException is
				// printed and the method then returns false.
				return new ContentUriDeleter(AppContextHolder.getContext().getContentResolver(),file).delete();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public static boolean removeFile(String path) {
		// Deletion is delegated only when FeatureSwitch reports support. Otherwise the file is
		// left alone and false is returned.
		if(FeatureSwitch.getInstance().isSupported()){
			return FeatureSwitch.getInstance().remove(path);
		}
		return false;
	}
	
    public static native ScanResult a(String diskDir, INameFilter iscan,
            long[] sizes);

    public static native void a(String diskDir, int depth,
            IProgressCtrl icb, long[] sizes, List<String> tips);

    public static native boolean a(String diskpath);
    
    public static native boolean a(String diskDir, int depth,
            IProgressCtrl icb, List<String> tips, List<String> filters);  
    
    public static native long b(String diskDir);  
    
    public static native void b(long handle);
    
    public static native void b(String diskDir, int depth,
            IProgressCtrl icb, long[] sizes, List<String> tips, StatReporter reporter);
    
    public static native void b(String diskDir, int flags,
            IProgressCtrl icb, long[] sizes, List<String> tips, StatReporter reporter, 
            ScanFilter filter, boolean fillTime, int maxDepth, long fileSize,
            ScanFileCallback fileCallback);
    
    public static native void b(String diskdir, int depth,
            IProgressCtrl icb, long[] sizes, List<String> tips, StatReporter reporter, 
            boolean useAccessTime, List<String> pkgCacheDirs);
    
    public static native void b(String baseDir, IProgressCtrl iCtrl, 
    		int antVirusRevMask, int cmVirusRevMask, int depth, List<String> removePaths, 
    		List<ScanPath> paths, int maxCount, IPathScanCallback cb, long[] sizes);
    
    public static native void b(String baseDir, IProgressCtrl iCtrl, 
    		long[] sizes, StatReporter statReporter, ScanFilter filter, 
    		boolean useAccessTime, List<String> pkgCacheDirPrefixes);
    
    public static native void b(int[] pids, List<String> tips);
    
    public static native boolean b(String name, int flag);
    
    public static native void c(int[] pids, List<String> items, int page, 
    		int depth, List<String> tips, List<String> keepPaths, List<String> tmpPaths, 
    		List<String> picPath, StatReporter reporter, boolean pic, String pn, 
    		ScanMode mode, List<String> whiteDirs, boolean whiteAppEnabled, boolean whiteStackEnabled);
    
    public static native boolean c(List<String> tips, int flag, 
    		boolean limited, boolean recentPrefer, int level, boolean supportRubbish, 
    		IProgressCtrl iCtrl, long[] sizes, long[] appSizes, List<String> keepPaths, 
    		List<String> keepExts, ScanFilter filter, boolean whiteAppEnabled, boolean whiteStackEnabled);

    public static native long e(String path);
    
    public static native void e(List<String> sizesList, long[] sizes);
    
    public static native void d(boolean debug);

}
