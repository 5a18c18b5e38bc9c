/*
 * Counts the running processes that carry the condition's package, using the process list fixed at
 * construction. It matches by comparing the md5 of each package name with the md5 the condition
 * names. The count is then compared with the expected value.
 */
package com.alterel.boost.powerengine.process.clond.ext;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;
import com.alterel.utilext.Md5Util;

import java.util.List;

/**
 * Matches "sp" conditions on the running processes: "running" (how many processes of the package
 * run; the package is an md5).
 */
public class ScanParamRule implements RuleDetector {
    private final List<RunningAppProcessInfo> processes;

    public ScanParamRule(List<RunningAppProcessInfo> processes) {
        this.processes = processes;
    }

    @Override
    public ProcCloudRuleDefine$ENUM_MATCH match(RuleCondition condition) {
        if (!RuleUtils.isConditionType(condition, "sp") || processes == null) {
            return ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
        }
        long expect = RuleUtils.parseValue(condition.getExpect());
        if (-1L == expect || condition.getPkg() == null) {
            return ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
        }
        if (!"running".equals(condition.getProperty())) {
            return ProcCloudRuleDefine$ENUM_MATCH.em_rule_unsupported;
        }
        long count = 0;
        // Each process counts at most once, even if several of its packages match; names are
        // hashed again on every call.
        for (RunningAppProcessInfo p : processes) {
            if (p != null && p.pkgList != null) {
                for (String pkg : p.pkgList) {
                    if (condition.getPkg().equals(Md5Util.getMd5(pkg))) {
                        count++;
                        break;
                    }
                }
            }
        }
        // For example, two processes of the package with "running" ">" "1" give em_rule_match, and
        // "=" "0" matches an app that is not running.
        return RuleUtils.compare(condition.getCompare(), count, expect);
    }
}
