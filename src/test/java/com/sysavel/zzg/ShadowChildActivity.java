/*
 * Gives every Activity in these Robolectric tests a getParent that reads the activity's own
 * mParent field by reflection. When that field is null, it falls back to ShadowActivity's own
 * answer.
 */
package com.sysavel.zzg;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Host part: a child activity started by LocalActivityManager sees its real parent. */
@Implements(Activity.class)
public class ShadowChildActivity extends ShadowActivity {

    @RealObject
    private Activity realActivity;

    @Implementation
    @Override
    protected Activity getParent() {
        Activity parent = ReflectionHelpers.getField(realActivity, "mParent");
        return parent != null ? parent : super.getParent();
    }
}
