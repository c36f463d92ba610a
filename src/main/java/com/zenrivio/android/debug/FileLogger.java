package com.zenrivio.android.debug;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Writes log lines to files "<prefix>_<time>.log" in a folder. A file is closed and a new one
 * begun past its size limit; the clear policy decides which old files are deleted.
 */
public class FileLogger extends BaseLogger {
    private static final String TAG = "FileLogger";
    private static final long DEFAULT_FILE_SIZE = 1024L * 1024L;
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    public enum ClearMode {
        /** Keep the newest maxFileCount files. */
        MAX_FILE_COUNT,
        /** Delete files older than maxDaysToKeep days, then keep the newest maxFileCount. */
        MAX_DAYS_TO_KEEP
    }

    /** How old log files are cleared; a value of -1 or less means no limit of that kind. */
    public static class ClearPolicy {
        final ClearMode mode;
        final int maxFileCount;
        final int maxDaysToKeep;
        final int maxFileSizeMb;

        public ClearPolicy(ClearMode mode, int maxFileCount, int maxDaysToKeep, int maxFileSizeMb) {
            this.mode = mode;
            this.maxFileCount = maxFileCount;
            this.maxDaysToKeep = maxDaysToKeep;
            this.maxFileSizeMb = maxFileSizeMb;
        }
    }

    private final File dir;
    private final String prefix;
    private ClearPolicy policy;
    private File current;
    private Writer writer;

    public FileLogger(File dir, String prefix, ClearPolicy policy) {
        this.dir = dir;
        this.prefix = prefix;
        this.policy = policy;
        // File logging stays off until enabled.
        enable(false);
    }

    /** Takes the policy for files begun from now on and clears old files by it at once. */
    public synchronized void applyClearPolicy(ClearPolicy policy) {
        this.policy = policy;
        clearFiles();
    }

    /** The line as written to the file; subclasses may transform it. */
    protected String encode(String line) {
        return line;
    }

    @Override
    protected synchronized void write(int level, String tag, String text) {
        String line = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + "VDIWEA".charAt(Math.max(0, Math.min(5, level - 2))) + "/" + tag + ": " + text;
        try {
            long limit = policy != null && policy.maxFileSizeMb > 0 ? policy.maxFileSizeMb * 1024L * 1024L
                    : DEFAULT_FILE_SIZE;
            if (writer == null || !current.isFile() || current.length() > limit) {
                openNewFile();
            }
            writer.write(encode(line));
            writer.write('\n');
            writer.flush();
        } catch (IOException e) {
            Log.w(TAG, "write failed", e);
        }
    }

    private void openNewFile() throws IOException {
        if (writer != null) {
            writer.close();
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        current = new File(dir, prefix + "_" + time + ".log");
        writer = new FileWriter(current, true);
        clearFiles();
    }

    private void clearFiles() {
        File[] files = dir.listFiles((d, name) -> name.startsWith(prefix + "_") && name.endsWith(".log"));
        if (files == null || policy == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        long now = System.currentTimeMillis();
        int kept = 0;
        for (File file : files) {
            boolean tooOld = policy.mode == ClearMode.MAX_DAYS_TO_KEEP && policy.maxDaysToKeep >= 0
                    && now - file.lastModified() > policy.maxDaysToKeep * DAY_MS;
            boolean tooMany = policy.maxFileCount >= 0 && kept >= policy.maxFileCount;
            if (!file.equals(current) && (tooOld || tooMany)) {
                file.delete();
            } else {
                kept++;
            }
        }
    }
}
