/*
 * Refreshes the bottom action button label from the adapter's selection count. With nothing
 * selected it shows only the bold label; otherwise it shows the label followed by the count,
 * bolded through spans and optionally colored.
 */
package com.alterel.function.power.acc.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.nornelia.cmclean.R;
import com.alterel.util.HtmlUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class BottomButtonUpdater implements Runnable {
    final AppStandbyMainActivity activity;

    BottomButtonUpdater(AppStandbyMainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        int itemCount = this.activity.adapter.getAllSelectedModels().size();
        // A count of zero shows the bare label, so the button reads "Label" rather than "Label 0".
        if (itemCount <= 0) {
            this.activity.actionButton.setText(HtmlUtil.fromHtml(HtmlUtil.bold(
                    (CharSequence) this.activity.getString(R.string.boost_tag_acc_main_bottom_btn))));
        } else {
            String oneTapText = this.activity.getString(R.string.boost_tag_acc_main_bottom_btn) +
                    " " + itemCount;
            SpannableStringBuilder str = new SpannableStringBuilder(oneTapText);

            // The count is highlighted only when a warn group exists and fromWhere is not 2; for
            // example, a label "Hibernate" with 3 selected items gives "Hibernate 3", and the
            // color span covers "3".
            if (this.activity.fromWhere != 2 && this.activity.hasWarnGroup) {
                // Every run of digits in the whole string gets the color, not just the appended
                // count.
                Matcher m = Pattern.compile("\\d+").matcher(oneTapText);
                while (m.find()) {
                    str.setSpan(new ForegroundColorSpan(Color.parseColor("#ffe400")),
                            m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Bold covers the full text, including any colored digits.
            str.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.activity.actionButton.setText(str);
        }
    }
}
