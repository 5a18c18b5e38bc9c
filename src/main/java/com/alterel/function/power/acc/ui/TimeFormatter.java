/*
 * Turns a minute count into localized text by splitting out whole hours and appending the
 * remainder with a singular or plural unit.
 */
package com.alterel.function.power.acc.ui;

import android.content.Context;

import com.nornelia.cmclean.R;
import com.ixvatra.security.core.MoSecurityApplication;

public class TimeFormatter {

	/**
	 * 将时间（分钟）格式化成类似"1 小时 3 分钟"的格式。
	 * @param duration 指定的时间（分钟）
	 * @return 指定时间的格式化文字表示
	 */
	public static String formatDuration(int duration) {
		// 125 gives 2 hours and 5 minutes. Zero or a negative value skips both branches and
		// returns an empty string.
		int hour = duration >= 60 ? duration / 60 : 0;
		int minute = duration - hour * 60;

		String result = "";
		Context context = MoSecurityApplication.getInstance().getApplicationContext();

		// 追加小时数
		if (hour >= 1) {
			int hourText = R.string.boost_tag_acc_time_hour_text;
			// The hour part ends with a space, so 120 gives the number, the unit and a trailing
			// space.
			result += hour + " " + context.getString(hourText) + " ";
		}
		// 追加分钟数
		if (minute > 1) {
			result += minute + " " + context.getString(R.string.boost_tag_acc_time_min_text);
		} else if (minute == 1) {
			// Exactly one minute uses the singular text.
			result += minute + " " + context.getString(R.string.boost_tag_acc_time_one_min_text);
		}
		return result;
	}
}
