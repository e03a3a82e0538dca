/*
 * Holds one stack's id, name, description and the purposes it groups.
 */
package consent.vendorlist

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

public data class StackData(
    val id: Int,
    val name: String,
    val description: String,
    val purposes: ArrayList<PurposeData>,
)
