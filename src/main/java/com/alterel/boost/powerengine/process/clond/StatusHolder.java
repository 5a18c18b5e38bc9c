package com.alterel.boost.powerengine.process.clond;

/**
 * Mutable pair holding a flag and a text value.
 */
final class StatusHolder {
    public boolean flag;
    public String text;
}
