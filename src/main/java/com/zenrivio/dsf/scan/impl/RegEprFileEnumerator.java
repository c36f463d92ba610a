/*
 * Extends FileEnumerator with two lists of regular expressions that add to its path filtering.
 * Exclude patterns are checked first and drop any path they partly match. Include patterns then
 * keep the paths they match. Once any include pattern exists, other paths that FileUtils reports
 * as files are dropped. Each list has its own lock, and the two locks are taken one after the
 * other, never nested.
 */
package com.zenrivio.dsf.scan.impl;

import android.content.Context;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.utils.FileUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class RegEprFileEnumerator extends FileEnumerator {
    private final ArrayList<String> filterIn = new ArrayList<String>();
    private final ArrayList<String> filterOut = new ArrayList<String>();
    private final Object filterInLock = new Object();
    private final Object filterOutLock = new Object();

    public RegEprFileEnumerator(Context context, String root) {
        super(context, root);
    }

    public RegEprFileEnumerator(Context context, ArrayList<String> roots) {
        super(context, roots);
    }


    /**
     * Patterns are appended without removing duplicates, and a null list is ignored.
     */
    public void addRegEprFilter(ArrayList<String> filters, boolean filterOut) {
        if (filterOut) {
            synchronized (filterOutLock) {
                if (filters != null) {
                    this.filterOut.addAll(filters);
                }
            }
        } else {
            synchronized (filterInLock) {
                if (filters != null) {
                    this.filterIn.addAll(filters);
                }
            }
        }
    }

    /**
     * Both getters return the live list rather than a copy, so changes made through the returned
     * list bypass the lock.
     */
    public ArrayList<String> getFilterInRegEpr() {
        synchronized (filterInLock) {
            return this.filterIn;
        }
    }

    public ArrayList<String> getFilterOutRegEpr() {
        synchronized (filterOutLock) {
            return this.filterOut;
        }
    }

    @Override
    protected boolean isFilterOutPath(final String path) {
        // Whatever the base class filters out stays filtered, whatever the patterns say.
        if (super.isFilterOutPath(path)) {
            return true;
        }

        synchronized (filterOutLock) {
            for (String regex : filterOut) {
                try {
                    // Each pattern is compiled again on every call and matched with find, so a
                    // pattern such as "log" matches any path that contains it. An invalid pattern
                    // is logged and skipped.
                    if (Pattern.compile(regex).matcher(path).find()) {
                        return true; //filtered
                    }
                } catch (IllegalArgumentException e) {
                    McLog.INSTANCE.d("RegFileEnumerator", "Invalid out filter regex");
                }
            }
        }

        synchronized (filterInLock) {
            for (String regex : filterIn) {
                try {
                    if (Pattern.compile(regex).matcher(path).find()) {
                        return false; //pass the filter
                    }
                } catch (IllegalArgumentException e) {
                    McLog.INSTANCE.d("RegFileEnumerator", "Invalid in filter regex");
                }
            }

            // Paths that FileUtils does not report as files are kept even when no include pattern
            // matches them.
            if(filterIn.size() > 0) {
                FileUtils fu = new FileUtils(path);
                if(fu.isFile())
                    return true;
            }
        }
        return false;
    }

    public void removeAllRegEprFilterIn() {
        synchronized (filterInLock) {
            this.filterIn.clear();
        }
    }

    public void removeAllRegEprFilterOut() {
        synchronized (filterOutLock) {
            this.filterOut.clear();
        }
    }

    /**
     * removeAll drops every copy of each given pattern, and a null list is ignored.
     */
    public void removeRegEprFilter(ArrayList<String> filters, boolean filterOut) {
        if (filterOut) {
            synchronized (filterOutLock) {
                if (filters != null) {
                    this.filterOut.removeAll(filters);
                }
           }
        } else {
            synchronized (filterInLock) {
                if (filters != null) {
                    this.filterIn.removeAll(filters);
                }
           }
       }
    }
}
