/*
 * Builds display text for the abnormal-app list. It formats frequent-start descriptions as HTML,
 * maps broadcast action codes to labels, renders how long a CPU-heavy app has run, and fills the
 * value and summary views of a CPU item. bindCpuItem looks for a summary in a fixed order: the
 * wrapper's stored CpuAppExtra, then the cloud description, then ResultTextCache titles, then
 * per-category URL texts. It writes what it parses back into that extra so later binds reuse it.
 * parseUrlTag strips a link tag from summaries and records the enclosed link. The color helpers
 * wrap text in font tags that Html.fromHtml renders.
 */
package com.alterel.function.abnormal.ui;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.function.abnormal.cpu.data.CpuAppWrapper.CloudInfo;
import com.alterel.function.abnormal.cpu.data.CpuAppExtra;
import com.alterel.function.abnormal.cpu.data.CpuAppWrapper;
import com.alterel.function.abnormal.cpu.data.CpuOptionHistoryCache;
import com.alterel.function.abnormal.cpu.data.CpuOptionRecord;
import com.alterel.function.watcher.AbnormalCpuApp;
import com.alterel.prefs.AlteRelPrefs;

import android.util.ArrayMap;

import java.util.List;
import java.util.Objects;

public final class AbnormalTextUtils {

    public AbnormalTextUtils() {

    }

    /**
     * 获取 频繁启动描述文本。
     */
    public static CharSequence formatFreqStartDesc(Context context, int count, long duration) {
        CharSequence desc = null;
        // Returns null without a context, and also when count is zero or negative, because desc is
        // only assigned inside the count check; otherwise the count is rendered in red.
        if (context == null) {
            return null;
        }
        if (count > 0) {
            String countDesc = AbnormalTextUtils.colorRed(String.valueOf(count));

            // A zero or negative duration falls back to the minute template with a fixed value of
            // 5.
            if (0 >= duration) {
                desc = Html.fromHtml(context.getString(R.string.boost_tag_abnormal_detection_list_child_freqstart_ex_desc_min,
                        countDesc, String.valueOf(5)));
            } else {
                // Duration is in milliseconds and integer division truncates, e.g. 150000 ms gives
                // 2 minutes and 59999 ms gives 0.
                int minutes = (int) (duration / 1000 / 60);

                // Less than a full minute also reports 5 minutes, the same as the non-positive
                // case.
                if (minutes == 0) {
                    desc = Html.fromHtml(context.getString(R.string.boost_tag_abnormal_detection_list_child_freqstart_ex_desc_min,
                            countDesc, String.valueOf(5)));
                } else if (minutes < 60) {
                    // Above 10 minutes the value is rounded down to a multiple of ten, e.g. 37
                    // becomes 30, while 1 to 10 stay exact.
                    if (minutes > 10) {
                        minutes = minutes - minutes % 10;
                    }
                    desc = Html.fromHtml(context.getString(R.string.boost_tag_abnormal_detection_list_child_freqstart_ex_desc_min,
                            countDesc, String.valueOf(minutes)));
                } else {
                    // An hour or more switches to the hour template and is capped at 4, e.g. 330
                    // minutes gives 5 hours, shown as 4.
                    int hours = minutes / 60;
                    if (hours > 4) {
                        hours = 4;
                    }
                    desc = Html.fromHtml(context.getString(R.string.boost_tag_abnormal_detection_list_child_freqstart_ex_desc_hour,
                            countDesc, String.valueOf(hours)));
                }
            }

        }
        return desc;
    }

    public static String getActionLabel(Context context, int actionCode) {
        if (context == null) return null;
        // The action code is a plain index into this table, so entry order is the mapping;
        // inserting or reordering entries changes which label every later code gets.
        int[] labelIds = {R.string.boost_tag_abnormal_detection_action_boot_completed,
                R.string.boost_tag_abnormal_detection_action_connectivity_change,
                R.string.boost_tag_abnormal_detection_action_media_eject,
                R.string.boost_tag_abnormal_detection_action_media_mounted,
                R.string.boost_tag_abnormal_detection_action_package_changed,
                R.string.boost_tag_abnormal_detection_action_package_added,
                R.string.boost_tag_abnormal_detection_action_package_removed,
                R.string.boost_tag_abnormal_detection_action_package_replaced,
                R.string.boost_tag_abnormal_detection_action_any_data_state,
                R.string.boost_tag_abnormal_detection_action_new_outgoing_call,
                R.string.boost_tag_abnormal_detection_action_phone_state,
                R.string.boost_tag_abnormal_detection_action_user_present,
                R.string.boost_tag_abnormal_detection_action_wifi_connect_state_change,
                R.string.boost_tag_abnormal_detection_action_wifi_state_changed,
                R.string.boost_tag_abnormal_detection_action_time_set,
                R.string.boost_tag_abnormal_detection_action_bluetooth_state_changed,
                R.string.boost_tag_abnormal_detection_action_action_power_connected,
                R.string.boost_tag_abnormal_detection_action_action_power_disconnected,
                R.string.boost_tag_abnormal_detection_action_sec_home_resume,
                R.string.boost_tag_abnormal_detection_action_memo_verify_samsungaccount};
        // The table has 20 entries, so only codes 0 to 19 resolve; anything else returns null
        // instead of throwing.
        return actionCode >= 0 && actionCode < labelIds.length ?
                context.getString(labelIds[actionCode]) : null;
    }

    /**
     * 设置异常关联进程的时间显示
     *
     * @return true 合法数据，否则非法数据
     */
    public static boolean bindCpuTime(Context context, TextView timeView, AbnormalCpuApp app) {
        // Returns false only for a null argument; every other call returns true, whatever the
        // history or timestamps hold.
        if (context == null || timeView == null || app == null) return false;
        long currentTime = System.currentTimeMillis();
        int timeState = 0; // 1: 仍然运行中，时分秒；2: 天数； 3: 否则显示分钟数
        int timeHour = 0, timeMinute = 0;
        long dayCount = 0;
        String lengthTime = null;

        //Begin 计算在24小时中出现的次数
        List<CpuOptionRecord> recordList = CpuOptionHistoryCache.getInstance()
                .getRecords(app.packageName, 0);

        // Each history record whose time is within the last 24 hours counts once, and one more is
        // added for the current occurrence. A single recent record therefore gives dayCount 2, and
        // a null or empty history leaves it at 0.
        if (recordList != null && !recordList.isEmpty()) {
            for (CpuOptionRecord record : recordList) {
                long time = currentTime - record.getTime();
                // 24 * 3600000 is 86,400,000 ms and fits in an int; a record time in the future
                // gives a negative difference and also counts.
                if (time <= 24 * 3600000) {
                    dayCount++;
                }
            }
            recordList.clear();
            dayCount += 1;
        }
        //End 计算在24小时中出现的次数

        if (dayCount >= 2) { // 24小时内，出现大于等于2次，就这样提示
            timeState = 2;
        } else if (currentTime - app.lastSeenTime <= 10 * 60 * 1000) { // 10分钟之内的，精确到秒
            timeState = 1;
        } else { // 否则就是精确到分
            timeState = 3;
        }

        if (timeState != 2) {
            long timeDiff;
            if (timeState == 3) { // 已经停止了的
                timeDiff = app.lastSeenTime - app.firstSeenTime;
                // For a stopped app the span is lastSeen minus firstSeen, raised to at least 10
                // minutes. An unknown start also gives 10 minutes, so a 3-minute span displays as
                // 10.
                if (timeDiff < 10 * 60 * 1000 || app.firstSeenTime <= 0) {
                    timeDiff = 10 * 60 * 1000; //否则一律认为是10min
                }
            } else {
                // For a running app the time counts from its start, or from lastSeenTime when the
                // start is unknown.
                timeDiff = System.currentTimeMillis() - app.firstSeenTime;
                // Both branches measure up to now, so the clock keeps growing on each rebind.
                if (app.firstSeenTime <= 0) {
                    timeDiff = System.currentTimeMillis() - app.lastSeenTime;
                }
            }
            // Hours are not wrapped at 24, while minutes and seconds are taken modulo 60; e.g.
            // 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds.
            timeHour = (int) (timeDiff / (60 * 60 * 1000));
            timeMinute = (int) ((timeDiff / (60 * 1000)) % 60);
            int timeSecond = (int) ((timeDiff / 1000) % 60);
            if (timeState == 1) {
                // Builds m:ss or h:mm:ss and always pads minutes and seconds to two digits, so the
                // example above gives 1:02:05 and 65 seconds gives 01:05.
                StringBuilder timeStringBuilder = new StringBuilder();
                if (timeHour > 0) {
                    timeStringBuilder.append(String.format("%d:", timeHour));
                }
                if (timeMinute < 10) timeStringBuilder.append("0");
                if (timeState == 1) {
                    timeStringBuilder.append(String.format("%d:", timeMinute));
                    if (timeSecond < 10)
                        timeStringBuilder.append("0");
                    timeStringBuilder.append(String.format("%d", timeSecond));
                } else {
                    timeStringBuilder.append(String.format("%d", timeMinute));
                }
                lengthTime = timeStringBuilder.toString().trim();
            }
        }

        CharSequence timeText = null;
        if (timeState == 2) {
            // 已经开始n天了
            timeText = Html.fromHtml(String.format(context.getResources().getString(R.string.boost_tag_cpu_app_time_count_day),
                    String.valueOf(dayCount)));
        } else if (timeState == 1) {
            // 已经开始n分n秒了
            timeText = Html.fromHtml(String.format(context.getResources()
                    .getString(R.string.boost_tag_cpu_app_time_still), lengthTime));
        } else {
            // Minute mode uses the hours-and-minutes template once the span reaches an hour,
            // otherwise the minutes-only template, e.g. 10 minutes shows as 10.
            if (timeHour > 0) {
                timeText = Html.fromHtml(String.format(context.getResources().getString(R.string.boost_tag_cpu_app_time_r2),
                        String.valueOf(timeHour), String.valueOf(timeMinute)));
            } else {
                timeText = Html.fromHtml(String.format(context.getResources().getString(R.string.boost_tag_cpu_app_time_min),
                        String.valueOf(timeMinute)));
            }
        }
        // The view keeps its previous text if formatting produced nothing.
        if (timeText != null && !TextUtils.isEmpty(timeText)) {
            timeView.setText(timeText);
        }
        return true;
    }

    /**
     * 绑定异常项信息
     */
    public static void bindCpuItem(Context context, TextView sizeView, TextView summaryView, CpuAppWrapper wrapper, short categoryId) {
        // Both views may be null and each is then skipped on its own, but the wrapper's extra is
        // still resolved and updated.
        if (context == null) return;
        if (wrapper == null) return;

        String summary = null;
        String vauleStr = null;

        // A stored extra supplies both summary and value, so once a description has been saved,
        // later binds skip all the parsing below.
        if (null != wrapper.getExtra()) {
            summary = wrapper.getExtra().desc;
            vauleStr = wrapper.getExtra().value;
        }

        if (TextUtils.isEmpty(summary)) {
            CpuAppExtra extraContent = wrapper.getExtra();
            // An extra is created and attached to the wrapper here so that the parsed value,
            // description and URL persist on the wrapper.
            if (extraContent == null) {
                extraContent = new CpuAppExtra(
                        Objects.requireNonNull(wrapper));
                wrapper.setExtra(extraContent);
            }

            if (null != wrapper.getCloudResult()) {
                String value = null;
                CloudInfo cloudInfo = wrapper.getCloudResult().cloudInfo;
                if (cloudInfo != null) {
                    value = cloudInfo.description;
                }

                // A non-empty cloud description replaces the summary; an empty one keeps the
                // summary empty.
                if (!TextUtils.isEmpty(value)) {
                    summary = value;
                }

                // A cloud text of the form value*#*text is split: the part before the marker
                // becomes the value shown in sizeView, and the part after becomes the summary. For
                // example "35%*#*Uses CPU" gives value "35%" and summary "Uses CPU". A marker at
                // the very start sets no value, and one at the very end leaves the whole text,
                // marker included, as the summary.
                if (!TextUtils.isEmpty(summary) && summary.contains("*#*")) {
                    String text = summary;
                    int p = text.indexOf("*#*");
                    if (p > 0 && p < text.length()) {
                        String infoText = text.substring(0, p);
                        if (!TextUtils.isEmpty(infoText)) {
                            vauleStr = infoText;
                            extraContent.value = (vauleStr);
                        }
                    }
                    int pos = p + "*#*".length();
                    if (pos < text.length()) {
                        text = text.substring(pos);
                    }
                    summary = text;
                }
            }
            // Only a parsed summary is saved as the extra's description, after its URL tag is
            // removed; the descId title lookup runs only when there is none.
            if (!TextUtils.isEmpty(summary)) {
                summary = parseUrlTag(extraContent, summary);
                extraContent.desc = (summary);
            } else if (wrapper.getCpuApp() != null && wrapper.getCpuApp().descId > 0) {
                // getTitles returns a copy, so clearing it afterwards does not empty the shared
                // cache.
                ArrayMap<Integer, String> tempCache = ResultTextCache.getInstance().getTitles();
                if (tempCache.containsKey(wrapper.getCpuApp().descId)) {
                    summary = tempCache.get(wrapper.getCpuApp().descId);
                }
                tempCache.clear();
            }
        }

        // 没有云端描述时，再从缓存读取
        if (TextUtils.isEmpty(summary)) {
            AlteRelPrefs.getInstance(context).getSelectedLocale(context).getLanguage();

            String resUrl = null;
            // Falls back to the text cached for categoryId; on a miss resUrl stays null and
            // cacheText, which ignores empty values, stores nothing.
            ArrayMap<Integer, String> tempCache = ResultTextCache.getInstance().getUrls();
            if (tempCache.containsKey(Integer.valueOf(categoryId))) {
                resUrl = tempCache.get(Integer.valueOf(categoryId));
            } else {
                resUrl = null;
                ResultTextCache.getInstance().cacheText(Integer.valueOf(categoryId), resUrl);
            }
            // Clearing the returned copy leaves the cache itself intact.
            tempCache.clear();

            // Search tag in resUrl
            CpuAppExtra extraContent = wrapper.getExtra();
            if (extraContent == null) {
                extraContent = new CpuAppExtra(
                        Objects.requireNonNull(wrapper));
                wrapper.setExtra(extraContent);
            }
            // parseUrlTag returns null for null input, so a cache miss leaves the summary empty
            // and hides the summary view.
            summary = parseUrlTag(extraContent, resUrl);
        }


        if (null != summaryView) {
            String displayText = null;
            if (!TextUtils.isEmpty(summary)) {
                displayText = summary;
            }
            // The summary is rendered as HTML; a click listener is attached only when the extra
            // holds a non-empty URL.
            if (!TextUtils.isEmpty(displayText)) {
                summaryView.setVisibility(View.VISIBLE);
                summaryView.setText(Html.fromHtml(displayText));
                if (null != wrapper.getExtra() && !TextUtils.isEmpty(wrapper.getExtra().url)) {
                    final String url = wrapper.getExtra().url;
                    summaryView.setOnClickListener(new UrlClickListener(url));
                }
            } else {
                summaryView.setVisibility(View.GONE);
            }
        }
        if (null != sizeView) {
            // The value is inserted into a format template and the view is hidden when no value
            // was found.
            if (!TextUtils.isEmpty(vauleStr)) {
                sizeView.setVisibility(View.VISIBLE);
                sizeView.setText(String.format(context.getResources()
                        .getString(R.string.boost_tag_cpu_item_info_num_title), vauleStr));
            } else {
                sizeView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Finds the first <cm_cpu_url>…</cm_cpu_url> pair, stores the enclosed text as the extra's
     * url, and returns only the text before the start tag, dropping the tag and everything after
     * it. For example "Tip<cm_cpu_url>abc</cm_cpu_url>more" sets url "abc" and returns "Tip". A
     * null extra, empty input or missing tag returns the input unchanged.
     */
    private static String parseUrlTag(CpuAppExtra extraContent, String summary) {
        String displayText = summary;
        String urlString = null;
        if (null != extraContent && !TextUtils.isEmpty(displayText)) {
            final String startTag = "<cm_cpu_url>";
            final String endTag = "</cm_cpu_url>";
            if (displayText.contains(startTag) && displayText.contains(endTag)) {
                String text = displayText;
                int startPos = text.indexOf(startTag) + startTag.length();
                int endPos = text.indexOf(endTag);
                // An end tag before the start tag, or nothing between the tags, stores no URL, but
                // the text is still cut at the start tag.
                if (startPos < endPos && endPos < text.length()) {
                    urlString = text.substring(startPos, endPos);
                    if (!TextUtils.isEmpty(urlString)) {
                        extraContent.url = (urlString);
                    }
                }
                int pos = startPos - startTag.length();
                if (pos >= 0) {
                    text = text.substring(0, pos);
                }
                displayText = text;
            }
        }
        return displayText;
    }

    /**
     * Returns null for empty content, otherwise font-tagged HTML meant for Html.fromHtml.
     */
    public static String colorRed(String content) {
        return TextUtils.isEmpty(content) ? null : wrapColor("#dd2b2b", content);
    }

    public static String colorBlue(String content) {
        return TextUtils.isEmpty(content) ? null : wrapColor("#0000ff", content);
    }

    /**
     * Produces an unquoted color attribute, e.g. wrapColor("#dd2b2b", "3") gives <font
     * color=#dd2b2b>3</font>; an empty color or content gives null.
     */
    public static String wrapColor(String colorName, String content) {
        if (TextUtils.isEmpty(colorName) || TextUtils.isEmpty(content)) {
            return null;
        }
        return "<font color=" + colorName + ">" + content + "</font>";
    }

}
