/*
 * Reads the "resultStatus" and "result" entries from a raw payment result map. A null map leaves
 * both fields null.
 */
package com.garnoren.huyingmall.pay;

import java.util.Map;

/**
 * 描述：支付宝支付结果
 */
public class PayResult {

    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
    }

    /**
     * 9000 支付成功，6001 用户取消
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
