package privacy

import android.content.Context

/** The privacy screens' analytics; the blocked screen sends none in this build. */
class PrivacyAnalytics(private val context: Context)
