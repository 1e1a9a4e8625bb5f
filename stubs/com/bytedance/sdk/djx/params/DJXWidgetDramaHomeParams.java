// Stand-in for the drama SDK: the drama home widget's settings.
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaHomeListener;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

public class DJXWidgetDramaHomeParams {
    private final DJXDramaDetailConfig detailConfig;
    private long topDramaId;

    private DJXWidgetDramaHomeParams(DJXDramaDetailConfig detailConfig) {
        this.detailConfig = detailConfig;
    }

    public static DJXWidgetDramaHomeParams obtain(DJXDramaDetailConfig detailConfig) {
        return new DJXWidgetDramaHomeParams(detailConfig);
    }

    /**
     * The home listener is dropped here, so its item clicks never fire in this stub; the drama SDK
     * calls it when a drama is tapped.
     */
    public DJXWidgetDramaHomeParams listener(IDJXDramaHomeListener listener) {
        return this;
    }

    public DJXWidgetDramaHomeParams topDramaId(long topDramaId) {
        this.topDramaId = topDramaId;
        return this;
    }

    public DJXWidgetDramaHomeParams showBackBtn(boolean show) {
        return this;
    }

    public DJXDramaDetailConfig getDetailConfig() {
        return detailConfig;
    }

    public long getTopDramaId() {
        return topDramaId;
    }
}
