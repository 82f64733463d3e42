/*
 * Lists record rows from item_record, each showing the formatted real start time, the community
 * name and the area with a superscript unit, on alternating background colours. It plugs into
 * BaseListAdapter through getLayoutId, which names the row layout, and bindItem, which fills one
 * row per call.
 */
package app.home.adapter2;

import app.util.TimeFormatter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmetor.library_base.bean.WorkerRecordList;
import com.valmetor.module_home.R;

import app.ui.list.BaseListAdapter;
import app.ui.list.OnItemClickListener;

import java.util.List;

public class WorkerRecordAdapter
        extends BaseListAdapter<WorkerRecordList.ListBean> {

    public OnItemClickListener itemClickListener;
    public WorkerRecordAdapter(List<WorkerRecordList.ListBean> temp) {
        super(temp);

    }

    @Override
    public void bindItem(BaseListViewHolder holder, WorkerRecordList.ListBean item, int position) {
        LinearLayout lvRoot = holder.getView(R.id.lvRoot);
        // Even positions (0, 2, 4) get aFCFCFC and odd ones get white. Both branches are needed
        // because a recycled row keeps its previous background.
        if (position %2 == 0) {
            lvRoot.setBackgroundResource(R.color.aFCFCFC);
        } else {
            lvRoot.setBackgroundResource(R.color.white);
        }
        TextView tvTime = holder.getView(R.id.tvTime);
        TextView tvArea = holder.getView(R.id.tvArea);
        TextView tvAddress = holder.getView(R.id.tvAddress);

        tvTime.setText(TimeFormatter.formatDate(item.getRealStartTime()));
        tvAddress.setText(item.getCommunity());
        // Index 1 is the "2" alone, so an area of 120 renders as 120m² with a small raised 2, the
        // same as in HouseListAdapter.
        SpannableString spannableString = new SpannableString("m2");
        spannableString.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小为一半
        spannableString.setSpan(new SuperscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置为上标

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(String.valueOf(item.getArea()));
        spannableStringBuilder.append(spannableString);

        tvArea.setText(spannableStringBuilder);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_record;
    }
}
