package com.valmetor.decoration.dec.ui.city

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.domain.model.CityBean

/**
 * The open cities as a grid of names; a tap hands the city to the listener.
 */
class CityAdapter(private val context: Context, private val cities: ArrayList<CityBean>) :
    RecyclerView.Adapter<CityAdapter.CityHolder>() {

    private var listener: OnCityClickListener? = null

    interface OnCityClickListener {
        fun onCityClick(position: Int, city: CityBean)
    }

    fun setOnCityClickListener(listener: OnCityClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CityHolder(LayoutInflater.from(context).inflate(R.layout.item_city, parent, false))

    override fun onBindViewHolder(holder: CityHolder, position: Int) {
        holder.name.text = cities[position].name
        holder.itemView.setOnClickListener { listener?.onCityClick(holder.adapterPosition, cities[holder.adapterPosition]) }
    }

    override fun getItemCount() = cities.size

    class CityHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: AppCompatTextView = view.findViewById(R.id.tv_city)
    }
}
