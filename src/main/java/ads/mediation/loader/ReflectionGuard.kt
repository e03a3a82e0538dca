/*
 * Declares an empty internal singleton object with no members.
 */
package ads.mediation.loader

internal object ReflectionGuard
