package com.google.android.gms.cast.internal;

import android.util.Log;

/**
 * Stand-in for the Google Cast framework's internal Logger: debug lines with a format and its
 * arguments, under one tag.
 */
public class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void d(String format, Object... args) {
        Log.d(tag, args.length == 0 ? format : String.format(format, args));
    }
}
