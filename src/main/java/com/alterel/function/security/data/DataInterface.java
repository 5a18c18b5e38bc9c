package com.alterel.function.security.data;

/**
 * apk扫描结果处理.
 */
public class DataInterface {
}
