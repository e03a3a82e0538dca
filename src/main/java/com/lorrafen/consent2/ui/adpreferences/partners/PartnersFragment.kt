/*
 * Shows the view model's partner names as a scrolling list of one-line text rows, with a back
 * button that hands control to the view model. The view model comes from the injected factory and
 * is scoped to this fragment. Each list it publishes while the view lives is copied and submitted
 * to the adapter, which diffs it against the shown rows by string equality.
 */
package com.lorrafen.consent2.ui.adpreferences.partners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.jigsaw.puzzles.R
import partnerviewmodel.PartnersViewModel
import partnerviewmodel.PartnersViewModelFactory

/** The ad partners, one row each, from the vendor list. */
class PartnersFragment(private val factory: PartnersViewModelFactory) : Fragment(R.layout.eb_consent_partners_fragment) {

    /**
     * Built on first use, which is in onViewCreated, when the observer is added.
     */
    private val viewModel by lazy { ViewModelProvider(this, factory)[PartnersViewModel::class.java] }

    val listAdapter = PartnersAdapter()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        view.findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
        }
        view.findViewById<Button>(R.id.back).setOnClickListener { viewModel.back() }
        // The list observer: each new list replaces the rows.
        viewModel.partners.observe(viewLifecycleOwner, Observer { listAdapter.submitList(it.toList()) })
    }

    class PartnersAdapter : ListAdapter<String, RecyclerView.ViewHolder>(NameDiff) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            // The platform's one-line row has a TextView as its root, which onBindViewHolder
            // relies on when it casts itemView.
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = getItem(position)
        }
    }

    /**
     * A name is both the identity and the whole content of a row, so both checks compare the
     * strings; two equal names in one list count as the same item.
     */
    private object NameDiff : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }
}
