package com.android.mcafee.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Where a screen's flow goes when the screen is done: the URL set here, else its "target_url" argument, else "".
 * Java accessors, so the Kotlin screens read and set it as their property targetUrl and may declare their own.
 */
public class TargetUrlFragment extends Fragment {

    private String mTargetUrl = "";

    public String getTargetUrl() {
        if (!mTargetUrl.isEmpty()) {
            return mTargetUrl;
        }
        Bundle arguments = getArguments();
        String url = arguments == null ? null : arguments.getString("target_url");
        return url == null ? "" : url;
    }

    public void setTargetUrl(String url) {
        mTargetUrl = url;
    }
}
