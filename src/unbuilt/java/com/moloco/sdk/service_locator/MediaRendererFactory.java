/*
 * Wires a MediaRenderer from two media sources and a data source factory, pulling the media
 * config, storage service, error handler and HTTP client from their locators.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ApplicationContextProvider;
import com.moloco.sdk.internal.services.StorageService;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.CachedMediaSource;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaRenderer;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.NetworkDataSource;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.NetworkDataSourceFactory;

public final class MediaRendererFactory implements v90.a_2 {
  @Override
  public final Object invoke() {
    // The network source gets the media config plus the same storage, error handler and HTTP
    // client values that the cached source receives below.
    NetworkDataSource networkDataSource = new NetworkDataSource(MediaLocator.getMediaConfig(),
            (StorageService) CoreLocator.lazyStorageService.getValue(),
            ServiceLocator.getErrorHandler(),
            NetworkServiceLocator.getHttpClient()
    );

    // The cached source takes no media config; only the network source and the renderer are given
    // one.
    CachedMediaSource cachedMediaSource = new CachedMediaSource((StorageService) CoreLocator.lazyStorageService.getValue(),
            ServiceLocator.getErrorHandler(),
            NetworkServiceLocator.getHttpClient());

    NetworkDataSourceFactory networkDataSourceFactory =
            new NetworkDataSourceFactory(ApplicationContextProvider.getContext(null));

    // MediaLocator.getMediaConfig is called a second time here instead of reusing a local, so the
    // renderer gets whatever that call returns now.
    MediaRenderer mediaRenderer = new MediaRenderer(MediaLocator.getMediaConfig(), cachedMediaSource, networkDataSource, networkDataSourceFactory);

    return mediaRenderer;
  }
}
