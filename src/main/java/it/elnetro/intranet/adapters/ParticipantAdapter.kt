/*
 * Shows the chosen participants as rows, each with a photo, a name and a remove button. Tapping
 * remove rebuilds the list without that row and submits it, so this adapter edits its own list. No
 * callback is fired, and owners see the change only by reading currentList once the diff has been
 * applied.
 */
package it.elnetro.intranet.adapters

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import it.elnetro.intranet.R
import it.elnetro.intranet.databinding.ParticipantItemBinding
import it.elnetro.intranet.models.User
import it.elnetro.intranet.util.Utils

class ParticipantAdapter(
) : ListAdapter<User, ParticipantAdapter.ViewHolder>(DiffUtilCallback) {

    /**
     * PARTICIPANT LAYOUT - selected user item
     */
    inner class ViewHolder constructor(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private val binding: ParticipantItemBinding = ParticipantItemBinding.bind(itemView)

        init {
            // Only the remove button listens; taps elsewhere on the row do nothing.
            binding.btnRemove.setOnClickListener(this)
        }

        fun bind(item: User) = with(itemView) {

            // Only a null photo falls back to the white_smoke fill; any non-null value, even an
            // empty one, is handed to Glide.
            item.userPhoto?.let {
                Glide.with(itemView.context).load(it).centerCrop()
                    .into(binding.participantPhoto)
            } ?: Glide.with(itemView.context)
                .load(ColorDrawable(ContextCompat.getColor(itemView.context, R.color.white_smoke)))
                .into(binding.participantPhoto)

            if (!Utils.isEmpty(item.userName) && !Utils.isEmpty(item.userSurname)) {
                binding.participantUser.text = itemView.context.getString(R.string.name_surname_placeholder, item.userName, item.userSurname)
            } else {
                binding.participantUser.text = ""
            }

        }

        override fun onClick(v: View?) {

            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }

            // The guard above keeps a row that is already leaving from passing -1, which would
            // match no index and remove nothing.
            removeItem(adapterPosition)
        }
    }

    private object DiffUtilCallback : DiffUtil.ItemCallback<User>() {

        override fun areItemsTheSame(
            oldItem: User,
            newItem: User
        ): Boolean {
            return oldItem.userId == newItem.userId
        }


        override fun areContentsTheSame(
            oldItem: User,
            newItem: User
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
                R.layout.participant_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    /**
     * REMOVE SELECTED ITEM FROM LIST
     */
    fun removeItem(position: Int) {
        // Drops the row at position by index and keeps the rest in order; with three users and
        // position 1, rows 0 and 2 remain. A position outside the list removes nothing, and the
        // new list is diffed like any other submitted list.
        submitList(
            currentList
                .filterIndexed { index, _ ->
                    index != position
                }
        )
    }
}
