/*
 * Extension helpers that answer common queries through LayoutCoordinates' own primitives. Each
 * picks a reference node, the parent or the root found by findRoot, and delegates to positionIn,
 * positionInRoot, boundsIn or localToWindow. clippedBoundsInRoot clamps the root-relative bounds
 * to the root's size, then maps the corners into window space and returns the box enclosing them.
 */
package layout

import D0.f0_2
import k0.g_2
import k0.h_2
import k0.i_2

fun LayoutCoordinates.positionInRoot(): Long {
    return positionInRoot(g_2.b.c())
}

fun LayoutCoordinates.positionInParent(): Long {
    val parent = parentLayoutCoordinates
    return if (parent != null) {
        // The parent is asked where this node sits, so the result is in the parent's space;
        // without a parent the g_2.b.c() value is returned.
        parent.positionIn(this, g_2.b.c())
    } else {
        g_2.b.c()
    }
}

fun LayoutCoordinates.boundsInRoot(): i_2 {
    val root = findRoot(this)
    return root.boundsIn(this)
}

// Bounds within the parent, or the own size when there is no parent.
fun LayoutCoordinates.localBoundingBoxOf(): i_2 {
    return parentLayoutCoordinates?.boundsIn(this)
        ?: i_2(0.0f, 0.0f, Y0.t_2.g(size).toFloat(), Y0.t_2.f(size).toFloat())
}

fun LayoutCoordinates.clippedBoundsInRoot(): i_2 {
    val root = findRoot(this)
    val rootWidth = Y0.t_2.g(root.size).toFloat()
    val rootHeight = Y0.t_2.f(root.size).toFloat()
    val bounds = boundsInRoot()

    // Clamp the root bounds to the root's size.
    var left = bounds.n()
    // Example: rootWidth 100, rootHeight 150 and bounds n -10, r 5, p 50, j 200 clamp to left 0,
    // top 5, right 50, bottom 150.
    if (left < 0f) left = 0f
    if (left > rootWidth) left = rootWidth
    var top = bounds.r()
    if (top < 0f) top = 0f
    if (top > rootHeight) top = rootHeight
    var right = bounds.p()
    if (right < 0f) right = 0f
    if (right > rootWidth) right = rootWidth
    var bottom = bounds.j()
    if (bottom < 0f) bottom = 0f
    if (bottom > rootHeight) bottom = rootHeight

    // A box lying wholly past one edge collapses here. For example, left 120 and right 130 with
    // rootWidth 100 both become 100, so i_2.e.a() is returned without any mapping.
    if (left == right || top == bottom) {
        return i_2.e.a()
    }

    val topLeft = root.localToWindow(h_2.a(left, top))
    val topRight = root.localToWindow(h_2.a(right, top))
    val bottomRight = root.localToWindow(h_2.a(right, bottom))
    val bottomLeft = root.localToWindow(h_2.a(left, bottom))

    // Each corner is mapped on its own, and per axis the extremes over all four mapped points form
    // the result, whatever order the mapping leaves them in.
    val resultLeft = Math.min(
        g_2.m(topLeft),
        Math.min(g_2.m(topRight), Math.min(g_2.m(bottomLeft), g_2.m(bottomRight)))
    )
    val resultRight = Math.max(
        g_2.m(topLeft),
        Math.max(g_2.m(topRight), Math.max(g_2.m(bottomLeft), g_2.m(bottomRight)))
    )
    val resultTop = Math.min(
        g_2.n(topLeft),
        Math.min(g_2.n(topRight), Math.min(g_2.n(bottomLeft), g_2.n(bottomRight)))
    )
    val resultBottom = Math.max(
        g_2.n(topLeft),
        Math.max(g_2.n(topRight), Math.max(g_2.n(bottomLeft), g_2.n(bottomRight)))
    )

    return i_2(resultLeft, resultTop, resultRight, resultBottom)
}

fun LayoutCoordinates.originInWindow(): Long {
    return localToWindow(g_2.b.c())
}

/**
 * Walks parent links to the topmost node. If that node is an f0_2, it keeps following n2() results
 * until null and returns the last node reached.
 */
fun findRoot(coordinates: LayoutCoordinates): LayoutCoordinates {
    var current: LayoutCoordinates = coordinates
    var parent = coordinates.parentLayoutCoordinates

    while (parent != null) {
        current = parent
        parent = parent.parentLayoutCoordinates
    }

    if (current is f0_2) {
        var rootNode = current
        var next = (rootNode as f0_2).n2()

        while (next != null) {
            rootNode = next
            next = (rootNode as f0_2).n2()
        }

        return rootNode
    }

    return current
}
