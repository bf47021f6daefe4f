/*
 * Binds a list of ListItem into item_layout rows, each showing a title and two images, and reports
 * taps through the Listener that the fragments implement. The adapter keeps the list it is given
 * by reference and reads its size and elements directly, so the caller owns the data.
 */
package com.evvano.fragments.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvano.R
import com.evvano.models.ListItem

class MyAdapter(var list: ArrayList<ListItem>, var listener: Listener) :
    RecyclerView.Adapter<MyAdapter.NamesViewHolder>() {

    /**
     * Looks up the three views once per holder, so rebinding only sets values.
     */
    class NamesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameTextView: TextView = itemView.findViewById(R.id.tvTitle)
        val iconImageView: ImageView = itemView.findViewById(R.id.im)
        val iconZamoc: ImageView = itemView.findViewById(R.id.zamok_ic)


        fun onBind(listItem: ListItem, listener: Listener) {
            nameTextView.text = listItem.name

            iconImageView.setImageResource(listItem.image_id)
            iconZamoc.setImageResource(listItem.zamoc_id)

            // The listener is reassigned on each bind, so a recycled row reports the item it
            // currently shows.
            itemView.setOnClickListener{
                listener.onItemClick(listItem)
            }

        }
    }


    interface Listener {
        fun onItemClick(names: ListItem)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NamesViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_layout, parent, false)
        return NamesViewHolder(view)
    }


    override fun getItemCount(): Int {
        return list.size
    }


    override fun onBindViewHolder(holder: NamesViewHolder, position: Int) {
        holder.onBind(list.get(position), listener)
    }
}
