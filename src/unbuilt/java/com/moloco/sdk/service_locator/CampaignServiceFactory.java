/*
 * Creates a CampaignServiceImpl from the application context and the context info service held by
 * CoreLocator, building a new instance on each invoke.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ApplicationContextProvider;
import com.moloco.sdk.internal.services.CampaignServiceImpl;

public final class CampaignServiceFactory implements v90.a_2 {
  @Override
  public final Object invoke() {
    CampaignServiceImpl campaignService = new CampaignServiceImpl(ApplicationContextProvider.getContext(null), CoreLocator.getContextInfoService());
    return campaignService;
  }
}
