package mediation

import ids.AdId

/** One bid request. */
interface RequestParams {
    val id: AdId
}
