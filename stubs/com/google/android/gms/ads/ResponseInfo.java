// Stand-in for Google Mobile Ads' ResponseInfo (an ad service, not rebuilt here).
package com.google.android.gms.ads;

public final class ResponseInfo {

    private final String responseId;

    public ResponseInfo(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseId() {
        return responseId;
    }
}
