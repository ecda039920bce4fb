/*
 * Acts only when a scroll comes to rest. It asks the snap helper for the view it settled on and
 * turns that view into an adapter position. It then calls the listener only if that position
 * differs from the last one it reported.
 */
package it.elnetro.intranet.views.customs

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Tells the listener the adapter position of the item that the snap helper settled on, each time
 * it changes.
 */
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    private val listener: OnSnapPositionChangeListener
) : RecyclerView.OnScrollListener() {

    interface OnSnapPositionChangeListener {
        fun onSnapPositionChange(position: Int)
    }

    /**
     * Starts at NO_POSITION, so the first settled position is reported even when it is 0.
     */
    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Dragging and settling states return at once, so positions passed over during a scroll
        // are never reported.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val layoutManager = recyclerView.layoutManager ?: return
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapView)
        if (position != snapPosition) {
            snapPosition = position
            listener.onSnapPositionChange(position)
        }
    }
}
