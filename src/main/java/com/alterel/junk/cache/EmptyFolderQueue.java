package com.alterel.junk.cache;

class EmptyFolderQueue {
}
