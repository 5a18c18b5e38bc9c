/*
 * Starts the app the way the launcher would and checks its first screen: the application class,
 * the activity named by the launch intent, and the five entry views with their labels and click
 * listeners. It also checks the text the storage and memory views draw. Those two views are read
 * by what they draw: drawnText paints each into a bitmap and collects the Robolectric canvas's
 * text history.
 */
package com.alterel.function.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixvatra.security.core.MoSecurityApplication;
import com.nornelia.cmclean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiniMainActivityStartTest {

    @Test
    public void launcherShowsTheFiveEntriesAndTheStorageAndMemoryFigures() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MoSecurityApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MiniMainActivity.class.getName(), launch.getComponent().getClassName());

        MiniMainActivity activity = Robolectric.buildActivity(MiniMainActivity.class, launch).setup().get();
        // Two seconds of looper time let work posted after setup run before the views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        String[] labels = {"Junk Clean", "Phone Boost", "Security", "Power Saver", "Settings"};
        // ids and labels are paired by index and the loop runs over ids.length, so both arrays
        // must keep the same order and length.
        int[] ids = {R.id.junk, R.id.boost, R.id.security, R.id.battery_saver, R.id.menu_layout};
        for (int i = 0; i < ids.length; i++) {
            TextView entry = (TextView) activity.findViewById(ids[i]);
            assertEquals(View.VISIBLE, entry.getVisibility());
            assertEquals(labels[i], entry.getText().toString());
            assertTrue(entry.hasOnClickListeners());
        }

        List<String> storage = drawnText(activity.findViewById(R.id.new_sapce_percent));
        assertTrue(storage.toString(), storage.contains("Storage"));
        // Storage must be drawn as used/total with an optional unit letter before B, for example
        // 12.3GB/32GB.
        assertTrue(storage.toString(), storage.stream().anyMatch(t -> t.matches("[0-9.]+[KMGT]?B/[0-9.]+[KMGT]?B")));
        List<String> memory = drawnText(activity.findViewById(R.id.new_process_percent));
        assertTrue(memory.toString(), memory.contains("Memory"));
        // The memory figure must be drawn as a single text from 1 to 99, for example 7 or 54; 0
        // and 100 fail the pattern.
        assertTrue(memory.toString(), memory.stream().anyMatch(t -> t.matches("[1-9][0-9]?")));
    }

    private static List<String> drawnText(View view) {
        // The canvas is the view's laid-out size, and a view of zero width or height would make
        // createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        // Each drawText call is one event, so text drawn in pieces shows up as separate strings.
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.add(shadow.getDrawnTextEvent(i).text);
        }
        return texts;
    }
}
