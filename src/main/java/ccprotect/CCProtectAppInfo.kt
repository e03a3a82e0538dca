package ccprotect

import com.lorrafen.web.utils.DeviceInfo

/** The app the protection's reports name. */
class CCProtectAppInfo(appInfo: DeviceInfo) {
    val appId: String = appInfo.appId
    val versionName: String? = appInfo.appVersionName
}
