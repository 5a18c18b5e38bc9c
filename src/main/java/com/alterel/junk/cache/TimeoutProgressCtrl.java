package com.alterel.junk.cache;

class TimeoutProgressCtrl {
}
