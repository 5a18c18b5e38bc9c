package com.alterel.junk.report;

public class SysCacheScanReport {
}
