package com.alterel.junk.cache;

class TempFolderSpec {
}
