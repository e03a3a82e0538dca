/*
 * Carries the product type string for one purchase query.
 */
package restore

class RestoreRequest(val type: String) {
}
