/*
 * Reports each onStart to InfocReporter, and returns the activity as context when attached, else
 * the application instance.
 */
package com.alterel.basecomponent;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;

import com.alterel.kinfoc.InfocReporter;
import com.ixvatra.security.core.MoSecurityApplication;

/**
 * Base of the app's fragments: reports the page when it starts and gives the context and
 * resources also while the fragment is not attached.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onStart() {
        super.onStart();
        InfocReporter.getInstance().reportFragment(this);
    }

    public Context getContext() {
        Context context = getActivity();
        // getActivity is null before attach and after detach; the application instance stands in,
        // so getAppResources still works then.
        return context != null ? context : MoSecurityApplication.getInstance();
    }

    public Resources getAppResources() {
        return getContext().getResources();
    }
}
