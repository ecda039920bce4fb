/*
 * Renders DateBooking entries as rows in a RecyclerView. Each row shows an hour label, one small
 * coloured square per reservation, and a highlighted or dimmed style depending on whether the
 * entry is selected. ListAdapter compares each newly submitted list against the old one using
 * DiffUtilCallback. onCreateViewHolder inflates the row layout, and onBindViewHolder passes the
 * current item to ViewHolder.bind. A tap on a row goes to the optional Interaction with the
 * position and item at tap time; without an Interaction, taps are ignored.
 */
package it.elnetro.intranet.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import it.elnetro.intranet.R
import it.elnetro.intranet.databinding.DateBookingItemBinding
import it.elnetro.intranet.databinding.SquareIndicatorItemBinding
import it.elnetro.intranet.models.Booking
import it.elnetro.intranet.models.DateBooking
import it.elnetro.intranet.util.Utils

class DateBookingAdapter(
    private val interaction: Interaction? = null
) : ListAdapter<DateBooking, DateBookingAdapter.ViewHolder>(DiffUtilCallback) {

    /**
     * The holder binds its views once and acts as the row's click listener, so a tap reads
     * adapterPosition when it happens instead of using a position captured at bind time.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private val binding: DateBookingItemBinding = DateBookingItemBinding.bind(itemView)

        init {
            binding.root.setOnClickListener(this)
        }

        fun bind(item: DateBooking) = with(itemView) {
            // The text is set in both branches because a recycled row would otherwise keep the
            // previous item's hour.
            if (!Utils.isEmpty(item.dateBookingHour)) {
                binding.dateBookingHour.setText(item.dateBookingHour)
            } else {
                binding.dateBookingHour.setText("")
            }

            // A null reservation list and an empty one both clear the container, so a recycled row
            // never shows squares left from its previous item.
            item.dateBookingReservations?.let {
                if( it.isNotEmpty() )
                    populateBookings( it )
                else{
                    binding.containerBooking.removeAllViews()
                }
            } ?: binding.containerBooking.removeAllViews()

            // Both branches set alpha, font and background. Selected rows get alpha 1, medium font
            // and orange border; others get alpha 0.5, regular font and gray border. This stops
            // recycled rows from mixing the two styles.
            if( item.dateBookingSelected ){
                binding.dateBookingHour.alpha = 1f
                binding.dateBookingHour.typeface = ResourcesCompat.getFont(context, R.font.poppins_medium)
                binding.root.background = ContextCompat.getDrawable(context, R.drawable.round_border_orange_bg)
            }else{
                binding.dateBookingHour.alpha = 0.5f
                binding.dateBookingHour.typeface = ResourcesCompat.getFont(context, R.font.poppins_regular)
                binding.root.background = ContextCompat.getDrawable(context, R.drawable.border_gray_bg)
            }

        }

        /**
         * Rebuilds the squares from scratch: it clears the container, then adds one square per
         * booking in list order, so three bookings give three squares. Each square is inflated
         * with attachToRoot false, so it takes layout params from the container and addView
         * attaches it.
         */
        private fun populateBookings(bookings: List<Booking>){
            binding.containerBooking.removeAllViews()

            bookings.map { booking ->
                val binding = SquareIndicatorItemBinding.inflate(
                    LayoutInflater.from(itemView.context),
                    this.binding.containerBooking,
                    false
                )

                // A booking with no colour keeps the card colour from the indicator layout.
                // Otherwise the string is parsed with Color.parseColor, which accepts forms such
                // as "#RRGGBB".
                if( !Utils.isEmpty( booking.bookingColor )){
                    binding.indicator.setCardBackgroundColor( Color.parseColor(booking.bookingColor))
                }
                this.binding.containerBooking.addView(binding.root)
            }
        }

        override fun onClick(v: View?) {
            // NO_POSITION is reported while the row is being removed or before layout. Returning
            // here avoids calling getItem with -1.
            if( adapterPosition == RecyclerView.NO_POSITION)
                return

            interaction?.onItemSelected(adapterPosition, getItem(adapterPosition) )
        }
    }

    private object DiffUtilCallback : DiffUtil.ItemCallback<DateBooking>() {

        /**
         * Rows are identified by their hour, so two entries with the same hour count as the same
         * item. Contents are compared by hashCode, and a row is rebound only when the hash codes
         * differ.
         */
        override fun areItemsTheSame(oldItem: DateBooking, newItem: DateBooking) =
            oldItem.dateBookingHour == newItem.dateBookingHour

        override fun areContentsTheSame(oldItem: DateBooking, newItem: DateBooking) =
            oldItem.hashCode() == newItem.hashCode()
    }


    /**
     * Implemented by the screen that owns the list to receive row taps.
     */
    interface Interaction {
        fun onItemSelected(position: Int, item: DateBooking)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.date_booking_item,
                parent,
                false
            )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // currentList[position] gives the same item as getItem(position).
        val dateBooking = currentList[position]
        holder.bind(dateBooking)
    }
}
