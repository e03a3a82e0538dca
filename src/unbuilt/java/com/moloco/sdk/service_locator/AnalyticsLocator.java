/*
 * Groups the holders for the user id repository, the user tracker service and the event sender,
 * and assembles EventsService from values drawn from CoreLocator, NetworkServiceLocator,
 * CoreServiceLocator and its own holders. Each holder wraps a factory through m.b and is read
 * through getValue, with a cast at the use site. The holders chain: UserTrackerServiceFactory
 * reads lazyUserIdRepository, whose factory reads UserTrackerLocator.lazyDataStoreService.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.internal.services.AsyncService;
import com.moloco.sdk.internal.services.CampaignService;
import com.moloco.sdk.internal.services.ContextInfoService;
import com.moloco.sdk.internal.services.DeviceInfoService;
import com.moloco.sdk.internal.services.SessionService;
import com.moloco.sdk.internal.services.events.EventsService;
import com.moloco.sdk.internal.services.proto.ProtoEncoder;
import com.moloco.sdk.internal.services.usertracker.UserTrackerService;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.EventSender;

import g90.m;
import g90.v;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class AnalyticsLocator {
  /**
   * Its factory, UserTrackerFactory, yields a DataStoreUserIdRepository, which
   * UserTrackerServiceFactory reads as a UserIdRepository.
   */
  @NotNull
  public static final v lazyUserIdRepository =
          m.b(new UserTrackerFactory());


  @NotNull
  public static final v lazyUserTrackerService =
          m.b(new UserTrackerServiceFactory());


  @NotNull
  public static final v lazyEventsSender =
          m.b(new EventsFactory());

  @NotNull
  public static EventsService createEventsService() {
    SessionService sessionService = CoreLocator.getSessionService();
    CampaignService campaignService = (CampaignService) NetworkServiceLocator.lazyCampaignService.getValue();
    ContextInfoService contextInfoService = CoreLocator.getContextInfoService();
    AsyncService asyncService = (AsyncService) CoreLocator.lazyAsyncService.getValue();
    UserTrackerService userTrackerService = (UserTrackerService) lazyUserTrackerService.getValue();
    DeviceInfoService deviceInfoService = (DeviceInfoService) CoreServiceLocator.lazyDeviceInfoService.getValue();
    ProtoEncoder protoEncoder = (ProtoEncoder) CoreServiceLocator.lazyProtoEncoder.getValue();
    EventSender eventSender = (EventSender) lazyEventsSender.getValue();
    return new EventsService(sessionService, campaignService, contextInfoService, asyncService, userTrackerService, deviceInfoService, protoEncoder, eventSender);
  }
}
