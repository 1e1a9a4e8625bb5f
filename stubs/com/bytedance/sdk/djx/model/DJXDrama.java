// Stand-in for the drama SDK: one drama.
package com.bytedance.sdk.djx.model;

public class DJXDrama {
    public final long id;

    public DJXDrama(long id) {
        this.id = id;
    }
}
