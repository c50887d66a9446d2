// Stand-in for the vendor SDK's session, which no registry serves: there is nothing to release.
package com.vendor.sdk;

import android.content.Context;

public class SdkSession {
    public static void release(Context context) {
    }
}
