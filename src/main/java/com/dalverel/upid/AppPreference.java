package com.dalverel.upid;

/** Kept by ConfirmationActivity, which only creates it. */
public class AppPreference {

    public AppPreference() {
    }
}
