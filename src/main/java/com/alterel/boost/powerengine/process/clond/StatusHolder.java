package com.alterel.boost.powerengine.process.clond;

/**
 * A cached rule found for a process: its JSON, and whether it is out of date (asked again).
 */
final class StatusHolder {
    public boolean out;
    public String json;
}
