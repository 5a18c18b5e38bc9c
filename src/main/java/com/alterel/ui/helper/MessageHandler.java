/*
 * Empty Handler subclass; its default constructor binds it to the creating thread's Looper.
 */
package com.alterel.ui.helper;

import android.os.Handler;

class MessageHandler extends Handler {
}
