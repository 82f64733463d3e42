/*
 * The type fixed at construction picks which list of the ConsturctionBean is shown: 2 the workers,
 * 3 the reviews, and any other value the daily log. getItemCount and onBindViewHolder branch the
 * same way and must stay in step. setData swaps the whole bean and redraws. A tap hands the
 * listener the row's position, its title and its pictures.
 */
package com.valmetor.decoration.dec.ui.map;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.image.ImageLoader;
import com.base.image.ImageOptions;
import com.valmetor.decoration.R;
import com.valmetor.library_base.bean.ConsturctionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of a site's details: type 1 the daily log, 2 the workers of the team, 3 the owners'
 * reviews. A tap on a row reports its position, the row's node (or name) and its pictures.
 */
public class ConstructionDetailsAdapter extends RecyclerView.Adapter<ConstructionDetailsAdapter.Holder> {

    public interface OnBannerClickListener {
        void onBannerClick(int position, String contentType, List<String> contentList);
    }

    private final Activity activity;
    private final int type;
    /**
     * Null until setData runs; getItemCount then returns 0, so no row is bound before data
     * arrives.
     */
    private ConsturctionBean data;
    private OnBannerClickListener listener;

    public ConstructionDetailsAdapter(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void setData(ConsturctionBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_construction_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String photo, title, content;
        // Only daily-log rows fill this, so worker and review taps pass an empty list rather than
        // null.
        List<String> pictures = new ArrayList<>();
        if (type == 2) {
            ConsturctionBean.WorkerList worker = data.getWorkerList().get(position);
            photo = worker.getHeadImg();
            title = worker.getName();
            content = worker.getWorkTypeName();
        } else if (type == 3) {
            ConsturctionBean.CommentList comment = data.getCommentList().get(position);
            // Reviews have no photo, so the image loader gets a null source and the default avatar
            // stands in.
            photo = null;
            // Joins user and time with one space, for example "Alice" and "10:30" give "Alice
            // 10:30"; log rows join the node name and date the same way.
            title = comment.getComtUser() + " " + comment.getComtTime();
            content = comment.getComtContent();
        } else {
            ConsturctionBean.BroadcastList news = data.getBroadcastList().get(position);
            photo = news.getNewsUserPhoto();
            title = news.getNodeName() + " " + news.getNewsDate();
            content = news.getNewsContent();
            if (news.getProjectNewsImgList() != null) pictures = news.getProjectNewsImgList();
        }
        ImageLoader.getInstance().loadImage(activity, holder.photo, 0f, new ImageOptions(R.drawable.personal_center_default_avatar,
                R.drawable.personal_center_default_avatar, photo, null, null, null));
        holder.title.setText(title);
        holder.content.setText(content);
        // A separate variable is needed because pictures may be reassigned above, and a Java
        // lambda can only capture effectively final locals.
        List<String> contentList = pictures;
        holder.itemView.setOnClickListener(v -> {
            // The title travels as contentType, so a log row reports its node and date, a worker
            // row its name, and a review row its user and time.
            if (listener != null) listener.onBannerClick(holder.getAdapterPosition(), title, contentList);
        });
    }

    @Override
    public int getItemCount() {
        // Must match the branches of onBindViewHolder: a count taken from one list while bind
        // reads another would index past that list's end.
        if (data == null) return 0;
        if (type == 2) return data.getWorkerList().size();
        if (type == 3) return data.getCommentList().size();
        return data.getBroadcastList().size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView title, content;

        Holder(View view) {
            super(view);
            photo = view.findViewById(R.id.ivPhoto);
            title = view.findViewById(R.id.tvTitle);
            content = view.findViewById(R.id.tvContent);
        }
    }
}
