package com.alterel.junk.cache;

class LeftoverMediaCounter {
}
