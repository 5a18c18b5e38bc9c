/*
 * Formats each log record as its time, rendered by OpLog.dateFormat, then a colon and the message,
 * ending in a newline.
 */
package com.alterel.util;

import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

public class LogRecordFormatter extends SimpleFormatter {
        @Override
        public synchronized String format(LogRecord logRecord) {
          return String.format("%s : %s\n", OpLog.dateFormat.format(logRecord.getMillis()),
                               logRecord.getMessage());
        }
      }
