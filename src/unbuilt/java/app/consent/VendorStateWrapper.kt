/*
 * Wraps a VendorList in Some; any other argument fails the cast.
 */
package app.consent

import rxoption.Some
import vendorlist.VendorList

class VendorStateWrapper : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val vendorList = p1 as VendorList
        return Some(vendorList)
    }
}
