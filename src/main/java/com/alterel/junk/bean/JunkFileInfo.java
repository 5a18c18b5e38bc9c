/*
 * A plain record with public fields and no behaviour; callers set and read them directly.
 */
package com.alterel.junk.bean;

/**
 * What a rule that matched a file tells about it: the package it belongs to and the rule's id.
 */
public class JunkFileInfo {
    public String packageName;
    public int ruleId;
}
