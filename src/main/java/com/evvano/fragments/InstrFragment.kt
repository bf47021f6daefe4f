/*
 * Shows a vertical list in the instrRecycler of fragment_instr, built by fillArrays from the
 * instrumenti_array titles and two image arrays, and hands each tapped item to startActivityFun.
 */
package com.evvano.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvano.R
import com.evvano.fillArrays
import com.evvano.fragments.adapters.MyAdapter
import com.evvano.getImageId
import com.evvano.models.ListItem
import com.evvano.startActivityFun

class InstrFragment : Fragment(), MyAdapter.Listener {

    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_instr, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list is filled once per view creation, so recreating the view rebuilds it from
        // resources.
        var list = ArrayList<ListItem>()
        list.addAll(
            this.fillArrays(
                this.resources.getStringArray(R.array.instrumenti_array),
                this.getImageId(R.array.instrum_image_array),
                this.getImageId(R.array.image_array_zamoc_prozr)
            )
        )
        recyclerView = view.findViewById(R.id.instrRecycler)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // Passing this as the listener routes taps from MyAdapter back to onItemClick below.
        recyclerView.adapter = MyAdapter(list, this)
    }

    override fun onItemClick(names: ListItem) {
        this.startActivityFun(names)
    }
}
