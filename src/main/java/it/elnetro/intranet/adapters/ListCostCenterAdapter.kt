/*
 * Lists CostCenter entries in a RecyclerView, reusing the user-row layout with the photo hidden.
 * Each row shows the name and, when the entry is selected, a checkmark. Taps on the row and taps
 * on the icon both go to one Interaction callback, which receives a flag saying which of the two
 * was tapped. DiffUtilCallback matches rows by costCenterId.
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
import it.elnetro.intranet.models.CostCenter
import it.elnetro.intranet.util.Utils

class ListCostCenterAdapter(
    private val interaction: Interaction? = null
) : ListAdapter<CostCenter, ListCostCenterAdapter.ViewHolder>(DiffUtilCallback) {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private val binding: ListUserItemBinding = ListUserItemBinding.bind(itemView)

        init {

            binding.apply {
                // The layout's photo is hidden once, when the holder is created, because this row
                // has no photo. The root and the icon share one listener, and onClick tells them
                // apart by the view passed in.
                userPhoto.visibility = View.GONE
                root.setOnClickListener(this@ViewHolder)
                imageViewIcon.setOnClickListener(this@ViewHolder)
            }
        }

        fun bind(item: CostCenter) = with(itemView) {
            // The name is set in both branches so a recycled row cannot keep the previous cost
            // centre's name.
            if (!Utils.isEmpty(item.costCenterName)) {
                binding.userName.setText(item.costCenterName)
            } else {
                binding.userName.setText("")
            }


            // A selected row loads the checkmark drawable through Glide. An unselected row sets a
            // transparent image, which clears any checkmark left by recycling.
            if( item.costCenterSelected ){
                Glide.with(itemView.context)
                    .load(R.drawable.ic_checkmark)
                    .into(binding.imageViewIcon)
            } else{
                binding.imageViewIcon.setImageResource(android.R.color.transparent)
            }

        }

        override fun onClick(v: View?) {
            if( adapterPosition == RecyclerView.NO_POSITION)
                return

            // iconClicked is true only when the tapped view is the icon; a tap anywhere else on
            // the row passes false.
            interaction?.onItemSelected(adapterPosition, getItem(adapterPosition), v == binding.imageViewIcon )
        }
    }

    private object DiffUtilCallback : DiffUtil.ItemCallback<CostCenter>() {

        /**
         * Rows are matched by costCenterId; changed hash codes mark a row for rebinding.
         */
        override fun areItemsTheSame(oldItem: CostCenter, newItem: CostCenter) =
            oldItem.costCenterId == newItem.costCenterId

        override fun areContentsTheSame(oldItem: CostCenter, newItem: CostCenter) =
            oldItem.hashCode() == newItem.hashCode()
    }


    interface Interaction {
        fun onItemSelected(position: Int, item: CostCenter, iconClicked: Boolean)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.list_user_item,
            parent,
            false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The item is read from currentList at bind time and passed to the holder.
        val costCenter = currentList[position]
        holder.bind(costCenter)
    }
}
