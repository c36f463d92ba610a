/*
 * Keeps a running count and total of query round-trip times in private SharedPreferences and
 * periodically posts their average to the GTI server. updateAndReport adds one sample and then
 * checks whether a report is due. A report is due when none is in flight and the configured
 * interval has passed since the last report time; it then hands a ReportTask to the background
 * executor. Only on HTTP 200 does the task subtract the count and total it reported and store the
 * new report time. The static reporting flag admits one report at a time and is cleared on every
 * exit path.
 */
package com.zenrivio.android.gti.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.zenrivio.android.concurrent.BackgroundWorker;
import com.zenrivio.android.gti.settings.GtiConfigUtil;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportManager
{
	public static String DEFAULT_NAME = "report_stats";
	public static String KEY_TIMES = "key_times";
	public static String KEY_TOTAL_TIME = "key_total_time";
	public static String KEY_LAST_REPORT_TIME = "key_last_report_time";

	/**
	 * Static, so every instance serializes its read-modify-write of the same preference file.
	 */
	final private static Object lock = new Object();

    private static AtomicBoolean reporting = new AtomicBoolean(false);

	private Context context;

	public ReportManager(Context ctx)
	{
		this.context = ctx;
	}

	private long[] readStats()
	{
		// The slots are 0 for the sample count, 1 for total milliseconds and 2 for the last report
		// time. All three are read under one lock so they form a single snapshot.
		long[] stats = new long[3];

		synchronized(lock)
		{
			SharedPreferences store = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
			stats[0] = store.getLong(KEY_TIMES, 0);
			stats[1] = store.getLong(KEY_TOTAL_TIME, 0);
			stats[2] = store.getLong(KEY_LAST_REPORT_TIME, 0);
		}

		return stats;
	}

	private byte[] packLong(long v)
	{
		// Five bytes: the low byte of v, then its second byte, then three zeros. For example, 300
		// packs as 0x2C, 0x01, 0, 0, 0.
		ByteBuffer buf = ByteBuffer.allocate(5);
		buf.put((byte)(v));
		buf.put((byte)(v>>8));
		for(int i = 2; i < 5; i++)
		{
			buf.put((byte)(0));
		}

		return buf.array();
	}

	private JSONObject buildStatsRequest(Context context, long stats) {
		JSONObject obj;
		try
		{
			obj = new JSONObject();

			JSONObject ci = RequestTool.getContextInfo(context);
			JSONObject rpt = new JSONObject();
			obj.put("ci", ci);

			String statsStr = new String(Base64.encode(packLong(stats), Base64.NO_WRAP));
			rpt.put("gstat", statsStr);
			obj.put("rpt", rpt);
		}
		catch (JSONException e)
		{
			throw new IllegalArgumentException(e);
		}

		return obj;
	}

    private void scheduleReport(long t) {
        BackgroundWorker.getExecutor().execute(new ReportTask(t));
    }

	class ReportTask implements Runnable
	{
	    long reportTime;

        ReportTask(long t)
        {
            reportTime = t;
        }

		@Override
		public void run()
		{
			long[] stats = readStats();
			long times = stats[0];
			long totalTime = stats[1];
			// With nothing to average, the flag is released so a later update can try again.
			if(times == 0 || totalTime == 0)
			{
			    reporting.set(false);
				return;
			}

			long averageTime = totalTime/times;

			String content = null;
			try
			{
				content = buildStatsRequest(context, averageTime).toString();
			}
			catch (Exception e)
			{
				// do nothing
			}

			if(content != null && RequestTool.sendReport(context, content) == 200)
			{
				// Subtracting rather than zeroing keeps samples recorded while the request was in
				// flight. For example, reporting 5 samples (1000 ms) while a 6th of 200 ms arrived
				// leaves count 1 and total 200.
				accumulateStats(-times, -totalTime);
				saveLastReportTime(reportTime);
			}

            reporting.set(false);
		}

	}

	private void accumulateStats(long times, long totalTime)
	{
		synchronized(lock)
		{
			SharedPreferences store = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
			long savedTimes = store.getLong(KEY_TIMES, 0);
			long savedTotalTime = store.getLong(KEY_TOTAL_TIME, 0);
			SharedPreferences.Editor editor = store.edit();
			editor.putLong(KEY_TIMES, savedTimes + times);
			editor.putLong(KEY_TOTAL_TIME, savedTotalTime + totalTime);

            // the count drops to zero after a successful report
            if (savedTimes + times != 0)
            {
                // Example: count 4 and total 800 give 200 ms, which is also stored as the config's
                // average lookup time.
                long averageTime = (savedTotalTime + totalTime)/(savedTimes + times);
                GtiConfigUtil.getInstance(context).setAverageLookupTime(averageTime);
            }

            editor.apply();
		}
	}

    private void saveLastReportTime(long lastReportTime)
    {
        synchronized(lock)
        {
            SharedPreferences store = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = store.edit();
            editor.putLong(KEY_LAST_REPORT_TIME, lastReportTime);
            editor.apply();
        }
    }

	public void updateAndReport(long timeSpan, long time)
	{
        accumulateStats(1, timeSpan);

        // getAndSet lets a single caller go on to scheduling; the others return after recording
        // their sample.
        if(reporting.getAndSet(true))
        {
            return;
        }

        long[] stats = readStats();
        long lastReportTime = stats[2];
        // On the first update there is no report time yet, so the interval starts now instead of
        // reporting at once.
        if(lastReportTime == 0)
        {
            saveLastReportTime(time);
            lastReportTime = time;
        }

        // Example: with a 24 hour interval and a last report at 1,000,000 ms, a report is due once
        // time reaches 87,400,000 ms. Here time is the connection's Date header passed by
        // queryFromServer.
        long duration = lastReportTime + GtiConfigUtil.getInstance(context).getReportIntervalInHours()*60*60*1000L;

        if(duration <= time)
        {
            scheduleReport(time);
        }
        else
        {
            reporting.set(false);
        }
	}
}
