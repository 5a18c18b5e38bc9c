package com.alterel.junk.cache;

class CacheScanner {
}
