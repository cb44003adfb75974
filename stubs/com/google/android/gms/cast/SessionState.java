package com.google.android.gms.cast;

/**
 * Stand-in for the Google Cast framework's SessionState: the app only passes it on (session
 * transfer), so it has no members.
 */
public class SessionState {
}
