// Stand-in for the Facebook SDK's FacebookException (a sign-in service, not rebuilt here): only the members
// the modules call. No Facebook app or server is here, so nobody signs in.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
