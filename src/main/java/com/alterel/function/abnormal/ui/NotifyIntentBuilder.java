/*
 * Fluent builder for the Intent that opens AbnormalNotifyActivity. The setters store source,
 * scene, level, the task flag and the foreground package, and build copies them into extras under
 * fixed keys.
 */
package com.alterel.function.abnormal.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alterel.function.abnormal.notify.NotifyCodeChecker;

public class NotifyIntentBuilder
{
    Context context;
    int source = 0;
    short scene = 0;
    short level = 0;
    boolean newTask = false;
    String foreground;
    int temperature;

    public NotifyIntentBuilder(Context context)
    {
        this.context = context;
    }

    public NotifyIntentBuilder setSource(int source)
    {
        this.source = source;
        return this;
    }

    public NotifyIntentBuilder setScene(short scene)
    {
        // Codes that NotifyCodeChecker rejects are ignored, leaving scene at 0 or at its last
        // accepted value.
        if (NotifyCodeChecker.isValidCode(scene)) {
            this.scene = scene;
        }
        return this;
    }

    public NotifyIntentBuilder setLevel(short level)
    {
        this.level = level;
        return this;
    }

    public NotifyIntentBuilder setNewTask(boolean newTask)
    {
        this.newTask = newTask;
        return this;
    }

    public NotifyIntentBuilder setForeground(String foreground)
    {
        this.foreground = foreground;
        return this;
    }

    public Intent build()
    {
        Intent intent = null;
        // There is no catch, so an exception while building propagates, and the finally block
        // still clears context.
        try
        {
            intent = new Intent(context, AbnormalNotifyActivity.class);
            intent.putExtra("key_source", source);
            intent.putExtra("key_scene", scene);
            intent.putExtra("key_level", level);
            if (newTask) {
                // Android requires this flag when an activity is started from a context that is
                // not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The foreground extra is left out when it is null or empty, while temperature is
            // always written, as 0 unless the field was set.
            if (!TextUtils.isEmpty(foreground)) {
                intent.putExtra("key_foreground", foreground);
            }
            intent.putExtra("key_temperature", temperature);
        }
        finally
        {
            // The builder drops its context once used
            context = null;
        }
        return intent;
    }
}
