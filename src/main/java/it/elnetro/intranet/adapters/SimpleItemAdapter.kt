/*
 * Shows SimpleItem rows in a RecyclerView, each with an optional image, title and description
 * given as resource ids. submitList copies the items into the adapter's own list and redraws all
 * rows, and onBindViewHolder passes each row's item to ViewHolder.bind.
 */
package it.elnetro.intranet.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import it.elnetro.intranet.R
import it.elnetro.intranet.databinding.SimpleItemBinding
import it.elnetro.intranet.models.SimpleItem

class SimpleItemAdapter : RecyclerView.Adapter<SimpleItemAdapter.ViewHolder>() {

    /**
     * Filled only by submitList, so later changes to the list a caller passed in do not reach it.
     */
    private val simpleItemList = ArrayList<SimpleItem>()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = SimpleItemBinding.bind(itemView)
        fun bind(item: SimpleItem) {
            // A resource id of 0 means no value; each field is then reset so a recycled row never
            // keeps the previous item's image or text.
            if (item.simpleItemDrawable != 0) {
                Glide
                    .with(itemView.context)
                    .load(item.simpleItemDrawable)
                    .into(binding.simpleItemImage)
            } else {
                // Clearing first cancels any Glide load still pending for this view, which could
                // otherwise finish later and show the old image.
                Glide.with(itemView.context).clear(binding.simpleItemImage)
                binding.simpleItemImage.setImageResource(android.R.color.transparent)
            }
            if (item.simpleItemTitle != 0) {
                binding.simpleItemTitle.setText(item.simpleItemTitle)
            } else {
                binding.simpleItemTitle.text = ""
            }
            if (item.simpleItemDescription != 0) {
                binding.simpleItemDescription.setText(item.simpleItemDescription)
            } else {
                binding.simpleItemDescription.text = ""
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.simple_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = simpleItemList[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return simpleItemList.size
    }

    fun submitList(list: List<SimpleItem>) {
        simpleItemList.clear()
        simpleItemList.addAll(list)
        // Redraws every row, since no per-item changes are computed.
        notifyDataSetChanged()
    }
}
