// Stand-in for the Facebook SDK's FacebookRequestError (a sign-in service, not rebuilt here): only the members
// the modules call. No Facebook app or server is here, so nobody signs in.
package com.facebook;

/** The error of a Graph API answer. */
public class FacebookRequestError {

    private final FacebookException exception;

    FacebookRequestError(String errorMessage) {
        this.exception = new FacebookException(errorMessage);
    }

    public FacebookException getException() {
        return exception;
    }
}
