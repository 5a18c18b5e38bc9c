/*
 * Rows enter through addRecord, which drops them while reporting is switched off. A child process
 * forwards them when the service link accepts them; otherwise they go into an in-memory list
 * guarded by that list's own lock. upload snapshots and clears the list under the lock, then
 * formats and appends the lines outside it, so other threads can keep adding rows during the file
 * write. If the write fails, the snapshot goes back to the head of the list to be tried on the
 * next upload.
 */
package com.cm.base.infoc.base;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.alterel.kinfoc.InfocReporter;
import com.alterel.kinfoc.base.InfocConfig;
import com.alterel.kinfoc.base.InfocEnvironment;
import com.cm.base.infoc.bean.ReportRecord;
import com.cm.base.infoc.bean.ReportState;
import com.cm.base.infoc.util.InfocLog;
import com.ixvatra.security.core.MoSecurityApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collects the report rows of the process. In multi-process mode a child process passes its rows
 * to the main process's InfocService. Collected rows, with the common values, are written out on
 * upload (the hourly timer, a network change, or a row of type 4) to the report log in the app's
 * files, "infoc_records.log", one row a line: time, table, values.
 */
public class InfocSessionManager {
    public static final String RECORD_FILE = "infoc_records.log";
    /**
     * One hour. The timer posts itself again at this interval.
     */
    private static final long TIMER_MS = 3600000L;

    private static InfocSessionManager instance = null;

    public boolean multiProcess = false;
    public Context context = null;
    public boolean mainProcess = true;
    public Handler handler = null;
    public BroadcastReceiver receiver = new MyBroadcastReceiver();
    public boolean uploadEnabled = true;
    public ReportState reportState = ReportState.OPEN;

    /**
     * Only touched inside synchronized (records). Holds the rows not yet written.
     */
    private final List<ReportRecord> records = new ArrayList<ReportRecord>();

    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            // The next run is scheduled only after upload returns, so a slow write delays later
            // runs rather than overlapping them.
            upload();
            if (handler != null) {
                handler.postDelayed(this, TIMER_MS);
            }
        }
    };

    public static synchronized InfocSessionManager getInstance() {
        if (instance == null) {
            instance = new InfocSessionManager();
        }
        return instance;
    }

    /** Uploads 12 seconds from now and then every hour. */
    public void startActivityTimer() {
        if (handler != null) {
            // Removing first means repeated calls leave a single pending timer, and each call
            // restarts the 12-second wait.
            handler.removeCallbacks(timer);
            handler.postDelayed(timer, 12000L);
        }
    }

    /** The settings' report switch (isAllowedReportInfo): while it is off no row is taken or sent. */
    private static boolean reportAllowed() {
        InfocEnvironment env = InfocConfig.getInstance().getEnvironment();
        // With no environment configured, reporting counts as allowed.
        return env == null || env.isReportInfoAllowed();
    }

    public void addRecord(ReportRecord record) {
        if (record == null || !reportAllowed()) {
            return;
        }
        // Only a child process in multi-process mode forwards. If there is no connection or send
        // fails, the row falls through to the local list rather than being lost.
        if (multiProcess && !mainProcess) {
            InfocServiceConnection connection = InfocServiceBinding.connection;
            if (connection != null && connection.send(record)) {
                return;
            }
        }
        synchronized (records) {
            records.add(record);
        }
        // A type-4 row uploads at once. In a child that forwarded the row, the early return skips
        // this step, and the main process's addRecord does it instead.
        if (record.type == 4) {
            upload();
        }
    }

    private Context getContext() {
        if (context != null) {
            return context;
        }
        // Falls back to the application singleton when no context was set.
        return MoSecurityApplication.getInstance();
    }

    /** Writes the collected rows to the report log; they stay collected while upload is off. */
    public void upload() {
        if (!uploadEnabled) {
            return;
        }
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        List<ReportRecord> pending;
        synchronized (records) {
            // With the switch off, the collected rows are discarded, not kept for later.
            if (records.isEmpty() || !reportAllowed()) {
                records.clear();
                return;
            }
            pending = new ArrayList<ReportRecord>(records);
            // Copying and clearing under one lock means each row is taken by exactly one upload.
            records.clear();
        }
        ContentValues common = InfocReporter.getInstance().publicData;
        StringBuilder sb = new StringBuilder();
        for (ReportRecord record : pending) {
            // Line format: time 1000, table t, values a=1 and common c=2 give "1000", tab, "t",
            // tab, "a=1&c=2". With null values the last part becomes "&c=2".
            sb.append(record.time).append('\t').append(record.tableName).append('\t');
            appendValues(sb, record.values);
            if (common != null) {
                sb.append('&');
                appendValues(sb, common);
            }
            sb.append('\n');
        }
        OutputStream out = null;
        try {
            // true opens the file in append mode, so earlier uploads stay in it.
            out = new FileOutputStream(new File(ctx.getFilesDir(), RECORD_FILE), true);
            out.write(sb.toString().getBytes("UTF-8"));
            InfocLog.log("uploaded " + pending.size() + " rows");
        } catch (IOException e) {
            InfocLog.logException(e);
            synchronized (records) {
                // Index 0 puts the failed rows ahead of any added during the write, which keeps
                // them in time order.
                records.addAll(0, pending);
            }
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static void appendValues(StringBuilder sb, ContentValues values) {
        if (values == null) {
            return;
        }
        boolean first = true;
        // Pairs follow valueSet's order, and each value is written through its string form, so a
        // null prints as null. Example: a=1 and b=x give a=1&b=x.
        for (Map.Entry<String, Object> e : values.valueSet()) {
            if (!first) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
            first = false;
        }
    }
}
