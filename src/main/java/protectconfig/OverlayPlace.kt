/*
 * The edge of a banner a covered zone sits at.
 */
package protectconfig

enum class OverlayPlace {
    LEFT,
    RIGHT
}
