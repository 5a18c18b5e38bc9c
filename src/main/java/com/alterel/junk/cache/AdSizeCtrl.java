package com.alterel.junk.cache;

class AdSizeCtrl {
}
