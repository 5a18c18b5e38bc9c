/*
 * Checks that the white list and the preferences can be reached through the app's content
 * providers. The first test adds a process with WhiteListHelper and queries the common database
 * table through the resolver. The second test writes through ConfigProvider's static setters and
 * reads back through both the provider and AlteRelPrefs.
 */
package com.alterel.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import com.alterel.boost.powerengine.depsdefaultimpl.helper.WhiteListHelper;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.boost.engine.WhiteConfig;
import com.alterel.prefs.AlteRelPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's providers answer through the content resolver at the authorities the manifest gives.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theIgnoreListLivesInTheCommonDatabaseBehindTheProvider() {
        ProcessModel model = new ProcessModel();
        model.setPkgName("com.example.kept");
        model.setAppName("Kept");
        WhiteConfig config = new WhiteConfig(false);
        // Removing first clears any entry left by an earlier run, so the add that follows reports
        // true.
        WhiteListHelper.removeFromWhiteList(model, config);

        assertTrue(WhiteListHelper.addToWhiteList(model, config));

        // The selection matches the package name exactly, so a count of one shows the add reached
        // the provider's table.
        Cursor c = app.getContentResolver().query(
                Uri.parse("content://com.alterel.lite_cn.provider.database_lite/common/process_white_list"),
                new String[] {"process_name"}, "process_name = ?", new String[] {"com.example.kept"}, null);
        try {
            assertEquals(1, c.getCount());
        } finally {
            c.close();
        }
        assertTrue(WhiteListHelper.removeFromWhiteList(model, config));
        assertFalse(WhiteListHelper.isInWhiteList("com.example.kept", config));
    }

    @Test
    public void otherProcessesReadAndWriteThePreferencesThroughTheConfigProvider() {
        ConfigProvider.putString("provider_test_text", "written");
        // A value past the int range checks that the long is stored and returned whole.
        ConfigProvider.putLong("provider_test_time", 1234567890123L);
        ConfigProvider.putBoolean("provider_test_flag", true);

        // Reading through AlteRelPrefs shows the provider writes to the same store the prefs read.
        assertEquals("written", AlteRelPrefs.getInstance(app).getStringPref("provider_test_text", ""));
        assertEquals("written", ConfigProvider.getString("provider_test_text", ""));
        assertEquals(1234567890123L, ConfigProvider.getLong("provider_test_time", 0L));
        assertTrue(ConfigProvider.getBoolean("provider_test_flag", false));
        // A key never written returns the given default, 7.
        assertEquals(7, ConfigProvider.getInt("provider_test_missing", 7));
    }
}
