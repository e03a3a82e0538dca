/*
 * Carries one server-side events on/off flag, compared by value.
 */
package serverside

data class ServerSideEventsConfig(val enabled: Boolean)
