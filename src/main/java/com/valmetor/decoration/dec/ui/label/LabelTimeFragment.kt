/*
 * Lets the user pick exactly one label from a two-column grid, along with a start year and month,
 * and sends the choice to the view model. Labels arrive through the view model's labels stream,
 * and any existing user label pre-selects one item and fills the year and month fields. The labels
 * list is shared with the adapter, and mSelectLabelId tracks the chosen id, so both must be
 * changed together and then the adapter notified. The submit button is enabled or disabled after
 * each selection change, and onPageShow either posts an event or navigates home, then closes the
 * activity.
 */
package com.valmetor.decoration.dec.ui.label

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.base.frame.ui.IFragment
import com.base.utils.DateUtils
import com.base.utils.DensityUtils
import com.base.utils.SpUtils
import com.base.widget.SpaceItemDecoration
import com.bigkoo.pickerview.TimePickerView
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.domain.model.LabelBean
import com.valmetor.decoration.event.LabelSuccessEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

@SensorsDataFragmentTitle(title = "标签页")
class LabelTimeFragment : IFragment<LabelViewModel>() {

    /**
     * These three lazy values read the keys written in newInstance, so they need arguments to be
     * set before first use; if the key is missing, the defaults are an empty string and type 1.
     */
    private val mSelectLabel by lazy { arguments!!.getString("select_label", "") }
    private val mLabelFromType by lazy { arguments!!.getInt("label_from_type", 1) }
    private val mSelectLabelName by lazy { arguments!!.getStringArrayList("select_label_name")!! }
    private lateinit var mAdapter: LabelAdapter

    private val labels = ArrayList<LabelBean>()
    /**
     * Holds at most one id after a tap in the grid, because selecting a new label first clears any
     * earlier one.
     */
    private var mSelectLabelId = ArrayList<Int>()

    override fun initViews() {
        super.initViews()
        val tvYear = requireView().findViewById<AppCompatTextView>(R.id.tv_year)
        tvYear.text = DateUtils.currentYear().toString()

        val tvMonth = requireView().findViewById<AppCompatTextView>(R.id.tv_month)
        tvMonth.text = DateUtils.currentMonth().toString()

        val context = context!!
        // The grid has two columns, with 20dp horizontal and 25dp vertical spacing converted to
        // pixels for this device.
        val manager = GridLayoutManager(context, 2)
        val rvLabel: RecyclerView = requireView().findViewById(R.id.rv_label)
        rvLabel.layoutManager = manager
        val horizontalSpace: Int = DensityUtils.dp2px(context, 20f)
        val verticalSpace: Int = DensityUtils.dp2px(context, 25f)
        rvLabel.addItemDecoration(SpaceItemDecoration(horizontalSpace, verticalSpace))
        // The adapter gets the same list instance, so later edits to labels show up only after a
        // notify call.
        mAdapter = LabelAdapter(context, labels)
        rvLabel.adapter = mAdapter
        mAdapter.setOnItemSelectListener(object : LabelAdapter.OnItemSelectListener {
            // isSelected is the item's state before the tap, so a true value means deselect; for
            // example, with id 3 chosen, tapping id 7 clears 3's flag, empties the list and stores
            // 7.
            override fun onItemSelect(position: Int, isSelected: Boolean) {
                if (isSelected) {
                    // 如果已经被选中，则取消
                    if (mSelectLabelId.contains(labels[position].id)) {
                        mSelectLabelId.remove(labels[position].id)
                    }
                    labels[position].isSelect = false
                } else {
                    // 最多选择1个
                    if (mSelectLabelId.size > 0) {
                        labels.forEach {
                            if (it.id == mSelectLabelId[0]) {
                                it.isSelect = false
                            }
                        }
                        mSelectLabelId.clear()
                    }
                    mSelectLabelId.add(labels[position].id)
                    labels[position].isSelect = true
                }
                mAdapter.notifyDataSetChanged()

                val button = requireView().findViewById<AppCompatButton>(R.id.bt_submit)
                // The button stays enabled only while an id is chosen, and the click handler reads
                // index 0.
                button.isEnabled = mSelectLabelId.isNotEmpty()
            }
        })

        val button = requireView().findViewById<AppCompatButton>(R.id.bt_submit)
        button.setOnClickListener {
            // Finds the display name for the chosen id by scanning labels; appending an empty
            // string turns a null name into the text "null" rather than passing null.
            var labelName = ""
            labels.forEach {
                if (it.id == mSelectLabelId[0]) {
                    labelName = it.name + ""
                }
            }

            // Year and month are read back from the text views, so they carry either today's
            // values, the user label's values or the picker's values, whichever was written last.
            mViewModel.submitDecoration(
                mSelectLabel,
                requireView().findViewById<AppCompatTextView>(R.id.tv_year).text.toString(),
                requireView().findViewById<AppCompatTextView>(R.id.tv_month).text.toString(),
                mSelectLabelId[0],
                labelName,
                mSelectLabelName
            )
        }

        // 编辑
        requireView().findViewById<AppCompatTextView>(R.id.tv_edit).run {
            setOnClickListener {
                triggerDatePicker()
            }
        }

    }

    override fun initSubViews() {
        super.initSubViews()
        // 数据
        mViewModel.labels.observe(this, Observer {
            // Each emission is appended to the shared list rather than replacing it.
            labels.addAll(it)
            mAdapter.notifyDataSetChanged()
        })

        // 用户标签 编辑
        mViewModel.userLabel.observe(this, Observer {
            it?.run {
                it.exclusiveLabel?.let { id -> // 专属标签
                    mSelectLabelId.add(id)
                    labels.forEach { bean ->
                        if (bean.id == id) {
                            bean.isSelect = true
                        }
                    }
                    val button = requireView().findViewById<AppCompatButton>(R.id.bt_submit)
                    button.isEnabled = mSelectLabelId.isNotEmpty()

                    mAdapter.notifyDataSetChanged()
                }
            }
            // The year and month from the user label overwrite the current date set in initViews.
            it?.decorateYear?.let { year ->// 开工时间
                val tvYear = requireView().findViewById<AppCompatTextView>(R.id.tv_year)
                tvYear.text = year.toString()
            }
            it?.decorateMonth?.let { month ->// 开工时间
                val tvMonth = requireView().findViewById<AppCompatTextView>(R.id.tv_month)
                tvMonth.text = month.toString()
            }

        })

    }

    override fun lazyLoad() {
        // The second argument is true only when the fragment was opened with label_from_type 1.
        mViewModel.loadLabels(1, mLabelFromType == 1)
    }

    @SuppressLint("SetTextI18n")
    private fun triggerDatePicker() {
        val selectedDate = Calendar.getInstance() // 选中时间
        val startDate = DateUtils.parseCalendar("2018-01-01") // 开始时间
        val endDate = Calendar.getInstance() // 结束时间 当前年 + 9
        // The picker range runs from a fixed start up to the current year plus nine.
        endDate.add(Calendar.YEAR, 9)
        // The type array turns on only the first two of the six picker columns, year and month,
        // and the selection callback writes part 0 of the split date to the year view and part 1
        // to the month view.
        val build = TimePickerView.Builder(activity,
            TimePickerView.OnTimeSelectListener { date, _ ->
                DateUtils.splitDate(date).forEachIndexed { index, s ->
                    if (index == 0) {
                        val yearView: AppCompatTextView = requireView().findViewById(R.id.tv_year)
                        yearView.text = s
                    } else if (index == 1) {
                        val monthView: AppCompatTextView = requireView().findViewById(R.id.tv_month)
                        monthView.text = s
                    }
                }

            }).setType(booleanArrayOf(true, true, false, false, false, false)).setLabel("", "", "", "", "", "").isCenterLabel(false).setDividerColor(Color.DKGRAY).setContentSize(21).setDate(selectedDate).setRangDate(startDate, endDate)
            .setDecorView(null as ViewGroup?).build()
        build.show()
    }

    override fun onPageShow() {
        super.onPageShow()
        val context = context!!
        // Stores a boolean flag through SpUtils before leaving the page.
        SpUtils.putBoolean(context, "opearte", "select_label", true)

        // Type 1 tells other listeners through EventBus to refresh, while any other type routes to
        // the home path instead.
        if (mLabelFromType == 1) {
            // 更新信息
            EventBus.getDefault().post(LabelSuccessEvent())
        } else {
            // 跳转首页
            ARouter.getInstance().build("/home/home").navigation()
        }
        // The host activity closes in both branches.
        activity?.finish()
    }

    companion object {
        /**
         * Packs the arguments under the same keys the lazy fields read; selectName is a non-null
         * type, so the later non-null read holds for instances built here.
         */
        fun newInstance(selectLabel: String, labelFromType: Int, selectName: ArrayList<String>): LabelTimeFragment = LabelTimeFragment().also {
            val bundle = Bundle()
            bundle.putString("select_label", selectLabel)
            bundle.putInt("label_from_type", labelFromType)
            bundle.putStringArrayList("select_label_name", selectName)
            it.arguments = bundle
        }
    }

    override fun getPageName(): String {
        return "专属标签"
    }

    override fun getLayoutId(): Int = R.layout.fragment_label_time

}
