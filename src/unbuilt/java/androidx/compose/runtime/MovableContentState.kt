/*
 * Splits nested movable content out of a slot table into one MovableContentState per reference.
 * Owned references are sorted by anchor position and visited in order with one SlotWriter, which
 * closes and opens groups to reach each target before its composition extracts the content there.
 * The writer is closed with true after a full pass and with false if anything throws.
 */
package androidx.compose.runtime

import androidx.collection.MutableObjectList
import androidx.collection.ObjectList
import androidx.collection.ScatterMap
import androidx.collection.emptyScatterMap
import androidx.collection.mutableScatterMapOf
import androidx.compose.runtime.collection.sortedBy
import androidx.compose.runtime.internal.StabilityInferred

@InternalComposeApi
@StabilityInferred(parameters = 0)
class MovableContentState internal constructor(
    internal val slotTable: SlotTable
) {
    internal fun extractNestedStates(
        applier: Applier<*>,
        references: ObjectList<MovableContentStateReference>
    ): ScatterMap<MovableContentStateReference, MovableContentState> {
        // Keep only the references whose anchors belong to this slot table
        val collectedReferences = run {
            // Checking first avoids building a copy when every reference is already owned.
            val hasForeignReferences = references.any {
                !slotTable.ownsAnchor(it.anchor)
            }

            if (hasForeignReferences) {
                val ownedReferences = MutableObjectList<MovableContentStateReference>()
                references.forEach {
                    if (slotTable.ownsAnchor(it.anchor)) ownedReferences.add(it)
                }
                ownedReferences
            } else references
        }
        // Process them in anchor location order
        val sortedNestedStateReferences =
            collectedReferences.sortedBy { slotTable.anchorIndex(it.anchor) }

        // Returning here means no writer is opened when no owned reference remains.
        if (sortedNestedStateReferences.isEmpty()) return emptyScatterMap()

        // Leaves each open group whose end is at or before index, so the writer ends up inside the
        // innermost open group that contains index, or at the root.
        fun closeToGroupContaining(writer: SlotWriter, index: Int) {
            while (writer.parent >= 0 && (writer.currentGroupEnd) <= index) {
                writer.skipToGroupEnd()
                writer.endGroup()
            }
        }

        fun openParent(writer: SlotWriter, index: Int) {
            closeToGroupContaining(writer, index)
            while (writer.currentGroup != index && !writer.isGroupEnd) {
                val nextGroup = writer.nextGroup
                // If index is below the next sibling's start, it lies inside the current group, so
                // the writer descends into it; otherwise the whole group comes before index and is
                // skipped.
                if (index < nextGroup) {
                    writer.startGroup()
                } else {
                    writer.skipGroup()
                }
            }
            if (writer.currentGroup != index) composeImmediateRuntimeError("Unexpected slot table structure")
            writer.startGroup()
        }

        val statesByReference = mutableScatterMapOf<MovableContentStateReference, MovableContentState>()
        val writer = slotTable.openWriter()
        try {
            // Sorted order lets the writer reach every group in a single pass; for example,
            // anchors at 12 and 5 are visited 5 first, then 12.
            sortedNestedStateReferences.forEach { reference ->
                val anchor = reference.anchor
                val location = writer.anchorIndex(anchor)
                val parent = writer.parent(location)
                closeToGroupContaining(writer, parent)
                openParent(writer, parent)
                // After the parent has been opened, this steps across its children to the
                // reference's own group.
                writer.advanceBy(location - writer.currentGroup)
                val subState =
                    reference.composition.extractMovableContentAtCurrent(
                        reference,
                        writer,
                        applier
                    )
                statesByReference[reference] = subState
            }
            // Every group end is at or below Int.MAX_VALUE, so this closes every group still open.
            closeToGroupContaining(writer, Int.MAX_VALUE)
        } catch (e: Throwable) {
            writer.close(false)
            throw e
        }
        writer.close(true)
        return statesByReference
    }
}
