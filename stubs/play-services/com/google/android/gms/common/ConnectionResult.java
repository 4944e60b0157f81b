// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult
// (play-services-base), which needs the Google Play services app on the device. Only SUCCESS.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
