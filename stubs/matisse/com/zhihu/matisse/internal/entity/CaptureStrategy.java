// Stand-in for com.zhihu.matisse.internal.entity.CaptureStrategy (Matisse, served by no registry): where a captured
// photo would be stored. The stand-in picker offers no capture, so it is only carried along.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
