package com.velmetra.openads;

import com.velmetra.openads.domain.HJAdDto;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide store of the ad strategies by placement id, and the shared count of play starts
 * toward the next follow-up ad.
 */
public class HJStorage {
    private static final HJStorage instance = new HJStorage();

    private final Map<String, HJAdDto> strategies = new ConcurrentHashMap<>();

    public int countPointsShow;

    public static HJStorage getInstance() {
        return instance;
    }

    public HJAdDto getStrategy(String placementId) {
        return placementId == null ? null : strategies.get(placementId);
    }

    public void setStrategy(HJAdDto strategy) {
        strategies.put(strategy.getPlacementId(), strategy);
    }
}
