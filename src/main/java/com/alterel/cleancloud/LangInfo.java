/*
 * A plain holder of three strings, each null until other code sets it.
 */
package com.alterel.cleancloud;

/**
 * The texts of a rule in one language: its name, the alert shown before cleaning and a
 * description.
 */
public class LangInfo {
    public String name;
    public String alert;
    public String description;
}
