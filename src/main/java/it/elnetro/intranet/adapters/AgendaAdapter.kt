/*
 * Shows Booking records as agenda_item rows in a RecyclerView and reports row taps. ListAdapter
 * compares each submitted list with the previous one through DiffUtilCallback. onBindViewHolder
 * passes each Booking to ViewHolder.bind. The holder's click listener sends the position and
 * booking to the optional Interaction.
 */
package it.elnetro.intranet.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import it.elnetro.intranet.R
import it.elnetro.intranet.databinding.AgendaItemBinding
import it.elnetro.intranet.models.Booking
import it.elnetro.intranet.util.Utils.isEmpty

class AgendaAdapter(
    private val interaction: Interaction? = null
): ListAdapter<Booking, AgendaAdapter.ViewHolder>(DiffUtilCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.agenda_item, parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // currentList is the list that was last submitted and applied.
        holder.bind(currentList[position])
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val binding: AgendaItemBinding = AgendaItemBinding.bind(itemView)
        init {
            binding.root.setOnClickListener(this)
        }

        /**
         * Each field is set on both branches because holders are recycled, so a skipped reset
         * would leave the text or icon of a booking bound earlier.
         */
        fun bind(item: Booking) {
            // set booking type
            if (item.bookingType != null) {
                // A seat booking gets the flag icon; any other non-null type gets the meeting-room
                // icon.
                Glide.with(itemView.context)
                    .load(if (item.bookingType == Booking.SEAT_TYPE) R.drawable.ic_flag_blue else R.drawable.ic_meeting_rooms_blue)
                    .into(binding.imageViewBooking)
            } else {
                // Cancels any pending load and empties the view, so a recycled row with no type
                // does not keep the previous icon.
                Glide.with(itemView.context).clear(binding.imageViewBooking)
            }
            // set booking title
            if (!isEmpty(item.bookingTitle)) {
                binding.bookingTitle.text = item.bookingTitle
            } else {
                binding.bookingTitle.text = ""
            }
            // set booking subtitle
            if (!isEmpty(item.bookingSubtitle)) {
                binding.bookingSubtitle.text = item.bookingSubtitle
            } else {
                binding.bookingSubtitle.text = ""
            }
            // set booking description
            if (!isEmpty(item.bookingDescription)) {
                binding.bookingDescription.text = item.bookingDescription
            } else {
                binding.bookingDescription.text = ""
            }
            // set workstation
            if (!isEmpty(item.bookingWorkstation)) {
                binding.bookingWorkstation.text = item.bookingWorkstation
            } else {
                binding.bookingWorkstation.text = ""
            }
        }

        override fun onClick(v: View?) {
            // adapterPosition is NO_POSITION (-1) while a row is being removed or laid out, and
            // indexing currentList with it would throw.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            // Does nothing when no Interaction was passed to the constructor.
            interaction?.onItemSelected(adapterPosition, currentList[adapterPosition])
        }

    }

    private object DiffUtilCallback: DiffUtil.ItemCallback<Booking>() {
        override fun areItemsTheSame(oldItem: Booking, newItem: Booking): Boolean {
            // Rows count as the same booking when bookingId matches exactly, including letter
            // case.
            return oldItem.bookingId.equals(newItem.bookingId, ignoreCase = false)
        }

        override fun areContentsTheSame(oldItem: Booking, newItem: Booking): Boolean {
            // Equal hashCode values count as unchanged contents, so the row is not rebound.
            return oldItem.hashCode() == newItem.hashCode()
        }

    }

    /**
     * Implemented by the host screen, which gets the adapter position and the tapped Booking.
     */
    interface Interaction {
        fun onItemSelected(position: Int, item: Booking)
    }
}
