/*
 * Shows Gallery items as photo tiles or video tiles, chosen once per adapter by photoGallery. That
 * flag decides both the layout inflated in onCreateViewHolder and the binding class created in
 * each holder, so every row in one adapter is the same kind. bind branches on the runtime type of
 * the binding. Both kinds load galleryPhoto as the image, and video tiles also show a duration
 * label. Taps reach the optional Interaction with the position and item.
 */
package it.elnetro.intranet.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import it.elnetro.intranet.R
import it.elnetro.intranet.databinding.PhotoItemBinding
import it.elnetro.intranet.databinding.VideoItemBinding
import it.elnetro.intranet.models.Gallery
import it.elnetro.intranet.util.Utils.getPlaceholderColor
import it.elnetro.intranet.util.Utils.isEmpty

class AlbumGalleryAdapter(
    private val interaction: Interaction? = null,
    private val photoGallery: Boolean = true
) : ListAdapter<Gallery, AlbumGalleryAdapter.ViewHolder>(DiffUtilCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is ignored, so one adapter instance cannot mix photo and video rows.
        val view = LayoutInflater.from(parent.context).inflate(if (photoGallery) R.layout.photo_item else R.layout.video_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * Must match the layout chosen in onCreateViewHolder, because ViewBinding.bind throws when
         * the view lacks the IDs it expects.
         */
        private val binding: ViewBinding = if (photoGallery) PhotoItemBinding.bind(itemView) else VideoItemBinding.bind(itemView)

        init {
            binding.root.setOnClickListener(this)
        }

        fun bind(item: Gallery) {
            // set gallery photo
            if (binding is PhotoItemBinding) {
                if (item.galleryPhoto != null) {
                    Glide.with(itemView.context)
                        .load(item.galleryPhoto)
                        .placeholder(getPlaceholderColor(itemView.context))
                        .error(getPlaceholderColor(itemView.context))
                        .centerCrop()
                        .into(binding.galleryPhoto)
                } else {
                    Glide.with(itemView.context)
                        .load(getPlaceholderColor(itemView.context))
                        .into(binding.galleryPhoto)
                }
            } else if (binding is VideoItemBinding) {
                // The video thumbnail loads the same way as a photo tile.
                if (item.galleryPhoto != null) {
                    Glide.with(itemView.context)
                    .load(item.galleryPhoto)
                    .placeholder(getPlaceholderColor(itemView.context))
                    .error(getPlaceholderColor(itemView.context))
                    .centerCrop()
                    .into(binding.galleryPhoto)
                } else {
                    Glide.with(itemView.context)
                        .load(getPlaceholderColor(itemView.context))
                        .into(binding.galleryPhoto)
                }
                // set gallery duration
                if (!isEmpty(item.galleryDuration)) {
                    // Visibility is set on both branches, so a recycled tile that showed a
                    // duration for its previous video hides the label when the new item has none.
                    binding.galleryDuration.visibility = View.VISIBLE
                    binding.galleryDuration.text = item.galleryDuration
                } else {
                    binding.galleryDuration.visibility = View.GONE
                }
            }
        }

        override fun onClick(v: View?) {
            // Ignores taps while the row has no valid adapter position.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            interaction?.onItemSelected(adapterPosition, currentList[adapterPosition])
        }
    }

    private object DiffUtilCallback : DiffUtil.ItemCallback<Gallery>() {
        override fun areItemsTheSame(oldItem: Gallery, newItem: Gallery): Boolean {
            // Gallery items are matched by an exact, case-sensitive galleryId.
            return oldItem.galleryId.equals(newItem.galleryId, ignoreCase = false)
        }

        override fun areContentsTheSame(oldItem: Gallery, newItem: Gallery): Boolean {
            // Contents count as unchanged when the hashCode values are equal.
            return oldItem.hashCode() == newItem.hashCode()
        }

    }

    interface Interaction {
        /**
         * Gets the adapter position and the tapped Gallery item, whichever tile kind is shown.
         */
        fun onItemSelected(position: Int, item: Gallery)
    }
}
