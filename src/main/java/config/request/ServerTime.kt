/*
 * Pairs a server timestamp with a flag saying whether it is reliable.
 */
package config.request

data class ServerTime(val timestamp: Long, val isReliable: Boolean)
