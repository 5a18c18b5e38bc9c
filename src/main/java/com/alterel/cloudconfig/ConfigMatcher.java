/*
 * Decides in two ways whether this device falls under a cloud setting. getMatchStatus compares a
 * comma-separated list against NetworkUtils.getMcc, and getListMatchStatus treats an integer as a
 * rollout ratio checked against the last hex character of ActivityStatHelper.getAndroidId. Both
 * return integer status codes in which 20 means a match.
 */
package com.alterel.cloudconfig;

import android.text.TextUtils;

import com.alterel.util.ActivityStatHelper;
import com.alterel.util.NetworkUtils;
import com.ixvatra.security.core.MoSecurityApplication;

public class ConfigMatcher {

    /**
     * Returns 21 when section or key is empty and 24 when the string read is null. It returns 20
     * for "all" in any case with surrounding spaces ignored, or when a trimmed entry equals the
     * getMcc value ignoring case, and 25 otherwise. With "404,405" and a getMcc value of "405",
     * the second entry matches and 20 is returned.
     */
    public static int getMatchStatus(String section, String key, String defaultValue) {
        int ret = 21;

        if (!TextUtils.isEmpty(section)
                && !TextUtils.isEmpty(key)) {
            String cfg = BoostPowerConfig.getConfigString(section, key, defaultValue);

            if (null == cfg) {
                ret = 24;
            } else if ("all".equalsIgnoreCase(cfg.trim())) {
                ret = 20;
            } else {
                String[] match = cfg.split(",");

                if (null != match && 0 < match.length) {
                    String value = NetworkUtils.getMcc(
                            MoSecurityApplication.getInstance()
                                    .getApplicationContext());

                    for (String m : match) {
                        if (null != m &&
                                null != value &&
                                m.trim().equalsIgnoreCase(value.trim())) {
                            return 20;
                        }
                    }
                }
                ret = 25;
            }
        }

        return ret;
    }

    /**
     * 按灰度比例匹配配置
     *
     * @return 21 参数错误 26 未配置 29 配置为0 其余见 getDeviceCodeStatus
     */
    public static int getListMatchStatus(String section, String key) {


        int ret = 21;
        if (!TextUtils.isEmpty(section) && !TextUtils.isEmpty(key)) {
            // The -1 fallback is what yields 26, so an unset key and an explicit -1 look the same;
            // other negative values reach getDeviceCodeStatus and give 29.
            int limit = CloudConfigRemoteReader.getInt(3, section, key, -1);


            if (limit == -1) {
                ret = 26;
            } else if (limit == 0) {
                ret = 29;
            } else {
                ret = getDeviceCodeStatus(limit);
            }

        }

        return ret;
    }

    /**
     * 匹配灰度网络配置...
     *
     * @param limit 配置的灰度比例
     * @return 20 表示均匹配返回 27 camid异常 29 均不匹配
     */
    public static int getDeviceCodeStatus(int limit) {
        int ret = 29;

        if (limit > 0) {
            String camId = ActivityStatHelper.getAndroidId();
            String digitStr = null;
            int digitNum = -1;
            if (!TextUtils.isEmpty(camId)) {
                try {
                    // Only the last character is used and parsed as hex (0-15); a non-hex
                    // character throws, is caught and ends in 27.
                    digitStr = camId.substring(camId.length() - 1);
                    //0f占16级 取最后一位换成0-9
                    digitNum = Math.round(10 * Integer.parseInt(digitStr, 16) / 16.0f);

                } catch (Exception e) {
                    digitStr = null;
                }
            }
            if (null == digitStr) {
                ret = 27;
            } else {
                if (digitNum < 0 || digitNum > 9) {
                    ret = 27;
                } else {
                    int denominator = 10;
                    int numerator = digitNum * denominator;
                    // The check reduces to 100*digit <= 9*limit, so a limit of 50 admits digits
                    // 0-4 (400 <= 450) and a limit of 100 admits all ten.
                    if (((denominator * numerator) >= 0)
                            && ((denominator * numerator) <= (denominator - 1) * limit)) {
                        ret = 20;
                    }
                }
            }
        }
        return ret;
    }
}
