package com.alterel.junk.cache;

class EmptyFolderQueryCtrl {
}
