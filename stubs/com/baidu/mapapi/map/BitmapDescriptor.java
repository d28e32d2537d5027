// Stand-in for the Baidu map SDK's BitmapDescriptor: names the drawable a marker shows. It holds
// no bitmap, so recycle has nothing to free.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    public void recycle() {
    }
}
