/*
 * Asks the config service held by ConfigLocator for MediaConfig.class, passing
 * MediaConfigDefaults.DEFAULT as the second argument, and casts the returned object to
 * MediaConfig, so a value of another type would fail here with a ClassCastException.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.config.ConfigService;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfig;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfigDefaults;

public final class MediaConfigFactory implements v90.a_2 {
  @Override
  public final Object invoke() {
    MediaConfig mediaConfig = (MediaConfig) ((ConfigService) ConfigLocator.lazyConfigService.getValue())
            .getConfig(MediaConfig.class, MediaConfigDefaults.DEFAULT);
    return mediaConfig;
  }
}
