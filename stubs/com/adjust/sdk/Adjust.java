// Stand-in for the Adjust SDK's com.adjust.sdk.Adjust (an attribution service, not rebuilt here):
// only the members the modules call. The SDK is enabled, and its id is made once per process.
package com.adjust.sdk;

import java.util.UUID;

public class Adjust {

    private static final String ADID = UUID.randomUUID().toString().replace("-", "");

    public static boolean isEnabled() {
        return true;
    }

    public static String getAdid() {
        return ADID;
    }
}
