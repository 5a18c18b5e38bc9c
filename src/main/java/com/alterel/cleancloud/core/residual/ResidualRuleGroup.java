/*
 * A mutable holder pairing one ResidualResult with its path list and label; every field starts
 * null.
 */
package com.alterel.cleancloud.core.residual;

import com.alterel.cleancloud.ResidualResult;

import java.util.ArrayList;

/**
 * One rule of a cloud answer with its sub paths and its suffix filter text.
 */
public class ResidualRuleGroup {
    public ResidualResult rule;
    public ArrayList<String> paths;
    public String label;
}
