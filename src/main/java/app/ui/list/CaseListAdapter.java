/*
 * Feed adapter for case entries that picks one of three row layouts per item from its source code:
 * video rows, image rows and the default case rows. getItemViewType maps the source to a type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder back by
 * the same type and calls its bindItem. Every holder loads its cover through ImageHelper sized by
 * itemWidth, which the constructor computes once from the screen width. Taps go to the link
 * listener for case and image rows and to the case-select listener for video rows, and each tap is
 * then passed to the analytics click tracker.
 */
package app.ui.list;

import app.util.ImageHelper;
import app.util.StringHelper;
import com.base.utils.DensityUtils;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.valmetor.library_base.R;
import com.valmetor.library_base.bean.CaseInfoBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Type ids handed to RecyclerView; they only need to differ from each other, because
     * onCreateViewHolder and onBindViewHolder compare against these same fields.
     */
    public final int caseType = 1;
    public final int imageType = 3;
    public final int videoType = 11;
    public Activity activity;
    /**
     * Owned by the adapter: setItems and appendItems copy into it, and video-row taps pass this
     * same list to the listener.
     */
    public ArrayList<CaseInfoBean> items = new ArrayList<>();
    public List<Integer> ids = new ArrayList<>();
    public OnCaseSelectListener caseSelectListener;
    public OnLinkClickListener linkListener;
    /**
     * Target pixel width for each cover image, passed to every image load.
     */
    public int itemWidth = 0;

    public CaseListAdapter(Activity activity) {
        int screenWidth = DensityUtils.getScreenWidth(activity);
        int dp48 = DensityUtils.dp2px(activity, 48);
        // Screen width minus 48dp, halved: a 1080px screen where 48dp is 144px gives (1080 - 144)
        // / 2 = 468px.
        itemWidth = (screenWidth - dp48) / 2;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Sources 3 and 4 share the image layout, 11 gets the video layout, and every other source
        // falls back to the case layout.
        int source = items.get(position).getSource();
        if (source == 3) {
            return imageType;
        } else if (source == 4) {
            return imageType;
        } else if (source == 11) {
            return videoType;
        }
        return caseType;
    }

    public void appendItems(List<CaseInfoBean> datas) {
        // Null or empty input returns without notifying.
        if (datas == null || datas.size() == 0) {
            return;
        }
        items.addAll(datas);
        // The range starts at the old size: appending 5 items to 10 reports an insert at positions
        // 10 to 14, so existing rows are not rebound.
        notifyItemRangeInserted(items.size() - datas.size(), datas.size());
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // The type is recomputed from the item, so the cast holds because onCreateViewHolder used
        // the same mapping to build the holder.
        if (getItemViewType(i) == videoType) {
            PlayViewHolder holder = (PlayViewHolder) viewHolder;
            holder.bindItem(i, items.get(i));
        } else if (getItemViewType(i) == imageType) {
            ImageViewHolder holder = (ImageViewHolder) viewHolder;
            holder.bindItem(i, items.get(i));

        } else {
            CaseViewHolder holder = (CaseViewHolder) viewHolder;
            holder.bindItem(i, items.get(i));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == videoType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_play, parent, false);
            PlayViewHolder holder = new PlayViewHolder(view);
            return holder;
        } else if (viewType == imageType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_image, parent, false);
            ImageViewHolder holder = new ImageViewHolder(view);
            return holder;
        }

        // Reached for caseType and for any other type value.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_case, parent, false);
        CaseViewHolder holder = new CaseViewHolder(view);
        return holder;
    }


    public void setLinkListener(OnLinkClickListener listener) {
        linkListener = listener;
    }

    public void setCaseSelectListener(OnCaseSelectListener listener) {
        caseSelectListener = listener;
    }

    public void setItems(List<CaseInfoBean> datas) {
        // Null or empty input returns early and leaves the current items on screen; only a
        // non-empty list replaces them.
        if (datas == null || datas.size() == 0) {
            return;
        }
        items.clear();
        items.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Default row with cover, title, city, up to two tags, a designer badge and a style and area
     * line.
     */
    public class CaseViewHolder extends RecyclerView.ViewHolder {
        public TextView tag1View, tag2View, titleView, styleView, cityView;
        public ImageView coverImage, tagImage, playIcon;

        public CaseViewHolder(View v) {
            super(v);
            bindViews(v);
        }

        /**
         * Child views are looked up once per holder; bindItem reuses these references on every
         * rebind.
         */
        public final void bindViews(View v) {
            coverImage = v.findViewById(R.id.iv_pic);
            tagImage = v.findViewById(R.id.ivTag);
            playIcon = v.findViewById(R.id.iv_play);
            titleView = v.findViewById(R.id.tv_title);
            styleView = v.findViewById(R.id.tvStyle);
            cityView = v.findViewById(R.id.tvCity);
            tag1View = v.findViewById(R.id.tvTag1);
            tag2View = v.findViewById(R.id.tvTag2);

        }

        public void bindItem(int pos, CaseInfoBean item) {
            // Image sizes arrive as strings and are parsed with a fallback argument of 0, then
            // passed with itemWidth to the loader.
            int height=StringHelper.parseIntSafe(item.getImgHeight(),0);
            int width=StringHelper.parseIntSafe(item.getImgWidth(),0);

            ImageHelper.instance.loadImage(activity, item.getIndexImg(), coverImage,width,height, itemWidth);
            titleView.setText(item.getTitle());
            cityView.setText(item.getAreaCodeName());
            // Entries come from StringHelper.splitCsv, and only the first two are shown.
            String[] temps = StringHelper.splitCsv(item.getAuxiliaryLabelIds());
            // A designer id of 0 hides the badge; any other id shows it.
            if (item.getDesignerId() == 0) {
                tagImage.setVisibility(View.GONE);
            } else {
                tagImage.setVisibility(View.VISIBLE);
            }
            // Both tag views are reset on each bind because holders are reused: with one entry
            // tag1 shows it and tag2 is hidden, and with none both are hidden.
            if (temps.length > 0) {
                tag1View.setVisibility(View.VISIBLE);
                tag1View.setText(temps[0]);
            } else {
                tag1View.setVisibility(View.GONE);
                tag2View.setVisibility(View.GONE);
            }
            if (temps.length > 1) {
                tag2View.setVisibility(View.VISIBLE);
                tag2View.setText(temps[1]);
            } else {
                tag2View.setVisibility(View.GONE);
            }
            // The second character is shrunk to half size and raised as superscript, giving a
            // squared-metre suffix.
            SpannableString spannableString = new SpannableString("m2");
            spannableString.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   //上标大小
            spannableString.setSpan(new SuperscriptSpan(), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

            SpannableStringBuilder stylename = new SpannableStringBuilder(item.getStyleName());
            SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder("·");

            SpannableStringBuilder namel = new SpannableStringBuilder(item.getArea() + "");
            // The dot appears only when both parts exist: style "A" with area 120 gives A·120m²,
            // area 0 gives just A, and an empty style with area 120 gives 120m².
            if (!TextUtils.isEmpty(item.getStyleName())) {
                spannableStringBuilder.append(stylename);
            }
            if (item.getArea() != 0) {
                if (!TextUtils.isEmpty(item.getStyleName())) {
                    spannableStringBuilder.append(spannableStringBuilder1);
                }
                spannableStringBuilder.append(namel);
                spannableStringBuilder.append(spannableString);
            }


            styleView.setText(spannableStringBuilder);

            // Each bind replaces the listener, and pos and item are captured at bind time, so the
            // position reported is the one from the latest bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (linkListener != null) {
                        linkListener.onLinkClick(pos, item.getDetailLink(), item.getTitle());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Video row with cover, title, read count and publisher or author name; a tap hands the whole
     * list to the case-select listener.
     */
    public class PlayViewHolder extends RecyclerView.ViewHolder {
        public TextView spareView, titleView, styleView, viewCountView, labelView;
        public ImageView coverImage, tagImage, playIcon;

        public PlayViewHolder(View v) {
            super(v);
            bindViews(v);
        }

        public final void bindViews(View v) {
            coverImage = v.findViewById(R.id.iv_pic);
            tagImage = v.findViewById(R.id.ivTag);
            playIcon = v.findViewById(R.id.iv_play);
            titleView = v.findViewById(R.id.tv_title);
            styleView = v.findViewById(R.id.tvStyle);
            viewCountView = v.findViewById(R.id.tvLook);
        }

        public void bindItem(int pos, CaseInfoBean item) {
            int height=StringHelper.parseIntSafe(item.getImgHeight(),0);
            int width=StringHelper.parseIntSafe(item.getImgWidth(),0);

            ImageHelper.instance.loadImage(activity, item.getIndexImg(), coverImage,width,height, itemWidth);
            titleView.setText(item.getTitle());
            viewCountView.setText(StringHelper.formatCount(item.getReadCount()));
            // The publisher's name is shown when it is non-empty; otherwise the author user name
            // is shown.
            if (TextUtils.isEmpty(item.getPublisher().getName())) {
                styleView.setText(item.getAuthorUserName());
            } else {
                styleView.setText(item.getPublisher().getName());
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The count is raised on the item itself, but the row text is not reset here,
                    // so the new number appears only after the row is bound again.
                    item.setReadCount(item.getReadCount() + 1);
                    if (caseSelectListener != null) {
                        // Passes the adapter's own list rather than a copy, so the receiver sees
                        // later changes to it.
                        caseSelectListener.onCaseSelected(pos, items, item.getTitle());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Image row with only a cover; a tap sends the item's link URL rather than the detail link
     * that case rows send.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;

        public ImageViewHolder(View v) {
            super(v);
            bindViews(v);
        }

        public final void bindViews(View v) {
            coverImage = v.findViewById(R.id.iv_pic);
        }

        public void bindItem(int pos, CaseInfoBean item) {
            int height=StringHelper.parseIntSafe(item.getImgHeight(),0);
            int width=StringHelper.parseIntSafe(item.getImgWidth(),0);

            ImageHelper.instance.loadImage(activity, item.getIndexImg(), coverImage,width,height, itemWidth);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (linkListener != null) {
                        linkListener.onLinkClick(pos, item.getLinkUrl(), item.getTitle());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public interface OnLinkClickListener {
        /**
         * Case rows send getDetailLink as the link and image rows send getLinkUrl.
         */
        void onLinkClick(int position, String link, String title);
    }

    public interface OnCaseSelectListener {
        /**
         * Video rows send the tapped position, the adapter's full list and the title.
         */
        void onCaseSelected(int position, ArrayList<CaseInfoBean> datas, String title);
    }
}
