// Stand-in for the Facebook SDK's LoginBehavior (a sign-in service, not rebuilt here): only the members
// the modules call. No Facebook app or server is here, so nobody signs in.
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK,
    NATIVE_ONLY,
    KATANA_ONLY,
    WEB_ONLY,
    DIALOG_ONLY,
    DEVICE_AUTH
}
