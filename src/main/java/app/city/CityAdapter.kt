package app.city

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valmetor.decoration.R
import com.valmetor.library_base.base_api.res_data.CityInfo
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CityAdapter(context: Context, data: List<CityInfo>) :
    RecyclerView.Adapter<CityAdapter.CityViewHolder>() {

    /**
     * 上下文
     */
    var context: Context

    /**
     * 填充数据
     */
    var data: List<CityInfo>

    /**
     * 布局填充器
     */
    private val inflater: LayoutInflater

    /**
     * 点击事件监听器
     */
    private var listener: OnCityClickListener? = null

    /**
     * 设置点击事件监听器
     */
    fun setOnCityClickListener(listener: OnCityClickListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.listener = listener
    }

    /**
     * The interface On city click listener.
     */
    interface OnCityClickListener {
        /**
         * On city click.
         */
        fun onCityClick(position: Int, city: CityInfo)
    }

    /**
     *CityViewHolder
     *@param itemView : Item对象
     */
    class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: AppCompatTextView

        /**
         * Gets on bind view.
         *
         *@return the on bind view
         */
        fun getOnBindView(): AppCompatTextView {
            return textView
        }

        /**
         * Instantiates a new City view holder.
         *
         *@param itemView the item view
         */
        init {
            // Both !! and the cast throw if item_select_city has no AppCompatTextView with id
            // tv_city.
            textView = itemView.findViewById<View>(R.id.tv_city)!! as AppCompatTextView
        }
    }

    /**
     * Instantiates a new City adapter.
     *
     *@param data     the data
     */
    init {
        this.context = context
        this.data = data
        // The inflater uses the context passed to the adapter, not the parent's context.
        this.inflater = LayoutInflater.from(this.context)
    }

    /**
     * On create view holder city view holder.
     *
     *@param parent   the parent
     *@param viewType the view type
     *@return the city view holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
        // attachToRoot is false because RecyclerView attaches the item itself; parent still
        // supplies layout params.
        return CityViewHolder(inflater.inflate(R.layout.item_select_city, parent, false))
    }

    /**
     * On bind view holder.
     *
     *@param holder   the holder
     *@param position the position
     */
    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        holder.getOnBindView().text = data[position].name
        holder.getOnBindView().setOnClickListener {    //item点击事件监听
            // The click uses the position given to this bind; each rebind replaces the click
            // listener.
            onCityClick(position,it)
        }
    }

    /**
     * 城市单击事件
     *@param position : List位置
     */
    @SensorsDataInstrumented
    private fun onCityClick(position: Int,it:View) {
        if (listener != null) {
            // Without a listener the click is still reported below.
            listener?.onCityClick(position, data[position])
        }
        // The click is reported to Sensors Data after the listener runs, on every click.
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }


    /**
     * Gets item count.
     *
     *@return the item count
     */
    override fun getItemCount(): Int {
        return data.size
    }

}
