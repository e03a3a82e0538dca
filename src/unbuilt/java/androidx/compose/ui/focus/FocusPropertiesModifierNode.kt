/*
 * Passes every focus target found below a focus-properties node to invalidateFocusTarget. A
 * depth-first search runs over modifier chains and layout-node children. Each branch stops at its
 * first node of the focus-target kind. That node, and any delegates of the same kind, are then
 * expanded.
 */
package androidx.compose.ui.focus

import androidx.appcompat.app.l
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.internal.throwIllegalStateException
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.NodeKind
import androidx.compose.ui.node.addLayoutNodeChildren
import androidx.compose.ui.node.pop

internal fun FocusPropertiesModifierNode.invalidateFocusProperties() {
    // Walks the children of this node and invalidates every focus target found,
    // including those reached through delegating nodes.
    val mask = NodeKind<FocusTargetNode>(1024).mask
    // Precondition: the receiver must be attached; otherwise the call fails before any walk
    // starts.
    if (!node.isAttached) {
        throwIllegalStateException("visitChildren called on an unattached node")
    }
    val branches = MutableVector<Modifier.Node>(16)
    val child = node.child
    // With no next node in this node's own chain, the search starts from the modifier chains of
    // its layout-node children instead.
    if (child == null) {
        branches.addLayoutNodeChildren(node, false)
    } else {
        branches.add(child)
    }
    while (branches.size != 0) {
        val start = l.b(branches, 1) as Modifier.Node
        // No node of the focus-target kind sits anywhere below start in its chain, so the chain is
        // skipped and the next layout level is queued.
        if (start.aggregateChildKindSet and mask == 0) {
            branches.addLayoutNodeChildren(start, false)
            continue
        }
        var current: Modifier.Node? = start
        while (current != null) {
            // Only the first matching node in a chain is expanded; the break below ends the walk
            // down that chain, so later matching nodes in it are not visited.
            if (current.kindSet and mask != 0) {
                var stack: MutableVector<Modifier.Node>? = null
                var target: Modifier.Node? = current
                while (target != null) {
                    if (target is FocusTargetNode) {
                        invalidateFocusTarget(target)
                    } else if (target.kindSet and mask != 0 && target is DelegatingNode) {
                        // count tracks delegates of the focus-target kind: with one, it replaces
                        // target and the loop re-examines it; with two or more, target and every
                        // matching delegate go on the stack.
                        var count = 0
                        var delegate = target.delegate
                        while (delegate != null) {
                            if (delegate.kindSet and mask != 0) {
                                count++
                                if (count == 1) {
                                    target = delegate
                                } else {
                                    if (stack == null) {
                                        stack = MutableVector<Modifier.Node>(16)
                                    }
                                    if (target != null) {
                                        stack.add(target)
                                        target = null
                                    }
                                    stack.add(delegate)
                                }
                            }
                            delegate = delegate.child
                        }
                        if (count == 1) {
                            continue
                        }
                    }
                    // Reached after a focus target, a non-delegating match, or a delegating node
                    // with zero or several matching delegates; the next candidate comes from the
                    // stack.
                    target = stack.pop()
                }
                break
            }
            current = current.child
        }
    }
}
