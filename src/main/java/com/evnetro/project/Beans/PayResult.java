package com.evnetro.project.Beans;

/**
 * The string PayTask.pay returns, "resultStatus={9000};memo={...};result={...}", split into the
 * parts the caller reads; memo is not kept.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        String[] params = rawResult.split("\\};");
        for (int i = 0; i < params.length; i++) {
            int start = params[i].indexOf("={");
            if (start < 0) {
                continue;
            }
            String key = params[i].substring(0, start).trim();
            String value = params[i].substring(start + 2);
            // The split keeps the closing brace of the last part only.
            if (i == params.length - 1 && value.endsWith("}")) {
                value = value.substring(0, value.length() - 1);
            }
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
