/*
 * Callers hand a whole list to setList, which redraws every row. onBindViewHolder fills a row
 * through the subclass's bindData and sends clicks on that row to onClickItemRecyclerView with its
 * item and position. The context comes from the parent of the created rows.
 */
package com.elrino.internetspeed.speedtest.base.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.elrino.internetspeed.speedtest.base.BindingReflex

/**
 * List adapter whose rows are bindings of type VB, inflated by reflection on the subclass's type
 * argument.
 */
abstract class BaseRecyclerViewAdapter<T, VB : ViewBinding> :
    RecyclerView.Adapter<BaseRecyclerViewAdapter.BindingViewHolder<VB>>() {

    private var list: List<T> = ArrayList()
    private var mContext: Context? = null

    var onClickItemRecyclerView: ((T, Int) -> Unit)? = null

    protected abstract fun bindData(binding: VB, data: T, position: Int)

    /**
     * Throws until onCreateViewHolder has run at least once, because mContext is set only there.
     */
    fun getContext(): Context = mContext!!

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<T>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<VB> {
        mContext = parent.context
        val binding: VB = BindingReflex.reflexViewBinding(javaClass, LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<VB>, position: Int) {
        val data = list[position]
        bindData(holder.binding, data, position)
        // The click passes the item and position taken at this bind. The listener itself is read
        // at click time, so it can be set after the rows are bound.
        holder.binding.root.setOnClickListener { onClickItemRecyclerView?.invoke(data, position) }
    }

    override fun getItemCount(): Int = list.size

    class BindingViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)
}
