/*
 * Stores a PurchaseType as its id in text form. Text that is not a number, or an id that matches
 * no type, reads back as UNKNOWN.
 */
package purchasetype

import preference.Preference

internal class PurchaseTypeConverter : Preference.Converter<PurchaseType> {

    override fun deserialize(stored: String): PurchaseType {
        val id = stored.toIntOrNull()
        return PurchaseType.values().firstOrNull { type -> id != null && type.id == id } ?: PurchaseType.UNKNOWN
    }

    override fun serialize(value: PurchaseType): String =
        value.id.toString()
}
