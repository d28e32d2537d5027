/*
 * A Robolectric shadow for a hidden platform class, named by string because it is not in the
 * public SDK. Its one static method answers false for every context and intent.
 */
package com.sysavel.zzg;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Host part: at SDK 35 ActivityThread asks whether a child activity's intent is an SDK sandbox one; no intent here is. */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxAuthority {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
