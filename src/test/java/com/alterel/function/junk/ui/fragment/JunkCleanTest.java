package com.alterel.function.junk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.data.ScanResultCache;
import com.alterel.function.junk.ui.activity.JunkManagerActivity;
import com.alterel.function.resultpage.PublicResultView;
import com.alterel.function.setting.SettingScreensTest;
import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.engine.IJunkRequest.EM_JUNK_DATA_TYPE;
import com.alterel.junk.util.AppContextHolder;
import com.alterel.util.PackageInfoCache;
import com.nineoldandroids.animation.ValueAnimator;
import com.nornelia.cmclean.DeviceInput;
import com.nornelia.cmclean.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * The junk screen on a device laid out by the test: the scan finds each kind it was given with its
 * size, unticking a row takes it out of the total, and Clean deletes what stays ticked and shows
 * the result page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h960dp")
public class JunkCleanTest {
    static {
        standin.StandInServer.start();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final File sd = Environment.getExternalStorageDirectory();

    @Test
    public void scanFindsEachKindAndCleanDeletesWhatIsTicked() {
        DeviceInput.grant(app, "WRITE_EXTERNAL_STORAGE,READ_EXTERNAL_STORAGE");
        DeviceInput.installApps(app, "com.example.notes:label=Notes:cache=300K,com.example.reader:label=Reader");
        // A device starts the app's process anew; in this JVM the engine's last results and the
        // package list of an earlier test's app would stay.
        AppContextHolder.clearJunk();
        ReflectionHelpers.setStaticField(PackageInfoCache.class, "instance",
                ReflectionHelpers.callConstructor(PackageInfoCache.class));
        DeviceInput.createFiles("Download/old.apk:4K,tmp/a.tmp:2K,logs/x.log:1K,"
                + "examplereader/cache/page1.dat:8K,examplegame/saves/s1.dat:16K,exampleads/banner.dat:3K");
        JunkManagerActivity activity = Robolectric.buildActivity(JunkManagerActivity.class,
                JunkManagerActivity.createStandardIntent(app, true, (byte) 13)).setup().get();
        JunkStandardFragment fragment = (JunkStandardFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.junk_standard_fragment);
        run(activity, () -> fragment.scanComplete);

        assertEquals(300 * 1024, size(activity, EM_JUNK_DATA_TYPE.SYSCACHE));
        assertEquals(8 * 1024, size(activity, EM_JUNK_DATA_TYPE.SDCACHE));
        assertEquals(16 * 1024, size(activity, EM_JUNK_DATA_TYPE.APPLEFTOVER));
        assertEquals(3 * 1024, size(activity, EM_JUNK_DATA_TYPE.ADVERTISEMENT));
        assertEquals(3 * 1024, size(activity, EM_JUNK_DATA_TYPE.TEMPFOLDER));
        assertEquals(4 * 1024, size(activity, EM_JUNK_DATA_TYPE.APKFILE));
        assertEquals(334 * 1024, fragment.expandAdapter.getTotalSize());

        CheckBox apkTick = tickOf(fragment, "old.apk");
        apkTick.performClick();
        run(activity, () -> true);
        assertEquals(330 * 1024, fragment.expandAdapter.getTotalSize());
        apkTick.performClick();
        tickOf(fragment, "Example Game").performClick();
        run(activity, () -> true);
        assertEquals(318 * 1024, fragment.expandAdapter.getTotalSize());

        // A ticked group row below the first follows a sideways swipe; let go early, it slides back.
        View reader = rowOf(fragment, "Reader cache");
        float x = reader.getWidth() / 2f;
        float y = reader.getTop() + reader.getHeight() / 2f;
        touch(fragment, MotionEvent.ACTION_DOWN, x, y);
        touch(fragment, MotionEvent.ACTION_MOVE, x + reader.getWidth() / 4f, y);
        assertEquals(reader.getWidth() / 4f, reader.getTranslationX(), 0.5f);
        touch(fragment, MotionEvent.ACTION_CANCEL, x + reader.getWidth() / 4f, y);
        run(activity, () -> reader.getTranslationX() == 0);

        activity.findViewById(R.id.data_clean_click_button).performClick();
        run(activity, () -> fragment.resultShown);

        for (String gone : new String[] {"Download/old.apk", "tmp/a.tmp", "logs/x.log",
                "examplereader/cache/page1.dat", "exampleads/banner.dat"}) {
            assertFalse(gone, new File(sd, gone).exists());
        }
        assertTrue(new File(sd, "examplegame/saves/s1.dat").exists());
        ViewGroup result = activity.findViewById(R.id.junk_standard_result_container);
        assertTrue(result.getChildAt(0) instanceof PublicResultView);
        assertNotNull(SettingScreensTest.findByText(result, activity.getString(R.string.result_effect_junk_r1, "318.0KB")));
        assertEquals(318 * 1024, fragment.junkCacheSize);
    }

    /**
     * The memory scan's result and an animation the screen leaves running stay in statics of this
     * JVM; the next test's process, like a new one on a device, has none.
     */
    @After
    public void tearDown() {
        ScanResultCache.getInstance().updateResult(PowerEngineConfig.PROCESS_GROUP_KEY, null);
        ValueAnimator.clearAllAnimations();
    }

    private static long size(JunkManagerActivity activity, EM_JUNK_DATA_TYPE type) {
        List<JunkInfoBase> items = activity.getJunkScanner().getTypeScanList(type);
        assertNotNull(type.toString(), items);
        long total = 0;
        for (JunkInfoBase item : items) {
            total += item.getSize();
        }
        return total;
    }

    /** The group row that the title names. */
    private static View rowOf(JunkStandardFragment fragment, String title) {
        ViewGroup list = fragment.expandableListView;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.contentEquals(String.valueOf(list.getChildAt(i).getContentDescription()))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static void touch(JunkStandardFragment fragment, int action, float x, float y) {
        fragment.expandableListView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** The tick of the list row that shows the title. */
    private static CheckBox tickOf(JunkStandardFragment fragment, String title) {
        ViewGroup list = fragment.expandableListView;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(R.id.junk_label);
            if (label != null && title.contentEquals(label.getText())) {
                return row.findViewById(R.id.image_sdcard_check);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Draws and runs the screen as a device would until done holds and the app's threads rest. */
    private static void run(JunkManagerActivity activity, java.util.function.BooleanSupplier done) {
        View root = activity.getWindow().getDecorView();
        Canvas screen = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int step = 0; step < 600; step++) {
            ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime",
                    SystemClock.uptimeMillis());
            root.draw(screen);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean() && step > 20) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the screen did not get there");
    }
}
