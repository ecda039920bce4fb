/*
 * Reserves the band under every item through getItemOffsets and paints it in onDrawOver with one
 * circle per adapter item, laid out as a centred row. The current index is worked out from the
 * layout manager on every draw pass.
 */
package it.elnetro.intranet.views.customs

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.elnetro.intranet.R
import it.elnetro.intranet.util.Utils

/**
 * Page dots under a horizontal list, in a band of bandHeight px below the items; the dot of the
 * page in view is dark.
 */
class DotDecoration(private val bandHeight: Int = Utils.dpToPx(24)) : RecyclerView.ItemDecoration() {

    private val radius = Utils.dpToPx(4).toFloat()
    private val spacing = Utils.dpToPx(16).toFloat()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = bandHeight
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        // The cast throws unless the list uses a LinearLayoutManager or a subclass of it.
        val layoutManager = parent.layoutManager as LinearLayoutManager
        // While two items are each only partly visible, no item is completely visible, so the
        // first partly visible one counts as current.
        val current = layoutManager.findFirstCompletelyVisibleItemPosition()
            .takeIf { it != RecyclerView.NO_POSITION } ?: layoutManager.findFirstVisibleItemPosition()
        // y is the middle of the band: with a 600 px tall list and a bandHeight of 48 px, y = 600
        // - 24 = 576.
        val y = parent.height - bandHeight / 2f
        // Centres the row. With count 5 and spacing 32 px, the dots span 128 px, so the first dot
        // sits 64 px left of the middle. With count 0, the loop draws nothing.
        var x = (parent.width - spacing * (count - 1)) / 2f
        for (i in 0 until count) {
            paint.color = ContextCompat.getColor(parent.context, if (i == current) R.color.dark_blue else R.color.gray_2)
            c.drawCircle(x, y, radius, paint)
            x += spacing
        }
    }
}
