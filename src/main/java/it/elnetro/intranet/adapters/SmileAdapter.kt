/*
 * Displays Smile entries through ListAdapter, which diffs each submitted list against the previous
 * one off the main thread using DiffUtilCallback and updates only the rows that changed. The
 * detail flag, fixed at construction, adds a top margin to every row and lets the comment wrap
 * without a line limit. Each bind fills comment, photo, author and date, blanking any field that
 * Utils.isEmpty rejects.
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
import it.elnetro.intranet.databinding.SmileItemBinding
import it.elnetro.intranet.models.Smile
import it.elnetro.intranet.util.Utils

class SmileAdapter(private val detail: Boolean = false) :
    ListAdapter<Smile, SmileAdapter.ViewHolder>(DiffUtilCallback) {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = SmileItemBinding.bind(itemView)

        init {
            // The cast holds because the row is inflated against the RecyclerView parent, which
            // gives it RecyclerView.LayoutParams; doing this in init applies it once per holder
            // instead of on every bind.
            if (detail) (binding.root.layoutParams as RecyclerView.LayoutParams).apply {
                topMargin = Utils.dpToPx(16)
                binding.smileComment.maxLines = Int.MAX_VALUE
            }
        }

        fun bind(item: Smile) {
            if (!Utils.isEmpty(item.smileText)) {
                binding.smileComment.text = item.smileText
            } else {
                binding.smileComment.text = ""
            }
            if (!Utils.isEmpty(item.smileUserPhoto)) {
                Glide
                    .with(itemView.context)
                    .load(item.smileUserPhoto)
                    .centerCrop()
                    .into(binding.smileUserPhoto)
            } else {
                // Loading the placeholder through Glide also replaces any photo request still
                // pending for this recycled view.
                Glide.with(itemView.context).load(Utils.getPlaceholderColor(itemView.context))
                    .into(binding.smileUserPhoto)
            }
            // The author line needs both name and surname; with only one of them it stays empty.
            if (!Utils.isEmpty(item.smileUserName) && !Utils.isEmpty(item.smileUserSurname)) {
                binding.smileUser.text =
                    itemView.context.getString(
                        R.string.name_surname_placeholder,
                        item.smileUserName,
                        item.smileUserSurname
                    )
            } else {
                binding.smileUser.text = ""
            }
            if (!Utils.isEmpty(item.smileDate)) {
                binding.smileDate.text = item.smileDate
            } else {
                binding.smileDate.text = ""
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.smile_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = currentList[position]
        holder.bind(item)
    }

    private object DiffUtilCallback : DiffUtil.ItemCallback<Smile>() {
        override fun areItemsTheSame(oldItem: Smile, newItem: Smile): Boolean {
            // Rows are matched by smileId, so an entry whose id is unchanged is updated in place
            // rather than removed and reinserted.
            return oldItem.smileId == newItem.smileId
        }

        override fun areContentsTheSame(oldItem: Smile, newItem: Smile): Boolean {
            // Equal hash codes count as unchanged content, so that row is not rebound.
            return oldItem.hashCode() == newItem.hashCode()
        }
    }
}
