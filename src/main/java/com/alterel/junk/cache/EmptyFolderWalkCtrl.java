package com.alterel.junk.cache;

class EmptyFolderWalkCtrl {
}
