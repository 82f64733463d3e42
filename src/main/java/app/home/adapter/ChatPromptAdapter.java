/*
 * Binds each prompt bean to an item_chat row whose text view shows the prompt string, and forwards
 * taps on that text to the listener given through setListener, passing the row position and the
 * prompt text. Each tap is also reported to the analytics auto-track helper.
 */
package app.home.adapter;

import app.ui.list.BaseListAdapter;
import app.ui.list.OnItemClickListener;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.valmetor.library_base.bean.ChatInfo;
import com.zalnenex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ChatPromptAdapter extends BaseListAdapter<ChatInfo.PromptListBean> {
    public Activity activity;


    public ChatPromptAdapter(Activity activity, List<ChatInfo.PromptListBean> list) {
        super(list);
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat;
    }

    @Override
    public void bindItem(BaseListViewHolder holder, final ChatInfo.PromptListBean data, final int position) {

        TextView tvPrompt = holder.getView(R.id.tv);

        tvPrompt.setText(data.getPrompt());


        tvPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Until setListener is called the listener is null, so taps skip the callback here
                // but are still tracked below.
                if (listener != null) {
                    listener.onItemClick(position, data.getPrompt());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    public OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
