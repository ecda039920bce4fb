/*
 * Pairs a drawable resource id with title and description string resource ids, and builds the
 * three tutorial pages from them.
 */
package it.elnetro.intranet.models

import it.elnetro.intranet.R

data class SimpleItem(
    val simpleItemDrawable: Int,
    val simpleItemTitle: Int,
    val simpleItemDescription: Int
) {

    /**
     * Sets all three ids to zero, so an instance can be made just to call setDataTutorial.
     */
    constructor() : this(0, 0, 0)


    /**
     * Ignores this instance's fields and returns a new list of three items in a fixed order:
     * colleagues, smile, then meeting rooms.
     */
    fun setDataTutorial(): List<SimpleItem> {

        val list = ArrayList<SimpleItem>()

        list.add(
            SimpleItem(
                R.drawable.tutorial_colleagues,
                R.string.find_your_colleagues,
                R.string.find_your_colleagues_description
            )
        )

        list.add(
            SimpleItem(
                R.drawable.tutorial_smile,
                R.string.leave_smile,
                R.string.leave_smile_description
            )
        )

        list.add(
            SimpleItem(
                R.drawable.tutorial_meeting_rooms,
                R.string.book_meeting_rooms,
                R.string.book_meeting_rooms_description
            )
        )

        return list
    }


}
