/*
 * Tests the virus-library update from the daily background check and from the settings row. The
 * outcome is read from the library version stored in AlteRelPrefs, from the file
 * VirusLibrary.getUpdatedFile points to, and from whether ScanManager now flags UPDATE_VIRUS. Each
 * test starts with StandInServer running, a fresh process from SecurityScanTest.newProcess, an
 * active Wi-Fi network and UPDATE_VIRUS installed. The daily tests then set the prefs that gate
 * the check and call startedAndWaited, which starts the services again so they post it.
 */
package com.alterel.function.security.antiy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.alterel.function.security.SecurityScanTest;
import com.alterel.function.security.scan.ScanManager;
import com.alterel.function.security.scan.engine.VirusLibrary;
import com.alterel.function.setting.NewSettingActivity;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.worker.BackgroundThread;
import com.nornelia.cmclean.DeviceInput;
import com.nornelia.cmclean.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/**
 * The virus-library update from the stand-in server's antiyscan/version.ini and files
 * (stubs/standin/data/antiy): the new library goes to files/lib/antiy and the next scan uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiyUpdateTest {
    /** Listed only in the library the stand-in serves. */
    private static final String UPDATE_VIRUS = "com.alterel.security.test.eicar.update";

    private Application app;
    private AlteRelPrefs prefs;

    @Before
    public void setUp() throws Exception {
        // Started before newProcess, whose services run their start work on the background thread.
        standin.StandInServer.start();
        SecurityScanTest.newProcess();
        app = RuntimeEnvironment.getApplication();
        // A device on Wi-Fi whose user let the app use the network on an earlier day.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        prefs = AlteRelPrefs.getInstance(app);
        // Installed in every test; with the shipped library it is not flagged, which is the
        // baseline each test moves from.
        DeviceInput.installApp(app, UPDATE_VIRUS);
    }

    @Test
    public void dailyCheckInstallsTheNewerLibraryThatTheNextScanUses() throws Exception {
        // Network use allowed and the last download two days back, so the daily check is due when
        // the services start again.
        prefs.setAllowAccessNetwork(true);
        prefs.setAntiyLibDownloadTime(System.currentTimeMillis() - Duration.ofDays(2).toMillis());
        assertFalse(ScanManager.getInstance().scanPackage(UPDATE_VIRUS).hasVirus());

        startedAndWaited();

        SecurityScanTest.waitFor(() -> "1.0.0.1".equals(prefs.getCmSecurityAntiyDataVersion()));
        assertTrue(VirusLibrary.getUpdatedFile(app).isFile());
        assertTrue(ScanManager.getInstance().scanPackage(UPDATE_VIRUS).hasVirus());
    }

    @Test
    public void dailyCheckKeepsTheLibraryWhenTheServersIsNoNewer() throws Exception {
        prefs.setAllowAccessNetwork(true);
        prefs.setAntiyLibDownloadTime(System.currentTimeMillis() - Duration.ofDays(2).toMillis());
        prefs.setCmSecurityAntiyDataVersion("9.0.0.0");

        startedAndWaited();

        // A non-null temp path shows the check reached the downloader; the test then waits for the
        // downloading flag to clear before judging the outcome.
        assertTrue(AntiyLibDownloader.getInstance().downloadTempPath != null);
        SecurityScanTest.waitFor(() -> !prefs.isAntiyLibDownloading());
        assertEquals("9.0.0.0", prefs.getCmSecurityAntiyDataVersion());
        // No updated file, an unchanged version and no detection together show the old library was
        // kept.
        assertFalse(VirusLibrary.getUpdatedFile(app).exists());
        assertFalse(ScanManager.getInstance().scanPackage(UPDATE_VIRUS).hasVirus());
    }

    @Test
    public void settingsRowInstallsTheNewerLibraryThenSaysItIsUpToDate() throws Exception {
        // The row shows only while UrlOpener.isBrowserEnabled(), which this build has false; its
        // listener runs the update all the same.
        NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();

        settings.findViewById(R.id.setting_heuristic_engine_layout).performClick();
        // The first click makes the dialog offer the newer library before anything is installed;
        // button1 accepts it.
        SecurityScanTest.waitFor(() -> "A new virus library is available.".equals(dialogText(R.id.desc_text)));
        assertEquals("Version 1.0.0.1", dialogText(R.id.version_text));
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();

        SecurityScanTest.waitFor(() -> "The virus library is up to date.".equals(dialogText(R.id.desc_text)));
        assertEquals("1.0.0.1", prefs.getCmSecurityAntiyDataVersion());
        assertTrue(ScanManager.getInstance().scanPackage(UPDATE_VIRUS).hasVirus());
        ShadowDialog.getLatestDialog().dismiss();
        // The install time is kept to show that a second check does not rewrite the file.
        long installed = VirusLibrary.getUpdatedFile(app).lastModified();

        settings.findViewById(R.id.setting_heuristic_engine_layout).performClick();
        SecurityScanTest.waitFor(() -> "The virus library is up to date.".equals(dialogText(R.id.desc_text)));
        // The same lastModified after the second click means the up-to-date answer installed
        // nothing new.
        assertEquals(installed, VirusLibrary.getUpdatedFile(app).lastModified());
    }

    /** The text of a view in the dialog on top, or null. */
    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null while no dialog is showing or the view is absent, so waitFor can poll before the
        // dialog opens.
        TextView view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** The app starts again (its services post the daily check) and its background thread runs on. */
    private void startedAndWaited() throws Exception {
        SecurityScanTest.newProcess();
        // idleFor runs everything posted to the background looper within three minutes of its
        // clock, delayed tasks included.
        shadowOf(BackgroundThread.getHandler().getLooper()).idleFor(Duration.ofMinutes(3));
    }
}
