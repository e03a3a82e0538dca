/*
 * Reports whether an attribute list has one named sclck; null gives false.
 */
package mraid2

import a60.Attribute

object SclckFinder
{
	fun containsSclck(attributes: List<Attribute>?): Boolean =
		attributes?.firstOrNull { it.name == "sclck" } != null
}
