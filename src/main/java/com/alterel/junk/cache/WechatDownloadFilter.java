package com.alterel.junk.cache;

class WechatDownloadFilter {
}
