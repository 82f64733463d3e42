/*
 * Shows a two-pane material browser, with categories on the left and the selected category's
 * details on the right. lazyLoad requests categories; the materials observer flattens every
 * category's children into childrenList, stamps each with its parent's name, selects the first and
 * requests its details. The details observer then refills materialDetailList the same way. Both
 * lists are handed to their adapters once, then changed in place before notifyDataSetChanged.
 * Scroll listeners keep a floating header per list in sync, and a detail tap opens a page with
 * that item and the later items of the same parent.
 */
package com.ixlevia.material

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.base.frame.ui.IFragment
import com.base.utils.ReservationLauncher
import com.ixlevia.R
import com.ixlevia.domain.model.ChildrenResponse
import com.ixlevia.domain.model.IMaterialDetailList
import com.ixlevia.domain.model.MaterialDetail
import com.ixlevia.domain.model.MaterialDetailResponse
import com.ixlevia.domain.model.MaterialResponse

/**
 * 大牌材料
 */
class MaterialFragment : IFragment<MaterialViewModel>() {
    /**
     * Built in initCategoryList; reading it, or mMaterialRightAdapter, before initViews runs
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mMaterialAdapter: MaterialAdapter
    private lateinit var mMaterialRightAdapter: MaterialRightAdapter
    /**
     * Children of all categories flattened in response order, so an index here matches the left
     * adapter position the click listener receives.
     */
    private val childrenList = ArrayList<ChildrenResponse>()
    /**
     * Details of the currently selected child, cleared and refilled on every details emission and
     * scanned by navigateToDetailPage.
     */
    private var materialDetailList = ArrayList<MaterialDetail>()

    /**
     * The layout must provide tv_header, tv_header_right, recyclerView, recyclerView_content and
     * bt_meal, the ids every lookup below uses.
     */
    override fun getLayoutId(): Int = R.layout.fragment_material

    /**
     * Creates both adapters; the observers added in initSubViews call notifyDataSetChanged on
     * them, so they must exist before data arrives.
     */
    override fun initViews() {
        super.initViews()
        initCategoryList()
        initDetailList()
    }

    override fun initSubViews() {
        super.initSubViews()
        // Example: category A with children a1, a2 and B with b1 give childrenList a1, a2, b1 with
        // parent names A, A, B; a1 is selected and its details requested.
        mViewModel.materials.observe(this, object : Observer<List<MaterialResponse>> {
            override fun onChanged(materialResponse: List<MaterialResponse>) {
                materialResponse.forEach {
                    it.childrenList.forEach { item ->
                        item.fatherCategoryName = it.categoryName
                    }
                }
                materialResponse.forEach { materialResponse ->
                    childrenList.addAll(materialResponse.childrenList)
                }
                // An empty response selects nothing and never requests details, leaving the right
                // pane empty.
                if (childrenList.isNotEmpty()) {
                    childrenList[0].select = true
                    mViewModel.loadDetails(childrenList[0].categoryNo)
                    mMaterialAdapter.notifyDataSetChanged()
                }
            }

        })
        mViewModel.details.observe(this, object : Observer<List<MaterialDetailResponse>> {
            override fun onChanged(materialDetailList: List<MaterialDetailResponse>) {
                materialDetailList?.let {
                    it.forEach {
                        // Each detail takes its group's categoryName; navigateToDetailPage later
                        // groups details by this value.
                        it.materialDetailList.forEach { item ->
                            item.fatherCategoryName = it.categoryName
                        }
                    }
                    // Clearing first makes each emission replace the right pane instead of
                    // appending to the previous selection's details.
                    this@MaterialFragment.materialDetailList.clear()
                    it.forEach { detailResponse ->
                        this@MaterialFragment.materialDetailList.addAll(detailResponse.materialDetailList)
                    }
                    mMaterialRightAdapter.notifyDataSetChanged()
                    // Sets the right header before any scroll; on an empty result the previous
                    // header text stays.
                    if (this@MaterialFragment.materialDetailList.isNotEmpty()){
                        requireView().findViewById<AppCompatTextView>(R.id.tv_header_right).text = this@MaterialFragment.materialDetailList[0].fatherCategoryName
                    }
                }
            }
        })

    }

    /**
     * Wires the left list, its floating header, selection clicks and the reservation button;
     * context!! throws if the fragment is not attached.
     */
    private fun initCategoryList() {
        mMaterialAdapter = MaterialAdapter(context!!, childrenList)
        requireView().findViewById<AppCompatTextView>(R.id.tv_header).translationY = 0F
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mMaterialAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // When the topmost visible row carries a contentDescription, that text becomes the
                // header title.
                val first = recyclerView.getChildAt(0)
                if (first != null && first.contentDescription != null) {
                    //说明这里给定表名
                    requireView().findViewById<AppCompatTextView>(R.id.tv_header).text = first.contentDescription
                }
                //找到表头下面对应的item，如果是标题就滑动置换
                val child: View? = recyclerView.findChildViewUnder(requireView().findViewById<AppCompatTextView>(R.id.tv_header).measuredWidth.toFloat() / 2, (requireView().findViewById<AppCompatTextView>(R.id.tv_header).measuredHeight + 1).toFloat())
                // The row probed sits just below the header's bottom edge at its horizontal
                // centre; only a row with a contentDescription moves the header, and its tag must
                // be an Int or the cast throws.
                if (child != null && child.contentDescription != null) {
                    val tag = child.tag as Int
                    val top = child.top - requireView().findViewById<AppCompatTextView>(R.id.tv_header).measuredHeight
                    // For a row tagged 2 the header shifts up by the overlap: a 40 px header over
                    // a row whose top is 25 gives top -15, so it moves up 15 px; at top 0 or less
                    // it resets.
                    if (tag == 2) {
                        if (child.top > 0) {
                            requireView().findViewById<AppCompatTextView>(R.id.tv_header).translationY = top.toFloat()
                        } else {
                            requireView().findViewById<AppCompatTextView>(R.id.tv_header).translationY = 0F
                        }
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.tv_header).translationY = 0F
                    }
                }
            }
        })
        // Marks only the tapped child as selected, redraws the left list and requests that child's
        // details for the details observer to show.
        mMaterialAdapter.setOnItemClickListener(object : MaterialAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                childrenList.forEachIndexed { index, responseChild -> responseChild.select = index == position }
                mMaterialAdapter.notifyDataSetChanged()
                mViewModel.loadDetails(childrenList[position].categoryNo)
            }
        })
        requireView().findViewById<AppCompatButton>(R.id.bt_meal).setOnClickListener {
            openReservation()
        }
    }

    /**
     * Wires the right list like the left one, with tv_header_right as its floating header, and
     * forwards detail taps to navigateToDetailPage.
     */
    private fun initDetailList() {
        mMaterialRightAdapter = MaterialRightAdapter(context!!, materialDetailList)
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView_content).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recyclerView_content).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView_content).adapter = mMaterialRightAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView_content).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val first = recyclerView.getChildAt(0)
                if (first != null && first.contentDescription != null) {
                    //说明这里给定表名
                    requireView().findViewById<AppCompatTextView>(R.id.tv_header_right).text = first.contentDescription
                }
                //找到表头下面对应的item，如果是标题就滑动置换
                val child: View? = recyclerView.findChildViewUnder(requireView().findViewById<AppCompatTextView>(R.id.tv_header_right).measuredWidth.toFloat() / 2, (requireView().findViewById<AppCompatTextView>(R.id.tv_header).measuredHeight + 1).toFloat())
                if (child != null && child.contentDescription != null) {
                    val tag = child.tag as Int
                    val top = child.top - requireView().findViewById<AppCompatTextView>(R.id.tv_header_right).measuredHeight
                    // Same shift rule as the left list: the right header moves up by the row's top
                    // minus its own height while that top is above 0, else it sits at 0.
                    if (tag == 2) {
                        if (child.top > 0) {
                            requireView().findViewById<AppCompatTextView>(R.id.tv_header_right).translationY = top.toFloat()
                        } else {
                            requireView().findViewById<AppCompatTextView>(R.id.tv_header_right).translationY = 0F
                        }
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.tv_header_right).translationY = 0F
                    }
                }
            }
        })
        mMaterialRightAdapter.setOnDetailSelectListener(object : MaterialRightAdapter.OnDetailSelectListener {
            override fun onDetailSelect(position: Int, fatherCategoryName: String) {
                navigateToDetailPage(position, fatherCategoryName)
            }
        })
    }

    /**
     * Collects details at or after position whose fatherCategoryName matches, keeping order.
     * Example: A1, A2, B1, A3 with position 1 and name A give A2, A3; A1 comes before position.
     */
    private fun navigateToDetailPage(position: Int, fatherCategoryName: String) {
        var assembleList = ArrayList<MaterialDetail>()
        materialDetailList.forEachIndexed { index, materialDetail ->
            if (index >= position) {
                if (materialDetail.fatherCategoryName == fatherCategoryName) {
                    //跟随着父母的姓名如果从这开始匹配就从这添加，这样就完成了一对多
                    assembleList.add(materialDetail)
                }
            }
        }
        // The collected list travels as the Serializable extra "material" to the /material/detail
        // route.
        var data = IMaterialDetailList(assembleList)
        ARouter.getInstance()
            .build("/material/detail")
            .withSerializable("material", data)
            .navigation()
    }

    /**
     * Passes ReservationLauncher.launch a block that opens the web view route with the reservation
     * URL, sharing off and empty share fields.
     */
    private fun openReservation() {
        ReservationLauncher.launch {
            ARouter.getInstance().build("/ikj/web/view").withString("url", "https://m.example/bj/reservation/index").withBoolean("web_share", false)
                .withInt("html_type", 0)
                .withBoolean("case_web_designer", false)
                .withString("case_designer_id", "")
                .withString("web_share_pic", "")
                .withString("web_from", "大牌材料详情")
                .withString("web_share_title", "")
                .withString("web_share_sub_title", "")
                .navigation()
        }
    }

    /**
     * Starts the category request; the first details request follows from the materials observer
     * once categories arrive.
     */
    override fun lazyLoad() {
        mViewModel.loadMaterials()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun getPageName() = "大牌材料"

}
