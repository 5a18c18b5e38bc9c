/*
 * Static logging hook taking a tag, message text and optional arguments.
 */
package com.alterel.util;

public class Logger2
{
static public void log(String tag, String txt,Object... args)
{
}
}
