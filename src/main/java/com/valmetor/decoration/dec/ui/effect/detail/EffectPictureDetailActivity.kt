/*
 * Opens the effect-picture detail screen at the routed path and fills it with one detail fragment.
 * It supplies its base class with the stage layout, the container id and the fragment. The
 * fragment is built from five integer intent extras that set the page, position, style, house type
 * and area type.
 */
package com.valmetor.decoration.dec.ui.effect.detail

import com.alibaba.android.arouter.facade.annotation.Route
import com.base.frame.ui.IActivityNoTitle
import com.valmetor.decoration.R

@Route(path = "/effect/picture/detail")
class EffectPictureDetailActivity : IActivityNoTitle() {


    /**
     * These extras are read lazily on first access, which happens when createFragment runs. A
     * missing page or position becomes 1, and the three filters become -1.
     */
    private val mPageNum by lazy { intent.getIntExtra("effect_page", 1) }
    private val mPos by lazy { intent.getIntExtra("effect_position", 1) }
    private val mStyleId by lazy { intent.getIntExtra("style_id", -1) }
    private val mHouseType by lazy { intent.getIntExtra("effect_house_type", -1) }
    private val mAreaType by lazy { intent.getIntExtra("effect_area_type", -1) }

    override fun getLayoutId(): Int {
        return R.layout.activity_stage
    }

    override fun getContainerId(): Int {
        return R.id.fl_container
    }

    override fun createFragment(): EffectPictureDetailFragment {
        return EffectPictureDetailFragment.newInstance(
            mPageNum,
            mPos,
            mStyleId,
            mHouseType,
            mAreaType
        )
    }
}
