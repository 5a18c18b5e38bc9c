package com.alterel.function.security;

/**
 * 扫描进度回调函数接口
 *
 */
public interface ScanProgressListener
{
    /**
     * 扫描进度从0到1，回调
     * @param progress
     */
    public void onProgress(float progress);

    /**
     * 扫描完成，回调
     */
    public void onComplete();
}
