/*
 * Wraps one JSON condition object and reads its fields by short keys on every call. A missing key
 * gives null, and no value is parsed or checked here.
 */
package com.alterel.boost.powerengine.process.clond.ext;

import org.json.JSONObject;

/**
 * One condition of a cloud rule: of a type ("am" accounts, "dl" downloads, "ut" last use, "pi"
 * process size, ...), a property of it, a comparison and the expected value, about a package (the
 * rule's own unless it names another; packages are md5s).
 */
public class RuleCondition {

    private final JSONObject json;
    private final String rulePkg;

    public RuleCondition(JSONObject json, String rulePkg) {
        this.json = json;
        this.rulePkg = rulePkg;
    }

    public String getType() {
        return json.optString("t", null);
    }

    public String getProperty() {
        return json.optString("p", null);
    }

    public String getParam() {
        return json.optString("pa", null);
    }

    /** One of =, !=, >, >=, <, <=. */
    public String getCompare() {
        return json.optString("c", null);
    }

    public String getExpect() {
        return json.optString("e", null);
    }

    public String getPkg() {
        // A "k" key overrides the rule's package; with neither, the result is null, which the
        // detectors handle as a missing item or as invalid.
        String pkg = json.optString("k", null);
        return pkg != null ? pkg : rulePkg;
    }
}
