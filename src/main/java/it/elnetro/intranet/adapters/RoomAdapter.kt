/*
 * Shows Room buttons in a RecyclerView and colours each one by its roomSelected flag. Lists come
 * in through submitList and are diffed by roomId, then by hash code. A tap goes to the optional
 * Interaction with the position and the item. The adapter never flips roomSelected, so the
 * highlight moves only when the caller submits a list with updated Room values.
 */
package it.elnetro.intranet.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import it.elnetro.intranet.R
import it.elnetro.intranet.databinding.RoomItemBinding
import it.elnetro.intranet.models.Room
import it.elnetro.intranet.util.Utils

class RoomAdapter(
    private val interaction: RoomAdapter.Interaction? = null,
) : ListAdapter<Room, RoomAdapter.ViewHolder>(DiffUtilCallback) {

    /**
     * ROOM LAYOUT - room button
     */
    inner class ViewHolder constructor(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private val binding: RoomItemBinding = RoomItemBinding.bind(itemView)

        init {
            binding.root.setOnClickListener(this)
        }

        fun bind(item: Room) = with(itemView) {

            if (!Utils.isEmpty(item.roomName)) {
                binding.roomName.text = item.roomName
            } else {
                binding.roomName.text = ""
            }

            // A selected room inverts the colours: accent background with white text, otherwise
            // white background with accent text. Both branches set both colours, so recycled rows
            // never mix the two states.
            if (item.roomSelected) {
                binding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorAccent))
                binding.roomName.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
            } else {
                binding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
                binding.roomName.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorAccent))
            }

        }

        override fun onClick(v: View?) {

            // NO_POSITION means the row is leaving, and currentList cannot be indexed with it.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }

            interaction?.onItemSelected(
                position = adapterPosition,
                item = currentList[adapterPosition],
            )
        }
    }

    private object DiffUtilCallback : DiffUtil.ItemCallback<Room>() {

        override fun areItemsTheSame(
            oldItem: Room,
            newItem: Room
        ): Boolean {
            // Rows are matched by roomId, so a change to roomSelected alone keeps the row in place
            // and leaves the rebind to the hash check below.
            return oldItem.roomId == newItem.roomId
        }


        override fun areContentsTheSame(
            oldItem: Room,
            newItem: Room
        ): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.room_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    interface Interaction {
        fun onItemSelected(position: Int, item: Room)
    }
}
