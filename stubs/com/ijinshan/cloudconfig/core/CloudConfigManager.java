// Stand-in for the maker's cloud config SDK (com.ijinshan.cloudconfig, not available): keeps the
// context and the channel settings; flush writes the config store to its file.
package com.ijinshan.cloudconfig.core;

import android.content.Context;

import com.ijinshan.cloudconfig.deepcloudconfig.DeepCloudConfigLoader;

public class CloudConfigManager {
    private static Context context;
    private static String channelId;
    private static String product;
    private static boolean overseas;
    private static boolean debug;

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static synchronized Context getContext() {
        return context;
    }

    public static synchronized void setConfig(String channel, String productName, boolean flag1, boolean flag2) {
        channelId = channel;
        product = productName;
        overseas = flag1;
        debug = flag2;
    }

    public static synchronized String getChannelId() {
        return channelId;
    }

    public static synchronized String getProduct() {
        return product;
    }

    public static void flush() {
        DeepCloudConfigLoader.getInstance().save();
    }
}
