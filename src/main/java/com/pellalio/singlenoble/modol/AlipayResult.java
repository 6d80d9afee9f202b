/*
 * Pulls resultStatus and result out of the raw string by finding key={ and the next };, or the
 * final } when the field comes last.
 */
package com.pellalio.singlenoble.modol;

/**
 * Alipay SDK result "resultStatus={..};memo={..};result={..}"; 9000 means paid.
 */
public class AlipayResult {
    private String resultStatus;
    private String result;

    public AlipayResult(String rawResult) {
        if (rawResult == null) return;
        resultStatus = value(rawResult, "resultStatus");
        result = value(rawResult, "result");
    }

    private static String value(String raw, String key) {
        // For "resultStatus={9000};result={x}", start lands at 14 and end at 18, giving "9000".
        // For result, start is 28, no "};" follows, and the last } at 29 gives "x".
        int start = raw.indexOf(key + "={");
        if (start < 0) return null;
        start += key.length() + 2;
        int end = raw.indexOf("};", start);
        return raw.substring(start, end < 0 ? raw.lastIndexOf('}') : end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
