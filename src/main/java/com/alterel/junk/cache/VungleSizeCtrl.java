package com.alterel.junk.cache;

class VungleSizeCtrl {
}
