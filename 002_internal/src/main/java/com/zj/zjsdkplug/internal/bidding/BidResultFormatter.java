package com.zj.zjsdkplug.internal.bidding;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the mediation's loss reason (1 outbid, 2 no bid in time, other: other) into each
 * network's own loss notice.
 */
public class BidResultFormatter {

    /**
     * GDT: 1 outbid, 2 no bid returned, 10001 other.
     */
    public static int format(int reason) {
        return reason == 1 || reason == 2 ? reason : 10001;
    }

    /**
     * Baidu: reason 203 outbid, 900 other, with the winner's price.
     */
    public static Pair<Integer, HashMap<String, Object>> forBaidu(int reason, int secondEcpm, int winnerEcpm) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("ecpm", winnerEcpm);
        info.put("second_ecpm", secondEcpm);
        return new Pair<>(reason == 1 ? 203 : 900, info);
    }

    /**
     * Sigmob: the loss reason (1 outbid, 2 timeout, 10001 other) and the winning price.
     */
    public static Map<String, Object> forSigmob(int reason, int secondEcpm) {
        Map<String, Object> info = new HashMap<>();
        info.put("LOSS_REASON", String.valueOf(format(reason)));
        info.put("AUCTION_PRICE", String.valueOf(secondEcpm));
        return info;
    }
}
