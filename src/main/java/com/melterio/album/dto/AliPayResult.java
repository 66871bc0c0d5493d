/*
 * Wraps a payment result map by copying its resultStatus and result entries into read-only fields.
 */
package com.melterio.album.dto;

import java.util.Map;

/**
 * The map PayTask.payV2 returns; resultStatus "9000" is paid.
 */
public class AliPayResult {
    private String resultStatus;
    private String result;

    public AliPayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, so check getResultStatus for null before comparing
        // it.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
