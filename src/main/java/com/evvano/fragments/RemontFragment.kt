/*
 * Lists the items from remont_string in a RecyclerView and gates some of them on the "myphone"
 * boolean in the "MyPref" shared preferences. When the list is built, the flag only picks which
 * third image array goes to fillArrays: image_array_zamoc_prozr when true, image_array_zamoc when
 * false. On a click with the flag false, three exact titles are blocked with a toast, while every
 * other named item goes to startActivityFun. The preference is read again on each click, so a
 * change takes effect without rebuilding the list.
 */
package com.evvano.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvano.R
import com.evvano.fillArrays
import com.evvano.fragments.adapters.MyAdapter
import com.evvano.getImageId
import com.evvano.models.ListItem
import com.evvano.startActivityFun

class RemontFragment : Fragment(), MyAdapter.Listener{

    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Reuses the fragment_instr layout, so the recycler is found under instrRecycler below.
        return inflater.inflate(R.layout.fragment_instr, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var list = ArrayList<ListItem>()
        // The !! means this must run while the fragment is attached; a null context throws.
        var prefs = context?.getSharedPreferences("MyPref", Context.MODE_PRIVATE)!!
        if(prefs.getBoolean("myphone", false)){
            list.addAll(
                this.fillArrays(
                    this.resources.getStringArray(R.array.remont_string),
                    getImageId(R.array.remont_image_string),
                    getImageId(R.array.image_array_zamoc_prozr),
                )
            )
        }else{
            list.addAll(
                this.fillArrays(
                    this.resources.getStringArray(R.array.remont_string),
                    getImageId(R.array.remont_image_string),
                    getImageId(R.array.image_array_zamoc)
                )
            )
        }
        recyclerView = view.findViewById(R.id.instrRecycler)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = MyAdapter(list, this)
    }

    override fun onItemClick(names: ListItem) {
        // Items whose name is null ignore taps entirely.
        if(names.name != null){
            var prefs = context?.getSharedPreferences("MyPref", Context.MODE_PRIVATE)!!
            // Without the "myphone" flag these items are locked and only a notice is shown
            if(!(prefs.getBoolean("myphone", false))){
                // Matching is by exact string, so these titles must equal the item names character
                // for character or the item stays open.
                if(names.name == "Работа цепей питания и заряда iPhone 7"
                    || names.name == "Как диагностировать и заменить передатчик"
                    || names.name == "Объяснение по схеме процесса зарядки iPhone Х"){
                    // The literal 1 is the value of Toast.LENGTH_LONG.
                    Toast.makeText(activity,
                        this@RemontFragment.getString(R.string.not_dost_pri_pokupke),
                        1).show()
                }else{
                    this.startActivityFun(names)
                }
            }else{
                this.startActivityFun(names)
            }
        }
    }
}
