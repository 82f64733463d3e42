/*
 * Fills item_record rows from RecordList.ListBean items: BaseListAdapter supplies the holder and
 * calls bindItem once per row. Each row gets a striped background, the start time formatted by
 * TimeFormatter.formatDate, the community name and the area followed by a square-metre unit.
 */
package adapter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmetor.library_base.bean.RecordList;
import com.valmetor.module_home.R;

import java.util.List;

import app.ui.list.BaseListAdapter;
import app.util.TimeFormatter;

/**
 * A housekeeper's service records: start date, community and area, in the striped rows of the
 * workers' record list (WorkerRecordAdapter).
 */
public class RecordAdapter extends BaseListAdapter<RecordList.ListBean> {

    public RecordAdapter(List<RecordList.ListBean> items) {
        super(items);
    }

    @Override
    public void bindItem(BaseListViewHolder holder, RecordList.ListBean item, int position) {
        LinearLayout lvRoot = holder.getView(R.id.lvRoot);
        // Stripes follow the row's position parity: rows 0, 2 and 4 get aFCFCFC, rows 1, 3 and 5
        // white.
        lvRoot.setBackgroundResource(position % 2 == 0 ? R.color.aFCFCFC : R.color.white);
        TextView tvTime = holder.getView(R.id.tvTime);
        TextView tvArea = holder.getView(R.id.tvArea);
        TextView tvAddress = holder.getView(R.id.tvAddress);
        tvTime.setText(TimeFormatter.formatDate(item.getRealStartTime()));
        tvAddress.setText(item.getCommunity());
        // The unit is the text "m2"; both spans cover index 1 to 2, the "2" alone, which is shrunk
        // to half size and raised so it reads as a squared metre.
        SpannableString unit = new SpannableString("m2");
        unit.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        unit.setSpan(new SuperscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For an area of 85 the row shows "85" followed by the styled "m2".
        tvArea.setText(new SpannableStringBuilder(String.valueOf(item.getArea())).append(unit));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_record;
    }
}
