package com.alterel.junk.cache;

class ScanRoot {
}
