package com.alterel.junk.cache;

class AndroidDataFilter {
}
