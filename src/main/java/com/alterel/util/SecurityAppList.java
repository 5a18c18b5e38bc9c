/*
 * Holds a fixed list of package names, filled in a static initializer. isAnySecurityAppInstalled
 * checks each name through PackageUtils.isInstalled and stops at the first hit. getWhiteList
 * returns the live list, so changes made by callers alter the check.
 */
package com.alterel.util;

import java.util.ArrayList;
import java.util.List;

public class SecurityAppList {

	public static List<String> getWhiteList() {
		return whiteList;
	}

	private static List<String> whiteList = new ArrayList<String>();
	
	static {
		whiteList.add("com.alterel.mguard");
		whiteList.add("com.alterel.mguard_cn");
		whiteList.add("com.ijinshan.duba");
		whiteList.add("com.alterel.security");
		whiteList.add("com.alterel.mguard.pad.hd");
		whiteList.add("com.alterel.mguard_cn.pad.hd");
	}
	
	public static boolean isAnySecurityAppInstalled() {
		boolean isInstalled = false;
		for (String pkg : whiteList) {
			if(PackageUtils.isInstalled(pkg))
			{
				isInstalled = true;
				break;
			}
		}
		return isInstalled;
	}
}
