package com.zenrivio.schedule;

/** How a reminder ends one run. */
public interface ScheduleCallback {
    /** Done: the next run is the trigger's next time. */
    void onFinish();

    /** Not done: run again postponeTime ms from now. */
    void onPostpone(long postponeTime);
}
