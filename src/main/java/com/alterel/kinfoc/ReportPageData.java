/*
 * ReportSender uses the activity before the fragment and sends restored as 1 when bundle is set;
 * with neither page set, nothing is sent.
 */
package com.alterel.kinfoc;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A page shown: the activity (with its saved state) or the fragment.
 */
class ReportPageData {
	public Activity activity = null;
	public Bundle bundle = null;
	public Fragment fragment = null;
}
