// Stand-in for the Facebook SDK's GraphResponse (a sign-in service, not rebuilt here): only the members
// the modules call. No Facebook app or server is here, so nobody signs in.
package com.facebook;

/** A Graph API answer; here only ever an error. */
public class GraphResponse {

    private final String errorMessage;

    GraphResponse(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /** The error, or null for an answer. */
    public FacebookRequestError getError() {
        return errorMessage == null ? null : new FacebookRequestError(errorMessage);
    }
}
