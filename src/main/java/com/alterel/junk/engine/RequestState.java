/*
 * Mutable pair of a request and its running item list; both public fields are null until assigned.
 */
package com.alterel.junk.engine;

import com.alterel.junk.bean.JunkInfoBase;

import java.util.ArrayList;

/**
 * A registered request and the items found for it so far.
 */
public class RequestState {
    public IJunkRequest request;
    public ArrayList<JunkInfoBase> items;
}
