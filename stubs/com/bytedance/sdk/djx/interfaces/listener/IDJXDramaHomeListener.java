// Stand-in for the drama SDK: the drama home's events, empty unless the app overrides them.
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.model.DJXDrama;

import java.util.Map;

public abstract class IDJXDramaHomeListener {
    public void onItemClick(DJXDrama drama, Map params) {
    }
}
