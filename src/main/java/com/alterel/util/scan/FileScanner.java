/*
 * Measures directory trees into a stat vector of total bytes [0], folders [1] and files [2], using
 * the native FileUtil routines when NativeLibLoader loads the library and a recursive Java scan
 * otherwise. Most entry points scan in passes two levels deep: folders found at the depth limit
 * are collected, pushed into a PathBatchQueue and each re-scanned as a new root, with
 * IProgressCtrl.isStop checked between steps. It also lists single directories, finds folders that
 * hold no file and reads modification times. The native wrappers mostly rethrow argument, null and
 * CMFailedException errors, turn a link error into a RuntimeException and drop the rest.
 */
package com.alterel.util.scan;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.alterel.junk.util.PathNormalizer;
import com.alterel.junk.engine.EngineConfig;
import com.alterel.util.CMFailedException;
import com.alterel.util.INameFilter;
import com.alterel.util.IPathScanCallback;
import com.alterel.util.IProgressCtrl;
import com.alterel.util.ScanFileCallback;
import com.alterel.util.ScanFilter;
import com.alterel.util.ScanMode;
import com.alterel.util.ScanPath;
import com.alterel.util.ScanObserver;
import com.alterel.util.loader.NativeLibLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileScanner {

	@Deprecated
	public static void scanTree(File directory, long[] statVector,
			IProgressCtrl progress) {
		// With a null callback this goes through scanDirectory, which counts every file; the
		// four-argument scanTree instead counts only files its callback accepts.
		scanTreeWithCallback(directory, statVector, progress, null);
	}

	@Deprecated
	public static void scanTree(File directory, long[] statVector,
			IProgressCtrl progress, ScanCallback sc) {
		ArrayList<String> paths = new ArrayList<String>();
		// First pass two levels deep; folders at the limit are counted in [1] and added to paths.
		scanDirectoryWithCallback(directory, 2, progress, statVector, paths, sc);
		if (progress != null && progress.isStop()) {
			return;
		}

		PathBatchQueue queue = new PathBatchQueue();
		// Moving paths into the queue and then clearing it lets the same list gather the next
		// pass's deeper folders.
		queue.addBatch(paths);
		paths.clear();
		paths.trimToSize();

		// Drains the queue until it is empty or a stop is requested; each polled folder is scanned
		// two levels deep and its own deeper folders go back into the queue.
		while (!queue.isEmpty()) {

			String path = queue.pollPath();

			// An empty path is skipped with no scan and no decrement.
			if (!TextUtils.isEmpty(path)) {
				scanDirectoryWithCallback(new File(path), 2, progress,
						statVector, paths, sc);
				// A queued folder was counted once when queued and again as the root of this pass,
				// so one count is taken back: for /a/b/c/d the first pass counts a, b and c, this
				// pass counts c and d, giving 5 before and 4 after the decrement.
				statVector[1]--;
				queue.addBatch(paths);
				paths.clear();
				paths.trimToSize();

				if (progress != null && progress.isStop()) {
					return;
				}
			}
		}
	}

	
	@Deprecated
	public static void scanTreeWithCallback(File directory, long[] statVector,
			IProgressCtrl progress, ScanCallback sc) {
		ArrayList<String> paths = new ArrayList<String>();
		
		// Uses scanDirectory, where the callback only hears paths and every file is counted.
		scanDirectory(directory, 2, progress, statVector, paths, sc);
		if (progress != null && progress.isStop()) {
			return;
		}

		PathBatchQueue queue = new PathBatchQueue();
		queue.addBatch(paths);
		paths.clear();
		paths.trimToSize();

		while (!queue.isEmpty()) {

			String path = queue.pollPath();

			if (!TextUtils.isEmpty(path)) {
				scanDirectory(new File(path), 2, progress, statVector, paths,
						sc);
				// Same compensation as in scanTree for the folder counted twice.
				statVector[1]--;
				queue.addBatch(paths);
				paths.clear();
				paths.trimToSize();

				if (progress != null && progress.isStop()) {
					return;
				}
			}
		}

	}

	/**
	 * Java implementation of the directory scan.
	 * Directories deeper than scanDepth are added to paths for a later pass.
	 * 
	 * @param path
	 * @param scanDepth
	 * @param progress
	 * @param statVector total size, directory count and file count
	 * @param paths
	 * @param sc
	 */

	@Deprecated
	public static void scanDirectory(File path, final int scanDepth,
			IProgressCtrl progress, long[] statVector, List<String> paths,
			ScanCallback sc) {
		// Requires a stat vector of at least three slots; a missing path or a shorter vector
		// leaves it unchanged.
		if (path == null || !path.exists() || statVector.length < 3)
			return;

		if (scanDepth < 0)
			return;

		if (progress != null && progress.isStop()) {
			return;
		}

		if (sc != null) {
			// The callback hears every visited path, folders and files alike, before it is
			// counted.
			sc.onPath(path.getAbsolutePath());
		}

		String filename;
		if (path.isDirectory()) {
			// A folder is counted even at depth 0, where it is only queued, which is why the pass
			// loops decrement [1].
			statVector[1]++;
			if (scanDepth > 0) {
				// Listing goes through listDirectory, so it is native when the library is loaded.
				FileNameList result = listDirectory(path.getPath());
				int dirCnt = 0;
				if (result != null) {
					try {
						final int size = result.size();
						for (int i = 0; i < size; i++) {

							if (progress != null && progress.isStop()) {
								return;
							}

							filename = result.get(i);

							File f = new File(
									PathNormalizer.addSlash(path.getPath())
											+ filename);
							// Names are partitioned in place: folder names slide to the front
							// slots while files are scanned at once and their slots nulled, so
							// [f1, d1, f2, d2] becomes [d1, d2, null, null] with dirCnt 2, and all
							// files of a folder are counted before any subfolder is entered.
							if (f.isDirectory()) {
								if (dirCnt != i) {
									result.set(dirCnt, filename);
									result.set(i, null);
								}
								dirCnt++;
							} else {
								// A file never queues anything, so no paths list is passed.
								scanDirectory(f, scanDepth - 1, progress,
										statVector, null, sc);
								result.set(i, null);
							}
						}
						if (dirCnt > 0) {
							// Truncating to dirCnt leaves only the folder names for the second
							// loop.
							result.truncate(dirCnt);
							for (int j = 0; j < dirCnt; j++) {

								if (progress != null && progress.isStop())
									return;

								File f = new File(
										PathNormalizer
												.addSlash(path
														.getPath())
												+ result.get(j));
								scanDirectory(f, scanDepth - 1, progress,
										statVector, paths, sc);
								result.set(j, null);
							}
						}
					} finally {
						// The listing is released even when a stop request returns early from
						// inside the loops.
						result.release();
					}
				}
			} else {
				// Reached at depth 0: the folder was counted above but is not listed, and its path
				// is saved only when a list is given.
				if (paths != null) {
					paths.add(path.getPath());
				}
			}
		} else if (path.isFile()) {
			// Anything that exists but is neither a file nor a folder is not counted.
			statVector[2]++;
			statVector[0] += path.length();
		}
	}

	@Deprecated
	public static void scanDirectoryWithCallback(File path, final int scanDepth,
			IProgressCtrl progress, long[] statVector, List<String> paths,
			ScanCallback sc) {
		if (path == null || !path.exists() || statVector.length < 3)
			return;

		if (scanDepth < 0)
			return;

		if (progress != null && progress.isStop()) {
			return;
		}

		if (sc != null) {
			sc.onPath(path.getAbsolutePath());
		}

		String filename;
		if (path.isDirectory()) {
			statVector[1]++;
			if (scanDepth > 0) {
				// Same walk as scanDirectory, but the listing is filtered through the callback's
				// name filter.
				FileNameList result = listDirectory(path.getPath(), sc);
				int dirCnt = 0;
				if (result != null) {
					try {
						final int size = result.size();
						for (int i = 0; i < size; i++) {

							if (progress != null && progress.isStop()) {
								return;
							}

							filename = result.get(i);

							File f = new File(
									PathNormalizer.addSlash(path.getPath())
											+ filename);
							if (f.isDirectory()) {
								if (dirCnt != i) {
									result.set(dirCnt, filename);
									result.set(i, null);
								}
								dirCnt++;
							} else {
								scanDirectoryWithCallback(f, scanDepth - 1,
										progress, statVector, null, sc);
								result.set(i, null);
							}
						}
						if (dirCnt > 0) {
							result.truncate(dirCnt);
							for (int j = 0; j < dirCnt; j++) {

								if (progress != null && progress.isStop())
									return;

								File f = new File(
										PathNormalizer
												.addSlash(path
														.getPath())
												+ result.get(j));
								scanDirectoryWithCallback(f, scanDepth - 1,
										progress, statVector, paths, sc);
								result.set(j, null);
							}
						}
					} finally {
						result.release();
					}
				}
			} else {
				if (paths != null) {
					paths.add(path.getPath());
				}
			}
		} else if (path.isFile()) {

			final String absoluteName = path.getPath();
			long fileSize = path.length();
			long fileTime = path.lastModified();
			if (sc != null) {
				// onFileStat is told of every file, accepted or not.
				sc.onFileStat(absoluteName, fileSize, fileTime);
			}

			// only files accepted by the callback are counted
			if (sc != null && sc.acceptFile(absoluteName, fileTime)) {
				// With a null callback no file is counted in [0] or [2], while folders are still
				// counted in [1].
				statVector[2]++;
				statVector[0] += path.length();
			}
		}
	}

	/**
	 * Native scan of one directory; deeper directories are added to RExcludePaths.
	 */
	public static void scanPathNative(String directory, final int scanDepth,
			IProgressCtrl progress, long[] results,
			List<String> RExcludePaths, ScanObserver sc,
			boolean bMcfilter, List<String> PExcludePaths) {
		// Argument, null and CMFailedException errors reach the caller, a link error becomes a
		// RuntimeException, and any other exception is dropped, leaving results as the native call
		// left them.
		try {
			// The observer is wrapped in an ObserverStatReporter only when given; null is passed
			// otherwise.
			com.alterel.util.FileUtil.b(directory, scanDepth,
					progress, results, RExcludePaths, (sc == null ? null : new ObserverStatReporter(sc)),
							bMcfilter, PExcludePaths);
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (NullPointerException e) {
			throw e;
		} catch (CMFailedException e) {
			throw e;
		} catch (UnsatisfiedLinkError e) {
			throwNativeError();
		} catch (Exception e) {
		}
	}

	/**
	 * Always throws an unchecked RuntimeException, used to report that a native method could not
	 * be linked.
	 */
	private static void throwNativeError() {
		throw new RuntimeException("");
	}
	
	public static void scanPath(String up, long[] results, IProgressCtrl progress) {
		// No observer and no excluded paths.
		scanPath(up, results, progress, null, null);
	}

	public static void scanPath(String up, long[] results,
			IProgressCtrl progress, ScanObserver sc, List<String> PExcludePaths) {
		// Delegates with bMcfilter false.
		scanPath(up, results, progress, sc, false, PExcludePaths);
	}

	/**
	 * Uses the native scanner when the library is loaded, else the Java scan.
	 */
	private static void scanPath(String up, long[] results,
			IProgressCtrl progress, ScanObserver sc, boolean bMcfilter,
			List<String> PExcludePaths) {
		// Without the library the Java scan runs with the observer wrapped as a callback, so only
		// files that callback accepts are counted.
		if (!NativeLibLoader.loadLibrary()) {
			scanTree(new File(up), results, progress,
					new ObserverScanCallback(sc));
		} else {

			ArrayList<String> paths = new ArrayList<String>();
			
			// First native pass two levels deep; deeper folders come back in paths.
			scanPathNative(up, 2, progress, results, paths, sc, bMcfilter,
					PExcludePaths);

			if (progress != null && progress.isStop()) {
				return;
			}

			PathBatchQueue queue = new PathBatchQueue();
			queue.addBatch(paths);
			paths.clear();
			paths.trimToSize();

			while (!queue.isEmpty()) {

				String path = queue.pollPath();

				if (!TextUtils.isEmpty(path)) {
					scanPathNative(path, 2, progress, results, paths, sc,
							bMcfilter, PExcludePaths);
					// Same folder-count compensation as the Java pass loop, one per queued path
					// re-scanned.
					results[1]--;
					queue.addBatch(paths);
					paths.clear();
					paths.trimToSize();

					if (progress != null && progress.isStop()) {
						return;
					}
				}
			}
		}
	}
	
	/**
	 * Scans several directories; returns true if any native pass returned true.
	 */
	public static boolean scanPaths(List<String> keySearch, boolean has_TPAINT,
			boolean hasY, boolean hasAlbum, int scanDepth, long[] results,
			long[] modifiedPDateList, IProgressCtrl progress,
			List<String> paths, ScanObserver sc, boolean bMcfilter) {
		
		boolean bException = false;
		// Without the library each key path is walked fully by the Java scan, counting every file
		// into the same results; the observer, paths and date list go unused and false is
		// returned.
		if (!NativeLibLoader.loadLibrary()) {
			for (String path : keySearch) {
				scanTree(new File(path), results, progress);
			}
		} else {

			ArrayList<String> pathList = new ArrayList<String>();
			bException = scanPathsNative(keySearch, 2, hasY, hasAlbum, scanDepth, has_TPAINT,
					progress, results, modifiedPDateList, pathList, paths, sc,
					false, bMcfilter);

			if (progress != null && progress.isStop()) {
				return bException;
			}

			PathBatchQueue queue = new PathBatchQueue();
			queue.addBatch(pathList);
			pathList.clear();
			pathList.trimToSize();

			while (!queue.isEmpty()) {

				// Each queued folder gets its own one-element key list for its native pass.
				List<String> pathSearch = new ArrayList<String>();

				String path = queue.pollPath();

				if (!TextUtils.isEmpty(path)) {
					pathSearch.add(path);
					// The native call sits on the left of || so it runs on every pass, even after
					// an earlier pass returned true.
					bException = scanPathsNative(pathSearch, 2, hasY, hasAlbum,
							scanDepth, has_TPAINT, progress, results,
							modifiedPDateList, pathList, paths, sc, false,
							bMcfilter) || bException;
					// As in the other pass loops, one folder count is taken back per re-scanned
					// path.
					results[1]--;
					queue.addBatch(pathList);
					pathList.clear();
					pathList.trimToSize();

					if (progress != null && progress.isStop()) {
						return bException;
					}
				}
			}
		}

		return bException;
	}

	public static boolean scanPathsNative(List<String> keySearch,
			int scanDepth, boolean has_TPAINT, boolean hasY, final int levels,
			boolean hasAlbum, IProgressCtrl progress, long[] statVector,
			long[] mItemSkippedNotify, List<String> RExcludePaths,
			List<String> PExcludePaths, ScanObserver sc, boolean bMcfilter,
			boolean bMultiFilterColson) {
		// Returns the native result, or false when a non-rethrown exception is dropped; the
		// observer is always wrapped in a ScanFilter, even when null.
		try {
			return com.alterel.util.FileUtil.c(
					keySearch, scanDepth, has_TPAINT,
					hasY, levels, hasAlbum,
					progress, statVector, mItemSkippedNotify,
					RExcludePaths, PExcludePaths, new ScanFilter(sc),
							bMcfilter, bMultiFilterColson);
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (NullPointerException e) {
			throw e;
		} catch (CMFailedException e) {
			throw e;
		} catch (UnsatisfiedLinkError e) {
			throwNativeError();
		} catch (Exception e) {
		}

		return false;
	}

	public static void scanPathNativeBasic(String directory, final int scanDepth,
			IProgressCtrl progress, long[] results, List<String> sc) {
		// Unlike the other native wrappers, a link error is not caught here and reaches the caller
		// unchanged; sc is the list that receives the folders at the depth limit.
		try {
			com.alterel.util.FileUtil.a(directory, scanDepth,
					progress, results, sc);
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (NullPointerException e) {
			throw e;
		} catch (CMFailedException e) {
			throw e;
		} catch (Exception e) {
		}
	}

	public static void scanPathNoCallback(String up, long[] results, IProgressCtrl progress) {
		scanPathWithCallback(up, results, progress, null);
	}

	public static void scanPathWithCallback(String up, long[] results, IProgressCtrl ctrl, ScanCallback sc) {
		// The callback is used only by the Java fallback, which hands it to scanDirectory for path
		// reports while counting every file; the native passes ignore it.
		if (!NativeLibLoader.loadLibrary()) {
			scanTreeWithCallback(new File(up), results, ctrl, sc);
		} else {

			ArrayList<String> paths = new ArrayList<String>();
			
			scanPathNativeBasic(up, 2, ctrl, results, paths);

			if (ctrl != null && ctrl.isStop()) {
				return;
			}

			PathBatchQueue queue = new PathBatchQueue();
			queue.addBatch(paths);
			paths.clear();
			paths.trimToSize();

			while (!queue.isEmpty()) {

				String path = queue.pollPath();

				if (!TextUtils.isEmpty(path)) {
					scanPathNativeBasic(path, 2, ctrl, results, paths);
					results[1]--;
					queue.addBatch(paths);
					paths.clear();
					paths.trimToSize();

					if (ctrl != null && ctrl.isStop()) {
						return;
					}
				}
			}
		}
	}

	/**
	 * Runs the native check; returns false when the library is not loaded.
	 */
	public static boolean scanPathChecked(String path,
			final int depth, IProgressCtrl progress,
			List<String> PExcludePaths, List<String> RExcludePaths) {
		boolean result = false;
		// Argument errors are not rethrown here; like other exceptions besides null and
		// CMFailedException they are dropped, and false is returned.
		if (NativeLibLoader.loadLibrary()) {
			// libKcmUtil.so没有加载完成不能调用
			try {
				result = com.alterel.util.FileUtil.a(path, depth,
						progress, PExcludePaths, RExcludePaths);
			} catch (NullPointerException e) {
				throw e;
			} catch (CMFailedException e) {
				throw e;
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Lists the entries of a directory.
	 * @param directory
	 * @return null if the directory cannot be listed
	 */
	public static FileSearchResult listDirectory(String directory) {
		return listDirectory(directory, (INameFilter) null, (long[])null);
	}

	/**
	 * Lists the entries of a directory, filtered through the callback.
	 * @param directory
	 * @param sc
	 * @return null if the directory cannot be listed
	 */
	public static FileSearchResult listDirectory(String directory,
			ScanCallback sc) {
		// The callback is adapted to a name filter even when it is null.
		return listDirectory(directory, new ScanCallbackNameFilter(sc), null);
	}
	
	/**
	 * Lists the entries of a directory that pass the filter.
	 * @param directory
	 * @param filter may be null
	 * @return null if the directory cannot be listed
	 */
	public static FileSearchResult listDirectory(String directory,
			INameFilter filter) {
		return listDirectory(directory, filter, null);
	}

	/*
	 * Uses the native listing when the library is loaded, else File.list().
	 */
	public static FileSearchResult listDirectory(String directory,
			INameFilter filter, long[] filterEncount) {
		FileSearchResult ret = null;
		if (NativeLibLoader.loadLibrary()) {
			// The filter and filterEncount go to the native listing; a null result means the
			// directory could not be listed.
			com.alterel.util.ScanResult result = com.alterel.util.FileUtil.a(
					directory, filter, filterEncount);
			if (result != null) {
				ret = new NativeFolderListing(result);
			}

		} else if (filter == null) {
			// File.list returns null when the path is not a directory or cannot be read, giving a
			// null listing; filterEncount is not used on the Java side.
			String[] files = new File(directory).list();
			if (files != null) {
				ret = new JavaFolderListing(directory, files);
			}
		} else {
			String[] list = new File(directory)
					.list(new NameFilterAdapter(filter));
			if (list != null) {
				ret = new JavaFolderListing(directory, list);
			}
		}

		return ret;
	}

	/**
	 * @param absPath
	 * @return the entries as File objects, or null if the directory cannot be listed
	 */
	@Deprecated
    public static File[] listFiles(String absPath) {
        FileNameList result = listDirectory(absPath);
        try {
            // A null listing gives a null array; the listing is released after conversion whether
            // or not conversion throws.
            return toFileArray(absPath, result);
        } finally {
            if (result != null)
                result.release();
        }
    }
	
	 /**
     * {@link #listFiles}
     */
    private static File[] toFileArray(String path, FileNameList itemList) {
        File[] contents = null;
        if (path != null && itemList != null) {
            final int size = itemList.size();
            contents = new File[size];
            for (int i = 0; i < size; i++) {
                // Each entry is resolved against path, so the Files carry full paths.
                contents[i] = new File(path, itemList.get(i));
            }
        }
        return contents;
    }

	public static void scanPathFull(String directory, IProgressCtrl progress,
			int fileMinSize, int dirMinSize, int fileMaxSize,
			List<String> filterDirectory, List<ScanPath> grouplist,
			int showHidden, IPathScanCallback sc, long[] results) {
		if (NativeLibLoader.loadLibrary()) {

			// Every failure, link errors included, is dropped, and nothing runs without the
			// library, so results may be left untouched.
			try {
				com.alterel.util.FileUtil.b(directory, progress,
						fileMinSize, dirMinSize, fileMaxSize, filterDirectory,
						grouplist, showHidden, sc, results);
			} catch (UnsatisfiedLinkError wrong) {
			} catch (Exception wrong) {
			}
		}
	}

	/**
	 * A filterType of 65535 is passed on as 0.
	 * 
	 * @return true if the native scan ran, false if the library is not loaded or the scan failed
	 */
	public static boolean scanIndexed(int[] sources, List<String> rootDirs,
			int pageIndex, int filterType, List<String> encountFiles, List<String> taskFiles, List<String> whiteListItems,
			List<String> whiteDirectoryList, ScanObserver sc,
			boolean sysPlugins, String lang, EngineConfig results, List<String> restoreCleanList, boolean newCreatePath) {
		int img = filterType;
		// Example: filterType 65535 reaches the native scan as 0; any other value, 0 included,
		// passes as given.
		if (img == 65535) {
			img = 0;
		}
		try {
			if (NativeLibLoader.loadLibrary()) {
				com.alterel.util.FileUtil.c(sources,
				    rootDirs, pageIndex, img, encountFiles, taskFiles, whiteListItems,
                    whiteDirectoryList, (sc == null ? null : new ObserverStatReporter(sc)),
                            sysPlugins, lang, new ScanMode(results), restoreCleanList, newCreatePath, false);
				// true is reached only after the native call returns normally; a dropped exception
				// is printed and gives false.
				return true;
			}
		} catch (IllegalArgumentException e) {
			throw e;

		} catch (NullPointerException e) {
			throw e;
		} catch (UnsatisfiedLinkError wrong) {
			throwNativeError();
		} catch (Exception wrong) {
			wrong.printStackTrace();
		}

		return false;
	}
	
	/**
	 * Uses the native filtered scan when the library is loaded, else the Java scan.
	 */
	public static void scanPathWithFilter(String directory, long[] results, IProgressCtrl progress, ScanObserver sc,
			boolean bMcfilter, int filterMode, long sizefilter, ScanFileCallback filterControler) {
		// Without the library, filterMode, sizefilter and filterControler are not applied; the
		// Java scan counts only files the wrapped observer accepts.
		if (!NativeLibLoader.loadLibrary()) {
			scanTree(new File(directory), results, progress,
					new ObserverScanCallback(sc));
		} else {
			ArrayList<String> paths = new ArrayList<String>();
			
			// Passes of depth 2 as in scanPath, with deeper folders collected in paths.
			scanPathNativeFiltered(directory, 2, progress, results, paths, sc,
					bMcfilter, filterMode, sizefilter, filterControler);

			if (progress != null && progress.isStop()) {
				return;
			}
			
			PathBatchQueue queue = new PathBatchQueue();
			queue.addBatch(paths);
			paths.clear();
			paths.trimToSize();

			while (!queue.isEmpty()) {

				String path = queue.pollPath();

				if (!TextUtils.isEmpty(path)) {
					scanPathNativeFiltered(path, 2, progress, results, paths,
							sc, bMcfilter, filterMode, sizefilter,
							filterControler);
					// Takes back the double count of the re-scanned folder.
					results[1]--;
					queue.addBatch(paths);
					paths.clear();
					paths.trimToSize();

					if (progress != null && progress.isStop()) {
						return;
					}
				}
			}
		}
	}
	
	public static void scanPathNativeFiltered(String directory, final int scanDepth,
			IProgressCtrl progress, long[] results, List<String> sc,
			ScanObserver pp, boolean sysFsCache, int filterType,
			long filterFlag, ScanFileCallback filterControler) {
	
		try {
			// Here sc is the list for folders at the depth limit and pp the observer, which is
			// wrapped both as stat reporter and as filter, or passed as null twice.
			com.alterel.util.FileUtil.b(directory,
					scanDepth, progress, results, sc,
					(pp == null ? null : new ObserverStatReporter(pp)),
					(pp == null ? null : new ScanFilter(pp)), sysFsCache, filterType, filterFlag,
							filterControler);
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (NullPointerException e) {
			throw e;
		} catch (CMFailedException e) {
			throw e;
		} catch (UnsatisfiedLinkError e) {
			throwNativeError();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Scans the whole tree natively in one call, or with the Java scan when the library is not loaded.
	 * 
	 * @see #scanPathWithCallback(String, long[], IProgressCtrl, ScanCallback)
	 */
	public static void scanPathWithListener(String up, IProgressCtrl progress, long[] results, ScanObserver returnResult, 
			boolean newCreatePath, List<String> encountFiles) {
		if (!NativeLibLoader.loadLibrary()) {
			scanTree(new File(up), results, progress,
					new ObserverScanCallback(returnResult));
		} else {
			try {
				// The native branch scans the whole tree in one call, with no depth passes or
				// queue, so no folder count is taken back.
				com.alterel.util.FileUtil.b(
						up, progress, results, (returnResult == null ? null : new ObserverStatReporter(returnResult)),
								(returnResult == null ? null : new ScanFilter(returnResult)), newCreatePath, encountFiles);
			} catch (IllegalArgumentException e) {
				throw e;
			} catch (NullPointerException e) {
				throw e;
			} catch (CMFailedException e) {
				throw e;
			} catch (UnsatisfiedLinkError e) {
				throwNativeError();
			} catch (Exception e) {
			}
		}
	}

    public static void freeNativeBuffer(long ps) {
        // Does nothing without the library; link errors are dropped silently and other exceptions
        // printed.
        if (NativeLibLoader.loadLibrary()) {
            try {
                com.alterel.util.FileUtil.b(ps);
            } catch (UnsatisfiedLinkError wrong) {
            } catch (Exception wrong) {
                wrong.printStackTrace();
            }
        }
    }

	/**
	 * Static, so one value holds for the whole process; starts at 0.
	 */
	private static long sparseFileLimitSize = 0;

	/**
	 * Files above this size are checked by the native scanner for being sparse; 0 checks none.
	 */
	public static void setSparseFileLimitSize(long size) {
		sparseFileLimitSize = size;
	}

	public static long getSparseFileLimitSize() {
		return sparseFileLimitSize;
	}

	/**
	 * Sizes the folder's whole tree into stat: [0] bytes, [1] folders, [2] files (as many slots as
	 * stat has).
	 */
	public static void calcSize(String path, long[] stat, IProgressCtrl progress) {
		// A fresh vector is filled and copied, so stat's earlier contents are overwritten, not
		// added to; a stat of two slots gets bytes and folders but no file count.
		long[] sizes = new long[3];
		// scanTree with no callback counts every file.
		scanTree(new File(path), sizes, progress);
		System.arraycopy(sizes, 0, stat, 0, Math.min(stat.length, sizes.length));
	}

	/**
	 * Sizes the folder down to depth levels into stat as above; the folders below that depth go
	 * into deeper when it is given.
	 */
	public static void calcSize(String path, int depth, IProgressCtrl progress, long[] stat, List<String> deeper) {
		long[] sizes = new long[3];
		List<String> paths = deeper != null ? deeper : new ArrayList<String>();
		// One pass only: the folders at the depth limit are counted in [1] and listed but not
		// scanned, and a throwaway list takes them when deeper is null.
		scanDirectory(new File(path), depth, progress, sizes, paths, null);
		System.arraycopy(sizes, 0, stat, 0, Math.min(stat.length, sizes.length));
	}

	/**
	 * Finds the folders below folder, down to depth levels, that hold no file at all; only the
	 * topmost of nested empty folders is listed. Folders at the depth limit go into folderQueue for
	 * a later pass.
	 */
	public static void findEmptyFolders(String folder, int depth, IProgressCtrl progress,
			List<String> emptyFolders, List<String> folderQueue) {
		// Lists with File.listFiles directly, never the native listing; an unreadable folder adds
		// nothing, and folder itself is never reported, only folders below it.
		File[] children = new File(folder).listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (progress != null && progress.isStop()) {
				return;
			}
			if (child.isDirectory()) {
				List<String> found = new ArrayList<String>();
				// Each child folder is checked one level shallower, so depth 1 checks the children
				// themselves and queues their subfolders.
				if (isEmptyTree(child, depth - 1, progress, found, folderQueue)) {
					emptyFolders.add(child.getPath());
				} else {
					emptyFolders.addAll(found);
				}
			}
		}
	}

	/**
	 * Whether dir holds no file; when it holds some, the topmost empty folders inside it go into
	 * emptyFolders.
	 */
	private static boolean isEmptyTree(File dir, int depth, IProgressCtrl progress,
			List<String> emptyFolders, List<String> folderQueue) {
		File[] children = dir.listFiles();
		if (children == null) {
			// An unreadable folder counts as holding something, so neither it nor its parents are
			// reported as empty.
			return false;
		}
		boolean empty = true;
		List<String> inner = new ArrayList<String>();
		for (File child : children) {
			if (progress != null && progress.isStop()) {
				// A stop returns false before inner is added, so findings from this folder are
				// dropped.
				return false;
			}
			if (!child.isDirectory()) {
				empty = false;
			} else if (depth <= 0) {
				folderQueue.add(child.getPath());
				empty = false;
			} else {
				List<String> found = new ArrayList<String>();
				if (isEmptyTree(child, depth - 1, progress, found, folderQueue)) {
					inner.add(child.getPath());
				} else {
					inner.addAll(found);
					empty = false;
				}
			}
		}
		// Inner empty folders are reported only when this folder holds something; otherwise the
		// caller reports this folder instead. Example: A holding an empty B and a file lists B,
		// while A holding only an empty B returns true and A is listed.
		if (!empty) {
			emptyFolders.addAll(inner);
		}
		return empty;
	}

	public static long getTotalSize(String directory) {
		long ret;
		// The Java fallback sums only files the CountAllScanCallback accepts; the native branch
		// returns the total in one call.
		if (!NativeLibLoader.loadLibrary()) {
			long[] size = new long[3];
			scanTree(new File(directory), size, null,
					new CountAllScanCallback());
			ret = size[0];
		} else {
			ret = com.alterel.util.FileUtil.e(directory);
		}
		return ret;
	}

	public static void readModifiedTimes(List<String> result, long[] data) {
		if (!NativeLibLoader.loadLibrary()) {
			// data needs at least result.size() slots; File.lastModified gives milliseconds, or 0
			// for a missing file.
			for (int i = 0; i < result.size(); i++) {
				data[i] = new File(result.get(i)).lastModified();
			}
		} else {
			//native return time as seconds, we need convert it into milliseconds.
			com.alterel.util.FileUtil.e(result, data);
			for (int i = 0; i < result.size(); i++) {
				// Only positive values are scaled, so 0 or negative values pass through unchanged:
				// 5 becomes 5000.
				if (data[i] > 0) {
					data[i] = data[i]*1000L;
				}
			}
		}
	}

    /**
     * Returns the first copy entries of src.
     */
    @SuppressLint("NewApi")
    static String[] copyPrefix(String[] src, int copy) {
        // The assert runs only when assertions are enabled, so callers must pass src longer than
        // copy; the result holds exactly copy entries.
        assert (src.length > copy);

		String[] ret;
        // Arrays.copyOf needs API level 9 or higher, hence the manual copy for older releases.
        if (Build.VERSION.SDK_INT > 8) {
            ret = Arrays.copyOf(src, copy);
        } else {
			ret = new String[copy];
            for (int i = 0; i < copy; i++) {
                ret[i] = src[i];
            }
        }
        return ret;
    }
}
