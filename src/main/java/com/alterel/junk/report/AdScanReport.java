package com.alterel.junk.report;

public class AdScanReport {
}
