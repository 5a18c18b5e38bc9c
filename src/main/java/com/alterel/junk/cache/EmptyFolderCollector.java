package com.alterel.junk.cache;

class EmptyFolderCollector {
}
