package com.alterel.util.packages;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 	Wraps PackageManager.getInstalledPackages() so callers always get an ArrayList.
 */
public class PackageLister {
	/**
	 * 	@param flags flags to pass on to PackageManager.getInstalledPackages().
	 * 	@return List of PackageInfo objects, never <pre>null</pre>; an empty list if the query fails.
	 */
	public static List<PackageInfo> listPackages(final PackageManager pm, final int flags) {
		// Any exception from the query is swallowed, so the fallback below also covers a failed
		// call.
		List<PackageInfo> packages = null;
		try {
			packages = pm.getInstalledPackages(flags);
		} catch (Exception e) {
		}
		if (packages == null) {
			return new ArrayList<>();
		}
		// Callers are promised an ArrayList; a list of another type is copied instead of returned
		// directly.
		if (!(packages instanceof ArrayList)) {
			// copy into an ArrayList when the returned list is some other type
			return new ArrayList<>(packages);
		}

		return packages;
	}
}
