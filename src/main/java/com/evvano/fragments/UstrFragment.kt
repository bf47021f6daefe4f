/*
 * Lists the items from ustr_tit with the ustro_im images in the ustrRecycler of fragment_ustr, and
 * passes image_array_zamoc_prozr to fillArrays as the third array. It reads the "myphone" flag
 * from "MyPref" to choose a branch. A tap on the item whose name matches the donate string opens
 * PurchaseActivityT, and any other item goes to startActivityFun.
 */
package com.evvano.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvano.PurchaseActivityT
import com.evvano.R
import com.evvano.fillArrays
import com.evvano.fragments.adapters.MyAdapter
import com.evvano.getImageId
import com.evvano.models.ListItem
import com.evvano.startActivityFun

class UstrFragment : Fragment(), MyAdapter.Listener {
    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_ustr, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var list = ArrayList<ListItem>()
        // Requires an attached fragment, because the !! throws when context is null.
        val prefs = context?.getSharedPreferences("MyPref", Context.MODE_PRIVATE)!!
        if(prefs.getBoolean("myphone", false)) {
        list.addAll(
            this.fillArrays(
                this.resources.getStringArray(R.array.ustr_tit),
                this.getImageId(R.array.ustro_im),
                this.getImageId(R.array.image_array_zamoc_prozr)
            )
        )
        }else{
            list.addAll(
                this.fillArrays(
                    this.resources.getStringArray(R.array.ustr_tit),
                    this.getImageId(R.array.ustro_im),
                    this.getImageId(R.array.image_array_zamoc_prozr)
                )
            )
        }
        // This fragment inflates its own layout, so the recycler id differs from the one in
        // InstrFragment and RemontFragment.
        recyclerView = view.findViewById(R.id.ustrRecycler)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = MyAdapter(list, this)
    }

    override fun onItemClick(names: ListItem) {
      // The donate entry is found by comparing its shown name with R.string.donate, so the list
      // title and that string must stay identical for the purchase screen to open.
      if(names.name == this@UstrFragment.getString(R.string.donate)){
          startActivity(Intent(context, PurchaseActivityT::class.java))
      }else{
          this.startActivityFun(names)
      }
    }
}
