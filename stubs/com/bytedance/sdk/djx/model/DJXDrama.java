// Stand-in for the drama SDK: one drama.
package com.bytedance.sdk.djx.model;

public class DJXDrama {
    public final long id;
    public final int total;

    public DJXDrama(long id, int total) {
        this.id = id;
        this.total = total;
    }
}
