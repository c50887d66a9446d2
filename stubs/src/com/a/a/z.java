// Stand-in for the vendor's ad SDK entry point (obfuscated as com.a.a.z), which no registry serves.
// It takes the app id and starts nothing.
package com.a.a;

import android.content.Context;

public class z {
    public static void a(Context context, String appId) {
    }
}
