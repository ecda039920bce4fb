/*
 * Shows Notification rows in a RecyclerView, each with an icon or photo chosen by
 * notificationType, a title and a description. Lists are supplied through submitList and diffed by
 * notificationId, then by hash code. A tap anywhere on a row goes to the optional Interaction with
 * its position and the item, and the adapter keeps no selection or other state of its own.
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
import it.elnetro.intranet.databinding.NotificationItemBinding
import it.elnetro.intranet.models.Notification
import it.elnetro.intranet.util.Utils

class NotificationAdapter(
    private val interaction: NotificationAdapter.Interaction? = null,
) : ListAdapter<Notification, NotificationAdapter.ViewHolder>(DiffUtilCallback) {

    /**
     * NOTIFICATION LAYOUT
     */
    inner class ViewHolder constructor(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * The binding is made once and reused when the holder is recycled, which is why bind
         * clears the photo and both texts each time.
         */
        private val binding: NotificationItemBinding = NotificationItemBinding.bind(itemView)

        init {
            // Only the root has a listener, so the whole row acts as one tap target.
            binding.root.setOnClickListener(this)
        }

        fun bind(item: Notification) = with(itemView) {

            // Type strings must match exactly, case included. Each known type gets a fixed icon,
            // while Smile uses the photo carried in notificationSmile. The recycled view is cleared
            // first, so a row with no icon or photo shows none.
            Glide.with(itemView.context).clear(binding.notificationPhoto)
            when (item.notificationType) {
                Notification.GALLERY_TYPE ->
                    Glide.with(itemView.context).load(R.drawable.ic_notification_album)
                        .into(binding.notificationPhoto)
                Notification.ROOM_TYPE ->
                    Glide.with(itemView.context).load(R.drawable.ic_notification_meeting)
                        .into(binding.notificationPhoto)
                Notification.SEAT_TYPE ->
                    Glide.with(itemView.context).load(R.drawable.ic_notification_flag)
                        .into(binding.notificationPhoto)
                Notification.SMILE_TYPE ->
                    item.notificationSmile?.let{ smile ->
                        if(!Utils.isEmpty(smile.smileUserPhoto))
                        // centerCrop is applied only to the user photo; the fixed type icons above
                        // are loaded without it.
                        Glide.with(itemView.context).load(smile.smileUserPhoto).centerCrop()
                            .into(binding.notificationPhoto)
                    }
            }

            // Both text fields are cleared when empty, so a recycled row never keeps the text of
            // the notification it showed before.
            if (!Utils.isEmpty(item.notificationTitle)) {
                binding.notificationTitle.text = item.notificationTitle
            } else {
                binding.notificationTitle.text = ""
            }

            if (!Utils.isEmpty(item.notificationDescription)) {
                binding.notificationDescription.text = item.notificationDescription
            } else {
                binding.notificationDescription.text = ""
            }

        }

        override fun onClick(v: View?) {

            // A holder whose row is being removed reports NO_POSITION, and indexing currentList
            // with it would throw.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }

            interaction?.onItemSelected(
                position = adapterPosition,
                item = currentList[adapterPosition],
            )
        }
    }

    private object DiffUtilCallback : DiffUtil.ItemCallback<Notification>() {

        override fun areItemsTheSame(
            oldItem: Notification,
            newItem: Notification
        ): Boolean {
            // Identity is the notificationId alone, so two entries with the same id are handled as
            // one row that moved or changed, not as two rows.
            return oldItem.notificationId == newItem.notificationId
        }


        override fun areContentsTheSame(
            oldItem: Notification,
            newItem: Notification
        ): Boolean {
            // A changed hash code makes the row rebind; equal hash codes leave it untouched.
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.notification_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    /**
     * The position is the adapter position at tap time, so it matches currentList only until the
     * next submitted list is applied.
     */
    interface Interaction {
        fun onItemSelected(position: Int, item: Notification)
    }
}
