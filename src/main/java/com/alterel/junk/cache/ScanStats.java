package com.alterel.junk.cache;

class ScanStats {
}
