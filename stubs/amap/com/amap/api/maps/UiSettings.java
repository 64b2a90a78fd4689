// Stand-in for com.amap.api.maps.UiSettings (AMap 3D map; the served jar needs its native map library, which this
// host cannot load). The stand-in map draws no logo and no zoom controls, so these settings change nothing.
package com.amap.api.maps;

public class UiSettings {
    public void setLogoBottomMargin(int margin) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
