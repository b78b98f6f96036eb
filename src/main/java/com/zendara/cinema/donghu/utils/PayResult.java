/*
 * Splits an Alipay result string on semicolons and keeps the braced values of the resultStatus and
 * result fields, leaving each one null when it is absent or malformed.
 */
package com.zendara.cinema.donghu.utils;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析 PayTask.pay 返回的 "resultStatus={..};result={..};memo={..}"（memo 不用）
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus must be tested first because "resultStatus" also starts with "result";
            // swapping the branches would store the status text in result.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    /** key={value} 中取出 value */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Example: for "resultStatus={abc}" the prefix is 14 characters and the last '}' is at
        // index 17, so the value is the substring from 14 to 17, "abc".
        int end = content.lastIndexOf("}");
        // Returns null when the key prefix is missing or there is no closing brace after it, so an
        // empty field like "result={}" yields "" rather than null.
        if (!content.startsWith(prefix) || end < prefix.length()) {
            return null;
        }
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
