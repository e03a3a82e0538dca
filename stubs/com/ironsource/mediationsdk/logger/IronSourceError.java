// Stand-in for IronSource's IronSourceError (an ad service, not rebuilt here): an error code and
// message that the demand-only callbacks hand to their listeners.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {

    private final int code;
    private final String message;

    public IronSourceError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "errorCode:" + code + ", errorMessage:" + message;
    }
}
