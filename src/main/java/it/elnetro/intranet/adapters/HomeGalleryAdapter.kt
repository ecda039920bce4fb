/*
 * Shows Gallery entries as image tiles, each with an optional count badge. The adapter works the
 * same way as the other list adapters: DiffUtilCallback matches tiles by galleryId,
 * onCreateViewHolder inflates the tile layout, and ViewHolder.bind fills it. Taps go to the
 * optional Interaction, which receives the position and item at tap time.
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
import it.elnetro.intranet.databinding.GalleryItemBinding
import it.elnetro.intranet.models.Gallery
import it.elnetro.intranet.util.Utils

class HomeGalleryAdapter(
    private val interaction: Interaction? = null
) : ListAdapter<Gallery, HomeGalleryAdapter.ViewHolder>(DiffUtilCallback) {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private val binding: GalleryItemBinding = GalleryItemBinding.bind(itemView)

        init {
            binding.root.setOnClickListener(this)
        }

        fun bind(item: Gallery) = with(itemView) {
            // When there is a photo, Glide loads it centre-cropped and shows the placeholder
            // colour both while loading and if the load fails.
            if (!Utils.isEmpty(item.galleryPhoto)) {
                Glide.with(itemView.context)
                    .load(item.galleryPhoto)
                    .placeholder(Utils.getPlaceholderColor(context))
                    .error(Utils.getPlaceholderColor(context))
                    .centerCrop()
                    .into(binding.galleryImage)
            }else{
                // When there is no photo, the placeholder colour is loaded directly so a recycled
                // tile does not keep the previous image.
                Glide.with(itemView.context)
                    .load(Utils.getPlaceholderColor(context))
                    .into(binding.galleryImage)
            }

            // A non-null galleryTotal shows the badge, with the number formatted through the
            // plus_placeholder string; a null total hides the badge with GONE, so it takes no
            // space.
            item.galleryTotal?.let {
                binding.containerCount.visibility = View.VISIBLE
                binding.galleryCount.text = context.getString(R.string.plus_placeholder, it)

            } ?: binding.containerCount.setVisibility(View.GONE)

        }

        override fun onClick(v: View?) {
            // A tap during removal or before layout has no position, so it is dropped instead of
            // reaching getItem with -1.
            if( adapterPosition == RecyclerView.NO_POSITION)
                return

            interaction?.onItemSelected(adapterPosition, getItem(adapterPosition) )
        }
    }

    private object DiffUtilCallback : DiffUtil.ItemCallback<Gallery>() {

        /**
         * Tiles are the same item when their galleryId matches. Their contents count as unchanged
         * when the hash codes match.
         */
        override fun areItemsTheSame(oldItem: Gallery, newItem: Gallery) =
            oldItem.galleryId == newItem.galleryId

        override fun areContentsTheSame(oldItem: Gallery, newItem: Gallery) =
            oldItem.hashCode() == newItem.hashCode()
    }


    interface Interaction {
        fun onItemSelected(position: Int, item: Gallery)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.gallery_item,
            parent,
            false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val gallery = currentList[position]
        holder.bind(gallery)
    }
}
