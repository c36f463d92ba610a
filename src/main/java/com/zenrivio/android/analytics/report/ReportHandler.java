package com.zenrivio.android.analytics.report;

/** Screen-hit state shared by the process: the next screen sequence id and the previous screen. */
public final class ReportHandler {
    public static int screenSequenceId = 0;
    public static String previousScreenName = "";

    private ReportHandler() {
    }

    public static void setScreenSequenceId(int id) {
        screenSequenceId = id;
    }

    public static void setPreviousScreenName(String name) {
        previousScreenName = name;
    }
}
