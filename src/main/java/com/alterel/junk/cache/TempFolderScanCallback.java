/*
 * Collects every scanned file, whatever its category, into the single temp-folder entry of a
 * JunkGroup. The first file creates the BigFileFolder under the group's lock and labels it from
 * the group's name resource and description. Each file then adds its path, its size and a count of
 * one under the folder's lock, so concurrent callbacks neither create two folders nor lose totals.
 */
package com.alterel.junk.cache;

import com.alterel.junk.bean.BigFileFolder;
import com.alterel.junk.engine.IJunkRequest;
import com.alterel.util.IPathScanCallback;

class TempFolderScanCallback implements IPathScanCallback {
	final JunkScanner owner;
	final JunkGroup group;
	TempFolderScanCallback(JunkScanner js, JunkGroup jg) {
		owner = js;
		group = jg;
	}
	
	@Override
	public void onFile(String filepath, long size, int category,
			long tmpFileCount, long logFileCount, long obsoleteApkCount,
			long emptyFolderCount) {
		addTempFile(filepath, size, category);
	}
	
	private void addTempFile(String filepath, long size, int category) {
		synchronized (group) {
			if (group.folder == null) {
				group.folder = new BigFileFolder(IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER);
				group.folder.setCheck(true);
				group.folder.setCategory(1);
				group.folder.setScanType(1);
				if (!group.folder.isCheck()) {
					group.folder
							.setScanType(2);
					group.folder
							.setJunkInfoType(IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER_ADV);
				}

				// Copies the group's ignore flag onto the folder.
				if (group.ignore)
					group.folder.setIgnore(true);

				String caption = owner.context
						.getResources().getString(group.nameResId);
				group.folder.setLabel(caption);
				group.folder.setDisplayName(caption);
				group.folder.setDescription(group.desc);
				group.folder.setSubDescription(group.desc);
			}
		}
		
		// The folder is never null here, because the block above creates it on first use.
		synchronized (group.folder) {
			group.folder.addPath(filepath);
			group.folder.setSize(group.folder.getSize() + size);
			group.folder.setFileCount(group.folder.getFileCount() + 1);
		}
	}
}
