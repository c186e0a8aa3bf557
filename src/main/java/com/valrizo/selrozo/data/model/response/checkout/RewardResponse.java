/*
 * Holds RewardInfo values keyed by string and returns them as a list without the keys.
 */
package com.valrizo.selrozo.data.model.response.checkout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RewardResponse implements Serializable {

    public LinkedHashMap<String, RewardInfo> rewardInfoLinkedHashMap;

    public RewardResponse(LinkedHashMap<String, RewardInfo> rewardInfoLinkedHashMap) {
        this.rewardInfoLinkedHashMap = rewardInfoLinkedHashMap;
    }

    public List<RewardInfo> getRewardInfos() {
        // Builds a new list on each call in the map's iteration order, which is insertion order
        // for an ordinary LinkedHashMap; a null map gives an empty list, and null values are kept.
        List<RewardInfo> rewardInfos = new ArrayList<>();
        if (rewardInfoLinkedHashMap == null) {
            return rewardInfos;
        }

        for (Map.Entry<String, RewardInfo> entry : rewardInfoLinkedHashMap.entrySet()) {
            rewardInfos.add(entry.getValue());
        }

        return rewardInfos;
    }

}
