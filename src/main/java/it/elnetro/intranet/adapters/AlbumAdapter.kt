/*
 * Shows Album records as album_item rows, each with a cover image and a title, and reports taps to
 * the optional Interaction. It uses the same ListAdapter flow as the other adapters: the diff
 * callback matches albums by albumId, onBindViewHolder calls bind, and a click listener guards
 * against invalid positions.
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
import it.elnetro.intranet.databinding.AlbumItemBinding
import it.elnetro.intranet.models.Album
import it.elnetro.intranet.util.Utils.getPlaceholderColor
import it.elnetro.intranet.util.Utils.isEmpty

class AlbumAdapter(
    private val interaction: Interaction? = null
): ListAdapter<Album, AlbumAdapter.ViewHolder>(DiffUtilCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.album_item, parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val binding: AlbumItemBinding = AlbumItemBinding.bind(itemView)
        init {
            binding.root.setOnClickListener(this)
        }

        fun bind(item: Album) {
            // set album photo
            if (item.albumUrl != null) {
                // Shows the placeholder colour while loading and also on failure, and center-crops
                // the image to fill the view.
                Glide.with(itemView.context)
                    .load(item.albumUrl)
                    .placeholder(getPlaceholderColor(itemView.context))
                    .error(getPlaceholderColor(itemView.context))
                    .centerCrop()
                    .into(binding.albumPhoto)
            } else {
                // With no URL, the placeholder colour itself is loaded, which also replaces a
                // cover left from the holder's previous album.
                Glide.with(itemView.context)
                    .load(getPlaceholderColor(itemView.context))
                    .into(binding.albumPhoto)
            }
            // set album title
            if (!isEmpty(item.albumTitle)) {
                binding.albumTitle.text = item.albumTitle
            } else {
                // Cleared so a recycled row does not keep the previous album's title.
                binding.albumTitle.text = ""
            }
        }

        override fun onClick(v: View?) {
            // Skips taps that arrive while the row has no valid adapter position.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            interaction?.onItemSelected(adapterPosition, currentList[adapterPosition])
        }
    }

    private object DiffUtilCallback: DiffUtil.ItemCallback<Album>() {
        override fun areItemsTheSame(oldItem: Album, newItem: Album): Boolean {
            // Album identity is an exact, case-sensitive albumId match.
            return oldItem.albumId.equals(newItem.albumId, ignoreCase = false)
        }

        override fun areContentsTheSame(oldItem: Album, newItem: Album): Boolean {
            // Rows are rebound only when the hashCode values differ.
            return oldItem.hashCode() == newItem.hashCode()
        }

    }

    interface Interaction {
        /**
         * Receives the adapter position and the tapped Album.
         */
        fun onItemSelected(position: Int, item: Album)
    }
}
