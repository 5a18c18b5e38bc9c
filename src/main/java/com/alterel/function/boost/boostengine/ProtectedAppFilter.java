package com.alterel.function.boost.boostengine;

import android.content.Context;
import android.text.TextUtils;

import com.alterel.util.UpdateHelper;

import java.util.HashSet;
import java.util.Set;

public class ProtectedAppFilter {
	private Set<String> protectedPackages = new HashSet<String>();
	private String protectedPackage = null;

	/**
	 * With skipBackground set and an exclusive package present, only that one package is protected
	 * and the protected set is never loaded.
	 */
	public ProtectedAppFilter(Context context, boolean skipBackground) {
		if (skipBackground) {
			protectedPackage = UpdateHelper.getExclusivePackage(context);
		}
		if (TextUtils.isEmpty(protectedPackage)) {
			protectedPackages = UpdateHelper.getProtectedPackages(context);
			// The security package stays protected only while it is the active package; otherwise
			// it is dropped from the set.
			if (protectedPackages.contains("com.lbe.security")
					&& !"com.lbe.security".equals(UpdateHelper.getInstance()
							.getActivePackage(false))) {
				protectedPackages.remove("com.lbe.security");
			}
		}
	}

	/**
	 * Matches against the exclusive package when there is one, otherwise against the protected
	 * set.
	 */
	public boolean isProtected(String pkg) {
		boolean isProtected = false;
		if (!TextUtils.isEmpty(protectedPackage)) {
			isProtected = protectedPackage.equals(pkg);
		} else {
			isProtected = protectedPackages.contains(pkg);
		}
		return isProtected;
	}
}
