package banner

import bannerad.BannerAd
import kotlinx.coroutines.flow.Flow

/** The banners to show, the winning one of each load. */
interface BannerSource {
    val banners: Flow<BannerAd>
}

/** Puts each banner of [source] in [container]. */
internal suspend fun observeBannerSource(source: BannerSource, container: BannerHost) {
    source.banners.collect { container.postUpdate(it) }
}
