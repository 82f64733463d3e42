/*
 * Shows the available labels in a two-column grid and lets the user pick at most three, in the
 * order they were picked. When a fourth is picked, the oldest pick is dropped. The view model
 * loads the label list and the user's saved labels, and those saved labels are pre-selected. The
 * Next button sends the chosen ids, joined with commas, plus their names and the from-type to the
 * "/label/time" route. The host activity closes once a LabelSuccessEvent arrives.
 */
package com.valmetor.decoration.dec.ui.label

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.base.frame.ui.IFragment
import com.base.utils.DensityUtils
import com.base.widget.SpaceItemDecoration
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.domain.model.LabelBean
import com.valmetor.decoration.dec.domain.model.UserLabelBean
import com.valmetor.decoration.event.LabelSuccessEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotlinx.android.synthetic.main.fragment_label.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SensorsDataFragmentTitle(title = "标签页")
class LabelFragment : IFragment<LabelViewModel>() {

    /**
     * The adapter is built on this same list instance, so adding to it and calling
     * notifyDataSetChanged is enough to refresh the grid.
     */
    private val labels: ArrayList<LabelBean> = ArrayList()

    private lateinit var mAdapter: LabelAdapter
    /**
     * Ids are kept in selection order, so index 0 is always the oldest pick and the first one
     * evicted.
     */
    private var selectedIds: ArrayList<Int> = ArrayList()
    /**
     * This falls back to 1 when the key is absent, but it throws if the fragment was created
     * without any arguments bundle.
     */
    private val mLabelFromType by lazy {
        arguments!!.getInt("label_from_type", 1)
    }

    companion object {
        fun newInstance(fromType: Int): LabelFragment {
            val fragment = LabelFragment()
            val bundle = Bundle()
            bundle.putInt("label_from_type", fromType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getPageName() = "普通标签"

    override fun getLayoutId(): Int {
        return R.layout.fragment_label
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 是否要注册绑定EventBus  true 要  false 不要
        setRegisterEventBus(true)
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        super.initViews()
        val layoutManager = GridLayoutManager(context!!, 2)
        rv_label.layoutManager = layoutManager
        rv_label.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(context!!, 20F), DensityUtils.dp2px(context!!, 25F)))
        mAdapter = LabelAdapter(context!!, labels, false)
        rv_label.adapter = mAdapter
        mAdapter.setOnItemSelectListener(object : LabelAdapter.OnItemSelectListener {
            // The select flag is the item's state before the tap, so true means the tap deselects
            // the item.
            override fun onItemSelect(position: Int, select: Boolean) {
                if (select) {
                    if (selectedIds.contains(labels[position].id)) {
                        selectedIds.remove(labels[position].id)
                    }
                    labels[position].isSelect = false
                } else {
                    // 最多保留三个标签，超出时替换最早选中的
                    if (selectedIds.size >= 3) {
                        for (bean in labels) {
                            if (bean.id == selectedIds[0]) {
                                bean.isSelect = false
                            }
                        }
                        selectedIds.removeAt(0)
                    }
                    selectedIds.add(labels[position].id)
                    labels[position].isSelect = true
                }
                // The whole list is refreshed because an evicted label may sit anywhere in the
                // grid.
                mAdapter.notifyDataSetChanged()
                bt_next.isEnabled = selectedIds.isNotEmpty()
            }
        })
        bt_next.setOnClickListener {
            // For example, the ids [7, 9, 12] become "7,9,12", with no trailing comma.
            val ids = StringBuffer()
            for ((index, id) in selectedIds.withIndex()) {
                ids.append("$id")
                if (index != selectedIds.size - 1) {
                    ids.append(",")
                }
            }
            // Names are collected in label-list order, not selection order, so they may not line
            // up with the id string.
            val labelNames = ArrayList<String>(selectedIds.size)
            for (item in labels) {
                for (it in selectedIds) {
                    if (it == item.id) {
                        labelNames.add(item.name + "")
                    }
                }
            }
            ARouter.getInstance()
                .build("/label/time")
                .withString("select_label", ids.toString())
                .withInt("label_from_type", mLabelFromType)
                .withStringArrayList("select_label_name", labelNames)
                .navigation()
        }
    }

    override fun initSubViews() {
        super.initSubViews()
        mViewModel.labels.observe(this, Observer {
            // Each emission is appended without clearing the list.
            labels.addAll(it)
            mAdapter.notifyDataSetChanged()
        })
        mViewModel.userLabel.observe(this, Observer<UserLabelBean?> { userLabelBean ->
            userLabelBean?.apply {
                selectedLable?.let { label ->
                    if (!label.isNullOrEmpty() && label != "null") {
                        // For example, a saved string "3,5" marks labels 3 and 5 and adds both
                        // ids. Only labels that are already loaded get marked, and a part that is
                        // not numeric makes toInt throw.
                        val select = label.split(",")
                        for (str in select) {
                            for (bean in labels) {
                                if (bean.id == str.toInt()) {
                                    bean.isSelect = true
                                }
                            }
                            selectedIds.add(str.toInt())
                        }
                        bt_next.isEnabled = selectedIds.isNotEmpty()
                        mAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    override fun lazyLoad() {
        // The flag is true only for from-type 1, which is also the default.
        mViewModel.loadLabels(0, mLabelFromType == 1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs on the main thread and closes the host activity when the label flow reports success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: LabelSuccessEvent) {
        activity?.finish()
    }

}
