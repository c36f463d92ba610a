/*
 * Decides whether the package now in the foreground should be blocked, using a rule set stored as
 * JSON in shared preferences, and asks for a block screen through
 * AppRuleEnforcerHelper.blockDeviceScreenByCategory. execute reads the current package from an
 * AppsRunning snapshot and passes it to evaluateAppRules, which starts a MyTask. The task skips
 * always-allowed packages, then collects the device-wide digital-timeout and downtime decisions,
 * then applies the per-app decision with its weekly and one-off exceptions. All times are compared
 * as "HH:mm" strings parsed onto the same day, so only hours and minutes matter. mPckgName is
 * state shared between the task, which writes it, and blockDeviceScreen, which reads it.
 */
package com.zenrivio.core.contextrules;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.icu.text.DateFormat;
import android.icu.text.SimpleDateFormat;
import android.icu.util.TimeZone;
import android.os.AsyncTask;

import androidx.lifecycle.MutableLiveData;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.zenrivio.core.context.item.AppsRunning;
import com.zenrivio.core.items.AppRules;
import com.zenrivio.core.items.Decision;
import com.zenrivio.core.items.Device;
import com.zenrivio.core.items.GlobalDecisions;
import com.zenrivio.core.items.OneOffException;
import com.zenrivio.core.log.LogWrapper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

/**
 * Class responsible to execute rules for apps
 */
public class AppRuleEnforcer {

    public final static String TAG = AppRuleEnforcer.class.getSimpleName();
    /**
     * Package last reported by execute; when no app is running it keeps its previous value, so
     * that package is evaluated again (null if none was ever reported).
     */
    public String mLastPkgName;
    public Context mContext;
    /**
     * Written by each MyTask before it evaluates, and read by blockDeviceScreen, so every task for
     * every package writes this one field.
     */
    public String mPckgName;
    public MutableLiveData<String> liveData = new MutableLiveData<>();
    /**
     * Filled once in the constructor, so it reflects the packages that resolved at that moment.
     */
    public final List<String> mAllowedPackages;

    /**
     * Instantiates a new App rule enforcer.
     *
     * @param context the context
     */
    public AppRuleEnforcer(Context context) {
        mAllowedPackages = AppRuleEnforcerHelper.getAllowedApps(context);
        mContext = context;
        LogWrapper.d(TAG, "Creating AppRuleEnforcer instance " + this);

    }

    /**
     * Start is inclusive and end exclusive: for 09:00-17:00, 09:00 gives true and 17:00 gives
     * false. A range whose end is at or before its start, such as 22:00-06:00, never matches,
     * because no time is both at least 22:00 and before 06:00. A parse failure or
     * NullPointerException returns false.
     */
    private boolean isTimeInRange(String currentTime, String startTime, String endTime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

            Date currentDate = sdf.parse(currentTime);
            Date startDate = sdf.parse(startTime);
            Date endDate = sdf.parse(endTime);

            if ((currentDate.equals(startDate) || currentDate.after(startDate)) && currentDate.before(endDate)) {
                System.out.println("Yes");
                return true;
            } else {
                System.out.println("No");
                return false;
            }
        } catch (NullPointerException | ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Timeout and downtime screens are sent only when this flag is true; it defaults to false when
     * unset.
     */
    private boolean isDeviceAdminEnabled(SharedPreferences sharedPref) {
        return sharedPref.getBoolean("enable_device_admin", false);
    }


    /**
     * Turns "HH:mm" into "hh:mm a", e.g. "21:30" becomes "09:30 PM"; the English locale fixes the
     * AM/PM text, and unparsable input is returned unchanged.
     */
    private String to12HourTime(String startTime) {
        String outputPattern = "hh:mm a";
        String inputPattern = "HH:mm";

        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.ENGLISH);
        String outputTime;
        try {
            Date date = inputFormat.parse(startTime);
            outputTime = outputFormat.format(date);
        } catch (NullPointerException | ParseException e) {
            e.printStackTrace();
            return startTime;
        }
        return outputTime;
    }

    /**
     * Day numbers use the same 0 = Sunday to 6 = Saturday scheme as getCurrentDay. Example: days
     * [5], 22:00-06:00, Saturday (6) at 05:30: 5 is currentDay - 1 and 05:30 is before 06:00, so
     * the first case matches. When start equals end, the third case covers start to 23:59 on a
     * listed day and the first covers 00:00 up to start on the next day, making a 24-hour window.
     */
    private boolean isInDownTime(String currentTime, String startTime, String endTime, List<Integer> day, int currentDay) {
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

            Date currentDate = sdf.parse(currentTime);
            Date startDate = sdf.parse(startTime);
            Date endDate = sdf.parse(endTime);
            Date lastMinute = sdf.parse("23:59");
            Date midnight = sdf.parse("00:00");
            boolean isInDownTime = false;

            // handle the basic case that the down time start at day before and
            // end the second day after midnight 00:00
            if ((endDate.equals(startDate) || endDate.before(startDate)) &&
                    (day.contains(currentDay - 1) || day.contains(6) && currentDay == 0)){
                // Only the part of an overnight window after midnight is checked here, from 00:00
                // up to, but not including, the end.
                if ((currentDate.equals(midnight) || currentDate.after(midnight)) && currentDate.before(endDate)){
                    isInDownTime = true;
                }
            }

            // handle the case where the down time starts and ends on the same day
            if (!isInDownTime && endDate.after(startDate) && day.contains(currentDay)){
                if ((currentDate.equals(startDate) || currentDate.after(startDate)) && currentDate.before(endDate)){
                    isInDownTime = true;
                }
            }

            // handle the case where down time starts today and ends after midnight
            if (!isInDownTime && (endDate.equals(startDate) || endDate.before(startDate)) && day.contains(currentDay)){
                // The check is inclusive of 23:59, and times carry no seconds, so the window
                // reaches the end of the day with no gap before the next day's 00:00 case.
                if ((currentDate.equals(startDate) || currentDate.after(startDate)) && !currentDate.after(lastMinute)){
                    isInDownTime = true;
                }
            }

            return isInDownTime;
        } catch (NullPointerException | ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Block device screen by category
     *
     * @param tag Block device for application or playstore or digital timeout
     */
    public void blockDeviceScreen(String tag, String downTimeEndTime) {
        // Relies on mPckgName having been set by MyTask; the category is always sent empty.
        AppRuleEnforcerHelper.blockDeviceScreenByCategory(mContext, mPckgName, getAppNameFromPackage(mPckgName), tag, "", downTimeEndTime);
    }


    /**
     * This method enforces the rules for all packages which are passed to it
     *
     * @param packageName the package name
     */
    public void evaluateAppRules(String packageName) {
        // Returns before the rules are evaluated; the "" argument is never read by doInBackground.
        MyTask myTask = new MyTask(this, packageName);
        myTask.execute("");
    }

    /**
     * The lock covers only the scheduling of the task, not the evaluation, which runs later on the
     * task's thread.
     */
    private synchronized void enforceRulesForPackage(String pkgName) {
        evaluateAppRules(pkgName);
    }

    /**
     * This method stops the AppRuleEnforcer when the Provider is stopped
     *
     * @param context the context ref
     */
    public void stop(Context context) {
    }

    /**
     * Execute the AppRuleEnforcer when an apps running
     */
    public synchronized void execute(final AppsRunning context) {
        try {
            // getCurrentApplication throws NoSuchElementException when nothing is running, which
            // leaves mLastPkgName unchanged.
            mLastPkgName = context.getCurrentApplication().getPackageName();
            LogWrapper.d(TAG, "(RuleEval) Current app is " + mLastPkgName + " time " + context.getCurrentApplication().getTime());
        } catch (NoSuchElementException ex) {
            LogWrapper.w(TAG, "There is no current running app.");
        }

        LogWrapper.d(TAG, "execute rule for app changes. Current app is " + mLastPkgName);
        enforceRulesForPackage(mLastPkgName);
    }

    /**
     * Retrieves application name for a given package name
     */
    public String getAppNameFromPackage(String packageName) {
        // Returns the app's label, or "" when the package is not installed.
        try {
            final PackageManager pkm = mContext.getPackageManager();
            ApplicationInfo ai = pkm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return (String) pkm.getApplicationLabel(ai);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public int getCurrentDay() {
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 to
        // 6, matching the rule day lists.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * UTC is used for digital-timeout and one-off times, which come from full timestamps; local
     * time is used for downtime and weekly exceptions, whose times are stored as plain "HH:mm".
     */
    public String getCurrentTime(Boolean useUTC) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        if (useUTC){
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        return sdf.format(new Date());
    }

    /**
     * Keeps only the hour and minute of a "yyyy-MM-dd'T'HH:mm:ss" value and drops the date. Both
     * formatters use the same default zone, so the clock digits carry over. Returns "" on a parse
     * failure, which isTimeInRange then treats as no match.
     */
    public String getTime(String inputTime) {
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat output = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

        String time = "";
        try {
            Date d = input.parse(inputTime);
            time = output.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * This is MyTask class which extents AsyncTask. AsyncTask allow you to perform the background operation in background on a separate thread and then send the result to the UI thread.
     */
    public static class MyTask extends AsyncTask<String, Void, Void> {
        /**
         * Holding the enforcer weakly means that if it has been collected, get() yields null and
         * the resulting exception is swallowed by the outer catch.
         */
        public final WeakReference<AppRuleEnforcer> activityReference;
        public final String pkgName;

        public MyTask(AppRuleEnforcer activity, String pkgName) {
            this.activityReference = new WeakReference<>(activity);
            this.pkgName = pkgName;
        }

        /**
         * Any exception thrown anywhere in the evaluation, such as a null field in the parsed
         * rules, ends the task without blocking.
         */
        @Override
        public Void doInBackground(String... strings) {

            try {
                AppRuleEnforcer appRuleEnforcer = activityReference.get();
                appRuleEnforcer.mPckgName = pkgName;
                // No stored rules means nothing is blocked.
                SharedPreferences sharedPref = appRuleEnforcer.mContext.getSharedPreferences("my_shared_pref", Context.MODE_PRIVATE);
                String result = sharedPref.getString("app_rules", "");
                if (result.isEmpty()) {
                    return null;
                } else {
                    // Allowed packages return before parsing, so no timeout or downtime applies to
                    // them either.
                    if(appRuleEnforcer.mAllowedPackages.contains(pkgName)) return null;
                    Gson gson = new Gson();
                    // AppRules is not generic, so this type is the same as AppRules.class.
                    Type listType = new TypeToken<AppRules>() {
                    }.getType();
                    AppRules appCheck = gson.fromJson(result, listType);
                    List<Device> devices = appCheck.getDevices();
                    // isAllowed is assigned, not combined, across all devices and decisions. The
                    // last matching entry overwrites earlier ones. The timeout and downtime flags
                    // stay set once any global decision is active, and downTimeEndTime is the end
                    // of the last active downtime.
                    boolean digitalTimeOut = false;
                    boolean inDownTime = false;
                    boolean isAllowed = true;
                    String downTimeEndTime = "";

                    for (int i = 0; i < devices.size(); i++) {
                        List<GlobalDecisions> globalDecisions = devices.get(i).getGlobalDecisions();

                        if(globalDecisions != null){
                            for (GlobalDecisions decisions : globalDecisions) {
                                // Decisions from every device feed the same flags.
                                if (decisions.getReason().equals("digital-timeout")) {
                                    String accessValue = decisions.getAccess();
                                    if (accessValue.equals("denied")) {
                                        String currentTime = appRuleEnforcer.getCurrentTime(true);

                                        String startTime = appRuleEnforcer.getTime(decisions.getStartTime());
                                        // A denied timeout with no end time is active no matter
                                        // what its start is.
                                        if (decisions.getEndTime() == null) {
                                            digitalTimeOut = true;
                                        } else {
                                            String endTime = appRuleEnforcer.getTime(decisions.getEndTime());
                                            digitalTimeOut = digitalTimeOut || appRuleEnforcer.isTimeInRange(currentTime, startTime, endTime);
                                        }
                                    }
                                } else if (decisions.getReason().equals("downtime")) {
                                    String accessValue = decisions.getAccess();
                                    if (accessValue.equals("denied")) {
                                        String currentTime = appRuleEnforcer.getCurrentTime(false);
                                        // Downtime start and end are passed as stored, not through
                                        // getTime, and are compared with local time.
                                        if (appRuleEnforcer.isInDownTime(currentTime, decisions.getStartTime(), decisions.getEndTime(), decisions.getDays(), appRuleEnforcer.getCurrentDay())) {
                                            inDownTime = true;
                                            // When start equals end, downTimeEndTime keeps
                                            // whatever value it already had, "" unless an earlier
                                            // downtime set it.
                                            if(!decisions.getStartTime().equals(decisions.getEndTime())){
                                                downTimeEndTime = appRuleEnforcer.to12HourTime(decisions.getEndTime());
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        List<Decision> decisions = devices.get(i).getDecisions();
                        for (int j = 0; j < decisions.size(); j++) {
                            Decision decision = decisions.get(j);

                            String appId = decision.getAppId();
                            String ecosystem = decision.getEcosystem();
                            String accessValue = decision.getAccess();

                            // Only entries whose ecosystem is "android" and whose app id equals
                            // the current package are considered.
                            if (ecosystem.equals("android")) {
                                if (appRuleEnforcer.mPckgName.equals(appId)) {
                                    // A timeout wins over downtime, and either one returns at the
                                    // first matching entry. Without device admin, evaluation falls
                                    // through to the normal access check below.
                                    if (digitalTimeOut) {
                                        if (appRuleEnforcer.isDeviceAdminEnabled(sharedPref)) {
                                            appRuleEnforcer.blockDeviceScreen("digital_time_out", "");
                                            return null;
                                        }
                                    } else if (inDownTime) {
                                        if (appRuleEnforcer.isDeviceAdminEnabled(sharedPref)) {
                                            appRuleEnforcer.blockDeviceScreen("down_time", downTimeEndTime);
                                            return null;
                                        }
                                    }

                                    // Base access is overridden by each matching weekly exception
                                    // and then by each matching one-off exception, so the last
                                    // match wins. Example: base "denied", weekly "allowed" now,
                                    // one-off "denied" now, which gives false.
                                    isAllowed = accessValue.equals("allowed");

                                    List<com.zenrivio.core.items.Exception> exceptions = decision.getExceptions();
                                    if (exceptions != null) {
                                        for (int k = 0; k < exceptions.size(); k++) {
                                            com.zenrivio.core.items.Exception exception = exceptions.get(k);
                                            // Weekly exception times are used as stored "HH:mm"
                                            // values against local time.
                                            if (exception.getDays().contains(appRuleEnforcer.getCurrentDay())) {
                                                String currentTime = appRuleEnforcer.getCurrentTime(false);
                                                if (appRuleEnforcer.isTimeInRange(currentTime, exception.getStartTime(), exception.getEndTime())) {
                                                    isAllowed = exception.getAccess().equals("allowed");
                                                }
                                            }
                                        }
                                    }

                                    List<OneOffException> oneOffExceptions = decision.getOneOffExceptions();
                                    if (oneOffExceptions != null) {
                                        for (int k = 0; k < oneOffExceptions.size(); k++) {
                                            OneOffException oneOffException = oneOffExceptions.get(k);
                                            // getTime drops the date, so a one-off matches on any
                                            // day whose UTC time of day falls in its range.
                                            String currentTime = appRuleEnforcer.getCurrentTime(true);
                                            String startTime = appRuleEnforcer.getTime(oneOffException.getStartTime());
                                            String endTime = appRuleEnforcer.getTime(oneOffException.getEndTime());
                                            if (appRuleEnforcer.isTimeInRange(currentTime, startTime, endTime)) {
                                                isAllowed = oneOffException.getAccess().equals("allowed");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The app-blocking screen is sent whether or not device admin is enabled.
                    if (!isAllowed) {
                        appRuleEnforcer.blockDeviceScreen("app_blocking", "");
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
