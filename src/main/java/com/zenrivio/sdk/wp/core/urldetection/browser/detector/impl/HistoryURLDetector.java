package com.zenrivio.sdk.wp.core.urldetection.browser.detector.impl;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zenrivio.android.concurrent.BackgroundWorker;
import com.zenrivio.android.debug.Tracer;
import com.zenrivio.sdk.wp.core.urldetection.browser.Browser;
import com.zenrivio.sdk.wp.core.urldetection.detector.DetectorObserver;
import com.zenrivio.sdk.wp.core.urldetection.detector.URLDetector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Used to observe the browser history.
 */
public class HistoryURLDetector extends ContentObserver implements URLDetector {

    /**
     *  Reference to application context.
     */
    protected Context mContext = null;

    /**
     *  Reference to browser API.
     */
    protected Browser mBrowser = null;

    /**
     * Reference to application content resolver.
     */
    protected ContentResolver mResolver = null;

    /**
     * Lock used to sync access to observer.
     */
    protected Object OBSERVER_SYNC = new Object();

    /**
     * Our observer.   Will be called on detection of URL using this detector.
     */
    protected DetectorObserver mObserver = null;

    /**
     * Content observer reference, cleared on stop.
     */
    protected ContentObserver mContentObserver = null;

    /**
     * Last date to look at from the database.   Used to determine if the same
     * record should be replayed.
     */
    protected AtomicLong mLastDate = new AtomicLong(0);

    /**
     * Look-back window in milliseconds: buildCursor only asks for records dated within the last
     * 10000 ms (10 s).
     */
    final protected int SKIP_WEBSITE_CHECK_CONSTANT = 10000;

    private static String urlColumn;
    private static String dateColumn;
    private static String visitsColumn;

    protected BroadcastReceiver mBroadcastReceiver = null;

    static {
        // Column names are read by reflection from android.provider.Browser$BookmarkColumns. Any
        // failure is swallowed and the names stay null.
        try {
            Class<?> bookmarkColumns = Class.forName("android.provider.Browser$BookmarkColumns");
            urlColumn = (String)bookmarkColumns.getField("URL").get(null);
            dateColumn = (String)bookmarkColumns.getField("DATE").get(null);
            visitsColumn = (String)bookmarkColumns.getField("VISITS").get(null);
        }
        catch(Exception e){}
    }

    /**
     * Static initializers run in textual order, so this array picks up the names set in the block
     * above. Moving it above that block would fill it with nulls.
     */
    private static final String[] columnNames =
            {
                    urlColumn,
                    dateColumn,
                    visitsColumn
            };

    /**
     * Internal class to store history record information.
     */
    public static class HistoryRecord {
        /**
         * URL on record.
         */
        final String url;

        /**
         * Time on record.
         */
        final long time;

        /**
         * Number of visits on record.
         */
        final int visits;

        /**
         * Constructor
         * @param url
         * @param time
         * @param visits
         */
        public HistoryRecord(String url, long time, int visits) {
            this.url = url;
            this.time = time;
            this.visits = visits;
        }

        /**
         * Compare this record time to another record.
         * 0 is returned if the other record has the same time as this record.
         * @param item Record to compare.
         * @return -1 if this record is older than other record,  1 if newer,  0 for equal
         */
        public int compareTimes(HistoryRecord item) {
            if(item.time == this.time)
                return 0;
            // A smaller time means older, so an item with a later time makes this return -1.
            return(item.time > this.time ? -1 : 1);
        }
    }

    /**
     * Constructor
     * @param iContext Reference to application context
     * @param iBrowser Reference to browser API.
     */
    public HistoryURLDetector(Context iContext, Browser iBrowser) {
        // No Handler is given, so onChange runs on whichever thread delivers the notification.
        super(null);
        this.mContext = iContext;
        this.mBrowser = iBrowser;
        this.mResolver = this.mContext.getContentResolver();
    }

    /**
     * Builds the message to be sent for our query command to the system.
     * @return Cursor used to read browser records.
     */
    protected Cursor buildCursor() {
        ContentResolver resolver = this.mResolver;
        if(null == resolver)
            return null;

        long timeNow = System.currentTimeMillis();
        // The query URI comes from browser metadata, and the value is cast to String.
        Uri selectURI = Uri.parse((String)this.mBrowser.getMeta("sa.browser.content.query.uri"));
        String[] selectColNames = columnNames;
        // Order matches the placeholders, upper bound first. With timeNow 1000000 the rows match
        // dates from 990000 to 1000000.
        String[] timeValues = { String.valueOf(timeNow), String.valueOf(timeNow - SKIP_WEBSITE_CHECK_CONSTANT)};
        String selection = dateColumn + " <= ? and " + dateColumn + " >= ?";
        // Newest first, so the first row getRecords reads holds the latest time.
        String sortOrder = dateColumn + " DESC ";

        return(this.mResolver.query(selectURI, selectColNames, selection, timeValues, sortOrder));
    }

    @Override
    public String getName() {
        return("HistoryDetection");
    }

    /**
     * Gets a collection of history records based on a provided cursor.
     * @param iCursor Cursor used to read records.
     * @param bCloseOnExit Should the cursor be closed on exit
     * @return List of history records.
     */
    protected ArrayList<HistoryRecord> getRecords(Cursor iCursor, boolean bCloseOnExit) {

        ArrayList<HistoryRecord> results = null;

        try {
            // Returns null for a null cursor or no rows, and processChange checks for that.
            if ((null == iCursor) || (!iCursor.moveToFirst())) {
                return null;
            }

            int nUrlIndex = iCursor.getColumnIndex(urlColumn);
            int nDateIndex = iCursor.getColumnIndex(dateColumn);
            int nVisitsIndex = iCursor.getColumnIndex(visitsColumn);

            // moveToFirst only tested for rows. Rewinding lets the moveToNext loop start at row 0.
            iCursor.moveToPosition(-1);

            boolean bContinue = true;
            results = new ArrayList<HistoryRecord>(4);

            while ((iCursor.moveToNext()) && (bContinue)) {
                String url = iCursor.getString(nUrlIndex);
                long date = iCursor.getLong(nDateIndex);
                int visits = iCursor.getInt(nVisitsIndex);

                HistoryRecord record = new HistoryRecord(url, date, visits);
                // Only rows sharing the first row's time are kept. Times 500, 500, 480 give two
                // records, and reading stops at the first different time.
                if ((!results.isEmpty()) && (results.get(0).compareTimes(record) != 0)) {
                    bContinue = false;
                    continue;
                }

                results.add(record);
            }
        } finally {
            // The finally block closes the cursor on every exit, including the early null return
            // and exceptions.
            if (null != iCursor) {
                if (bCloseOnExit)
                    iCursor.close();
            }
        }

        return(results);
    }

    @Override
    public DetectorType getType() {
        return DetectorType.History;
    }

    @Override
    public void onChange(boolean selfChange) {
        Tracer.d("HistoryURLDetector","onChange");

        processChange();
    }

    /**
     * Called to pass the registration observer to the detector.
     * @param iObserver Registration observer.
     */
    @Override
    public synchronized void register(DetectorObserver iObserver) {
        // Guarded by OBSERVER_SYNC because delivery in processChange holds the same lock while
        // calling the observer.
        synchronized (OBSERVER_SYNC) {
            this.mObserver = iObserver;
        }
    }

    /**
     * Called when a detector is being released. Any internal references such as
     * observers should be released.
     */
    @Override
    public void unregister() {
        synchronized (OBSERVER_SYNC) {
            this.mObserver = null;
        }
    }

    /**
     * Called when the detector should start looking for URL's.  Any internal
     * broadcast receivers, observers, etc should be initialized.
     */
    @Override
    public synchronized void start() {

        Tracer.d("HistoryURLDetector","start()");


        this.mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any system time change resets mLastDate to now, so records dated before the
                // change are not reported.
                onDateChanged();
            }
        };

        this.mContext.registerReceiver(this.mBroadcastReceiver, new IntentFilter(Intent.ACTION_TIME_CHANGED));


        ContentResolver resolver = this.mResolver;
        Uri registerURI = Uri.parse((String)this.mBrowser.getMeta("sa.browser.content.registration.uri"));
        // With notifyForDescendants set to true, changes under child URIs of the registration URI
        // also trigger onChange.
        resolver.registerContentObserver(registerURI, true, this);
    }

    /**
     * Called when the detector should stop looking for URL's.  Any internal
     * broadcast receivers, observers, etc should be released.
     */
    @Override
    public synchronized void stop() {

        // This reference is never assigned in the shown code, so clearing it has no effect here.
        this.mResolver.unregisterContentObserver(this);
        this.mContentObserver = null;

        if (null != this.mBroadcastReceiver) {
            try {
                // unregisterReceiver throws when the receiver is not registered, so the exception
                // is logged and ignored.
                this.mContext.unregisterReceiver(this.mBroadcastReceiver);
            } catch (Exception error) {
                Tracer.d("HistoryURLDetector", "Caught exception unregistering broadcast receiver.", error);
            }

            this.mBroadcastReceiver = null;
        }
    }

    /**
     * Called when the date time on the system has changed.
     */
    protected void onDateChanged() {
        /**
         * We need to set the last date time to current.
         */
        setLastDateTime();
    }

    /**
     * Called to initialize this detector's last DateTime to the current date time.
     */
    protected void setLastDateTime() {
        this.mLastDate.set(System.currentTimeMillis());
    }

    /**
     * Handles a provider content change.  Will look for new history records.
     */
    public void processChange() {
        // The query runs on a background executor, and each URL found is passed to the observer as
        // a separate task.
        BackgroundWorker.getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                Cursor iCursor = buildCursor();
                if (null != iCursor) {
                    ArrayList<HistoryRecord> records = getRecords(iCursor, true);
                    if (null != records) {
                        boolean isDirty = false;
                        HistoryRecord lastRecord = null;

                        for (Iterator<HistoryRecord> iterator = records.iterator(); iterator.hasNext(); ) {
                            lastRecord = iterator.next();

                            // Records at or before mLastDate were already reported or predate a
                            // time change, so they are skipped to avoid repeats.
                            if ((TextUtils.isEmpty(lastRecord.url))
                                    || (lastRecord.time <= HistoryURLDetector.this.mLastDate.get())) {
                                continue;
                            }

                            final HistoryRecord matched = lastRecord;

                            BackgroundWorker.getExecutor().execute(new Runnable() {
                                public void run() {
                                    try {
                                        // The lock is held across onDetectURL, so unregister waits
                                        // for an in-progress delivery to finish.
                                        synchronized (OBSERVER_SYNC) {
                                            if (null != mObserver) {
                                                mObserver.onDetectURL(matched.url, mBrowser, DetectorObserver.UserMode.Unknown);
                                            }
                                        }
                                        if (Tracer.isLoggable("HistoryURLDetector", 3)) {
                                            Tracer.d("HistoryURLDetector", "History observer for: " + mBrowser.getPackageName() + " processing url: " + matched.url);
                                        }
                                    } catch (Exception ex) {
                                        Tracer.d("HistoryURLDetector", "History observer error in thread pool.", ex);
                                    }
                                }
                            });

                            isDirty = true;
                        }

                        // lastRecord may be a skipped record, but getRecords returns a single
                        // timestamp, so every record has the same time. The stored time is never
                        // later than the current time.
                        if (isDirty) {
                            long nLastDate = System.currentTimeMillis();
                            HistoryURLDetector.this.mLastDate.set((lastRecord.time > nLastDate) ? nLastDate : lastRecord.time);
                        }
                    }
                }
            }
        });
    }
}
