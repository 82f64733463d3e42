/*
 * Binds each cell of a three-column learn grid owned by LearnPagerFg: it shows the item keyword as
 * the title and loads the icon URL, falling back to a default image. It also attaches a
 * LearnGridClickListener that carries the bean and its position. Cells are read from beans, which
 * createGridAdapter fills with the same list it gives the superclass as data.
 */
package com.selsavo.fragment;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.list.CachedViewHolder;
import app.ui.list.SingleLayoutAdapter;
import app.util.ImageLoader2;

import com.alibaba.android.vlayout.LayoutHelper;
import com.valmetor.library_base.base_api.res_data.DecorateDTOListBean;
import com.selsavo.R;

import java.util.List;

public class LearnGridAdapter extends SingleLayoutAdapter<DecorateDTOListBean> {
    /**
     * Owning page; the click listener reaches its page names, history list and activity through
     * this reference.
     */
    public final LearnPagerFg fragment;
    /**
     * Raw list indexed by adapter position; elements are cast to DecorateDTOListBean both here and
     * in the click listener.
     */
    public final List beans;

    public LearnGridAdapter(LearnPagerFg fragment, Context context, LayoutHelper layoutHelper,
                            int itemLayoutId, List<DecorateDTOListBean> data, int itemViewType, List beans) {
        super(context, layoutHelper, itemLayoutId, data, itemViewType);
        this.fragment = fragment;
        this.beans = beans;
    }

    @Override
    public void onBindViewHolder(CachedViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // An empty list leaves the cell as the superclass bound it; otherwise position must be
        // inside beans or get throws.
        if(beans.size() == 0) {
            return;
        }
        ImageView ivAppIcon = holder.getView(R.id.iv);
        TextView tvTitle = holder.getView(R.id.tv);
        DecorateDTOListBean bean = (DecorateDTOListBean) beans.get(position);
        tvTitle.setText(bean.getKeyword());
        ImageLoader2.getInstance().
                loadImageWithError(ivAppIcon, bean.getIconFileUrl(), R.mipmap.default_learn_bg);
        // A fresh listener per bind means a recycled view always opens the bean it now shows.
        holder.itemView.setOnClickListener(new LearnGridClickListener(this, bean, position));
    }
}
