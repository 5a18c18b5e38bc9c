/*
 * Classifies virus names by taking a category from the name and comparing it with a fixed list of
 * risk categories. Signature questions are passed to the VirusLibrary instance, which is refreshed
 * on every call.
 */
package com.alterel.function.security.virus;

import android.text.TextUtils;

import com.alterel.function.security.scan.engine.VirusLibrary;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Reads virus names and signature digests. Names in the Antiy form "Category/Platform.Family..."
 * (for example "Adware/Android.Foo.a") come from the Antiy library; the category tells a risk
 * (adware, payware, tool, notvir, riskware, hacktool) from a virus. Signature digests are looked up
 * in the virus library.
 */
public final class ApkSignatureChecker {

    /**
     * Letters and hyphens, a slash, letters, a dot, then anything. "Adware/Android.Foo.a" matches;
     * "Trojan.Foo" does not.
     */
    private static final Pattern ANTIY_NAME = Pattern.compile("^[A-Za-z-]+/[A-Za-z]+\\..+");

    private static final String[] RISK_CATEGORIES = {
            "adware", "payware", "tool", "notvir", "riskware", "hacktool"
    };

    private ApkSignatureChecker() {
    }

    /**
     * Whether the name has the Antiy form "Category/Platform.Family...".
     */
    public static boolean isAntiyVirusName(String virusName) {
        return !TextUtils.isEmpty(virusName) && ANTIY_NAME.matcher(virusName).matches();
    }

    /**
     * The lower-case category of a virus name: the part before '/' for an Antiy name, else the
     * part before the first '.'. Never null; "" for an empty name.
     */
    public static String getVirusCategory(String virusName) {
        if (TextUtils.isEmpty(virusName)) {
            return "";
        }
        // "Adware/Android.Foo.a" gives "adware"; "Riskware.Foo" gives "riskware".
        int end = isAntiyVirusName(virusName) ? virusName.indexOf('/') : virusName.indexOf('.');
        // With no separator, or one at index 0, the whole name is used, so ".x" gives ".x".
        String category = end > 0 ? virusName.substring(0, end) : virusName;
        return category.toLowerCase(Locale.US);
    }

    /**
     * Whether the name is an Antiy name of a risk category rather than of a virus.
     */
    public static boolean isRiskSignature(String virusName) {
        // The Antiy check comes first, so "Adware.Foo" is no risk signature here, although
        // isSignatureRisk accepts it.
        return isAntiyVirusName(virusName) && isSignatureRisk(virusName);
    }

    /**
     * Whether the name's category, or any dotted part of it, is a risk category.
     */
    public static boolean isSignatureRisk(String virusName) {
        if (TextUtils.isEmpty(virusName)) {
            return false;
        }
        String category = getVirusCategory(virusName);
        String lower = virusName.toLowerCase(Locale.US);
        for (String risk : RISK_CATEGORIES) {
            // The dotted match needs a dot on both sides. "Trojan/Android.Tool.x" is a risk
            // through ".tool.", but a name that merely ends in ".tool" is not.
            if (risk.equals(category) || lower.contains("." + risk + ".")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the virus library lists the signature digest as a trusted publisher.
     */
    public static boolean isTrustedSignature(String signature) {
        // An empty signature returns before the library is fetched, so no file check or reload
        // happens.
        if (TextUtils.isEmpty(signature)) {
            return false;
        }
        return VirusLibrary.getInstance(MoSecurityApplication.getInstance())
                .isTrustedSignature(signature);
    }

    /**
     * Whether the signature digest is one the library knows as a publisher's; such APKs are shown
     * as a lesser risk.
     */
    public static boolean isKnownSignature(String signature) {
        // Gives exactly the answer of isTrustedSignature.
        return isTrustedSignature(signature);
    }
}
