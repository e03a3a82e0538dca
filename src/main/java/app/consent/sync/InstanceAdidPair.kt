/*
 * Packs the instance id and ad id with the provider's appId, read on each call, into a Triple in
 * that order.
 */
package app.consent.sync

import identity.Identifier

internal class InstanceAdidPair(
    private val provider: Identifier
) : (String, String) -> Triple<String, String, String> {
    override fun invoke(instanceId: String, adid: String) = Triple(instanceId, adid, provider.appId())
}
