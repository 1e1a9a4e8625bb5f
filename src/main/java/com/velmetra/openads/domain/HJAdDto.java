/*
 * Parses one ad strategy from a JSON object. ConfigUploader builds one per element of the server's
 * answer, and HJStorage keys it by placementId. Every field is set once in the constructor and
 * never changes, so a new strategy for the same placement replaces the stored object rather than
 * editing it.
 */
package com.velmetra.openads.domain;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad strategy for one placement: the follow-up ad shown every countPoints play starts, and the
 * app ids and platform keys to switch to for it.
 */
public class HJAdDto {
    private final String placementId;
    private final String oldAppId;
    private final String newAppId;
    private final String newAdCode;
    private final String nextAdvertId;
    private final String nextAdvertType;
    private final int countPoints;
    private final List<HJThirdPlat> thirdPlatInfo = new ArrayList<>();

    /**
     * optString and optInt give a default instead of throwing on a missing key, so a partial
     * object still yields a strategy.
     */
    public HJAdDto(JSONObject json) {
        this.placementId = json.optString("placementId");
        this.oldAppId = json.optString("oldAppId");
        this.newAppId = json.optString("newAppId");
        this.newAdCode = json.optString("newAdCode");
        this.nextAdvertId = json.optString("nextAdvertId");
        this.nextAdvertType = json.optString("nextAdvertType");
        // A missing countPoints reads as 0.
        this.countPoints = json.optInt("countPoints");
        JSONArray plats = json.optJSONArray("thirdPlatInfo");
        // A missing or non-array thirdPlatInfo leaves the list empty; the null check sits in the
        // loop condition, so the loop simply does not run.
        for (int i = 0; plats != null && i < plats.length(); i++) {
            thirdPlatInfo.add(new HJThirdPlat(plats.optJSONObject(i)));
        }
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getOldAppId() {
        return oldAppId;
    }

    public String getNewAppId() {
        return newAppId;
    }

    public String getNewAdCode() {
        return newAdCode;
    }

    public String getNextAdvertId() {
        return nextAdvertId;
    }

    public String getNextAdvertType() {
        return nextAdvertType;
    }

    public int getCountPoints() {
        return countPoints;
    }

    /**
     * Returns the field itself, so a caller that changes the list changes the strategy.
     */
    public List<HJThirdPlat> getThirdPlatInfo() {
        return thirdPlatInfo;
    }
}
