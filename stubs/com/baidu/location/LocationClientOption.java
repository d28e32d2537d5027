// Stand-in for the Baidu location SDK's LocationClientOption. Fixes are reported in the datum
// LocationManager has them in, so the coordinate type has no effect.
package com.baidu.location;

public class LocationClientOption {
    boolean openGps, needAddress;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
