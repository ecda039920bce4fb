/*
 * Shows User rows in a RecyclerView. Lists come in through submitList and are diffed by userId,
 * then by hash code. Each row shows a photo, the full name and the role. Its right-hand icon shows
 * a checkmark for selected users when the adapter is built with participant set; otherwise
 * userSmile drives a smile icon. Taps on the row or on the icon go to the optional Interaction
 * with the position, the item and a flag saying which view was tapped, and the adapter never edits
 * the list itself.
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
import it.elnetro.intranet.databinding.ListUserItemBinding
import it.elnetro.intranet.models.User
import it.elnetro.intranet.util.Utils

class ListUserAdapter(
    private val interaction: ListUserAdapter.Interaction? = null,
    private val participant: Boolean = false,
) : ListAdapter<User, ListUserAdapter.ViewHolder>(DiffUtilCallback) {

    /**
     * USER LAYOUT
     */
    inner class ViewHolder constructor(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * The binding is made once per holder and reused on every bind, so each bind has to reset
         * every view it touches.
         */
        private val binding: ListUserItemBinding = ListUserItemBinding.bind(itemView)

        init {
            binding.root.setOnClickListener(this)
            // Both views share this holder as their listener, so onClick tells them apart by
            // comparing the tapped view with imageViewIcon.
            binding.imageViewIcon.setOnClickListener(this)
        }

        fun bind(item: User) = with(itemView) {

            if (!Utils.isEmpty(item.userPhoto)) {
                Glide.with(itemView.context).load(item.userPhoto).centerCrop()
                    .into(binding.userPhoto)
            } else {
                // Without a photo, the placeholder from Utils.getPlaceholderColor is loaded
                // instead, which also replaces a photo left over from the row this holder showed
                // before.
                Glide.with(itemView.context).load(Utils.getPlaceholderColor(itemView.context))
                    .into(binding.userPhoto)
            }

            // The name is shown only when both parts pass the check; with either part missing the
            // field is cleared rather than showing half a name.
            if (!Utils.isEmpty(item.userName) && !Utils.isEmpty(item.userSurname)) {
                binding.userName.text = itemView.context.getString(R.string.name_surname_placeholder, item.userName, item.userSurname)
            } else {
                binding.userName.text = ""
            }

            if (!Utils.isEmpty(item.userRole)) {
                binding.userRole.text = item.userRole
            } else {
                binding.userRole.text = ""
            }

            // In participant mode only userSelected decides the icon and userSmile is ignored;
            // outside it, userSelected is ignored.
            if (participant) {

                if (item.userSelected) {
                    Glide.with(itemView.context).load(R.drawable.ic_checkmark)
                        .into(binding.imageViewIcon)
                } else {
                    binding.imageViewIcon.setImageResource(android.R.color.transparent)
                }
            } else {
                item.userSmile?.let {

                    // Only a value of 0 shows the smile icon; any other value, or none, clears it.
                    if (it == 0) {
                        Glide.with(itemView.context).load(R.drawable.ic_smile)
                            .into(binding.imageViewIcon)
                    } else {
                        binding.imageViewIcon.setImageResource(android.R.color.transparent)
                    }
                } ?: binding.imageViewIcon.setImageResource(android.R.color.transparent)
            }

        }

        override fun onClick(v: View?) {

            // Here adapterPosition is NO_POSITION (-1), for instance while the row is being
            // removed, and currentList[-1] would throw.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }

            interaction?.onItemSelected(
                position = adapterPosition,
                item = currentList[adapterPosition],
                iconClicked = (v == binding.imageViewIcon),
            )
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
            // Rows with the same userId are rebound only when their hash codes differ; equal hash
            // codes leave the row as drawn.
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_user_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    interface Interaction {
        fun onItemSelected(position: Int, item: User, iconClicked: Boolean)
    }
}
