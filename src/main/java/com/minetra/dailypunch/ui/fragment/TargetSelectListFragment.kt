/*
 * Shows one category of preset targets as a four-column grid and starts AddTargetActivity with the
 * chosen target's name and icon. onViewCreated calls iniData, which reads the category from the
 * "target_category" argument. It then uses that string as the key of a second argument holding the
 * category's TargetBean list.
 */
package com.minetra.dailypunch.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.minetra.dailypunch.R
import com.minetra.dailypunch.bean.TargetBean
import com.minetra.dailypunch.ui.activity.target.AddTargetActivity
import com.minetra.dailypunch.ui.adapter.TargetSelectListAdapter

class TargetSelectListFragment : Fragment() {

    private lateinit var targetCategory: String
    lateinit var targetList: ArrayList<TargetBean>
    var targetSelectListAdapter: TargetSelectListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_target_list, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iniData()
    }



    private fun iniData() {
        // A missing "target_category" argument throws here, before the list is read.
        targetCategory = arguments?.getString("target_category")!!
        targetList = arguments?.getSerializable(targetCategory) as ArrayList<TargetBean>
        targetSelectListAdapter = TargetSelectListAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_target).layoutManager =
            GridLayoutManager(activity, 4)
        requireView().findViewById<RecyclerView>(R.id.rv_target)
            .setAdapter(targetSelectListAdapter)
        targetSelectListAdapter?.setNewData(targetList)

        // The shared fragment_target_list layout includes an add button, which is hidden on this
        // screen.
        requireView().findViewById<ImageView>(R.id.home_add).visibility = View.GONE

        // When the adapter fires the callback, its selectBean is read, and nothing starts if no
        // bean is selected.
        targetSelectListAdapter?.setCallBack {
            this@TargetSelectListFragment.targetSelectListAdapter?.selectBean?.let { target ->
                val intent = Intent(context, AddTargetActivity::class.java)
                intent.putExtra("target_name", target.name)
                intent.putExtra("target_icon", target.iconName)
                startActivity(intent)
            }
        }
    }
}
