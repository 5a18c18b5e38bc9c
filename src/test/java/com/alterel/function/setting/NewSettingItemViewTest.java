package com.alterel.function.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornelia.cmclean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewSettingItemViewTest {

    @Test
    public void rowInflatesItsLayoutAndShowsTitleAndSwitch() {
        Context context = RuntimeEnvironment.getApplication();
        NewSettingItemView row = new NewSettingItemView(context);

        row.setSettingText(context.getString(R.string.settings_whitelist_task), null, true, true);

        TextView title = (TextView) row.findViewById(R.id.settings_item_view_title);
        assertEquals("Ignore list", title.getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.settings_item_view_subtitle).getVisibility());
        ImageView switchView = (ImageView) row.findViewById(R.id.settings_item_view_switch);
        assertEquals(R.drawable.cm_settings_switch_on, shadowOf(switchView.getDrawable()).getCreatedFromResId());

        row.setSwitchStatus(false);
        assertEquals(R.drawable.cm_settings_switch_off, shadowOf(switchView.getDrawable()).getCreatedFromResId());
    }
}
