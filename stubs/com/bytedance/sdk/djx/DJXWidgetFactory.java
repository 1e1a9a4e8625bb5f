// Stand-in for the drama SDK: makes its widgets.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;

public class DJXWidgetFactory {
    public IDJXWidget createDramaHome(DJXWidgetDramaHomeParams params) {
        return new DJXDramaHomeWidget(params);
    }
}
