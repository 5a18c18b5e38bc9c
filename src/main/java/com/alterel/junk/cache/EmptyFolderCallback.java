package com.alterel.junk.cache;

interface EmptyFolderCallback {
}
