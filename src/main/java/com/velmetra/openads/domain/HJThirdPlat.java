package com.velmetra.openads.domain;

import org.json.JSONObject;

/**
 * A third-party platform of a strategy, with its key under the old and the new app id.
 */
public class HJThirdPlat {
    private final String platCode;
    private final String oldKey;
    private final String newKey;

    public HJThirdPlat(JSONObject json) {
        this.platCode = json.optString("platCode");
        this.oldKey = json.optString("oldKey");
        this.newKey = json.optString("newKey");
    }

    public String getPlatCode() {
        return platCode;
    }

    public String getOldKey() {
        return oldKey;
    }

    public String getNewKey() {
        return newKey;
    }
}
