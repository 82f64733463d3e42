/*
 * Shows the picked media of a form in a RecyclerView and adds an extra "add" cell after them while
 * fewer than maxCount are picked. getItemCount and getItemViewType together make the cell at
 * position list.size() the add cell. Photo cells load through Glide, using the compressed file
 * when there is one. Tapping a delete mark removes that item from the list it shares with the host
 * and redraws every cell. Tapping the add cell only calls the listener, so refilling the list and
 * notifying the adapter is left to the host.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.valmetor.module_home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked pictures of a form, each with a delete mark, and after them an "add" cell while
 * fewer than maxCount are picked. Tapping "add" asks the host to open the picker.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {
    /**
     * Both view types inflate the same item_photo layout; only onBindViewHolder treats them
     * differently.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PHOTO = 2;

    public interface AddPhotoListener {
        void onAddClick();
    }

    public final Context context;
    public final AddPhotoListener listener;
    /**
     * setData does not call notify, so after replacing or refilling the list the host has to
     * notify the adapter itself.
     */
    public List<LocalMedia> list = new ArrayList<>();
    /**
     * The add cell disappears at this count: with 9 picked, getItemCount is 9 and there is no add
     * cell; with 3 picked, it is 4.
     */
    public int maxCount = 9;

    public PhotoAdapter(Context context, AddPhotoListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The host's list itself is kept, so a deletion here also leaves the host's selection. */
    public void setData(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // For example, 3 picked out of 9 gives 4 cells, the fourth being the add cell; 9 picked
        // gives 9 cells.
        return list.size() < maxCount ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full, getItemCount equals list.size(), so this position is never asked
        // for and no add cell appears.
        return position == list.size() ? TYPE_ADD : TYPE_PHOTO;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(R.mipmap.add_photo);
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> listener.onAddClick());
            return;
        }
        LocalMedia media = list.get(position);
        // A null compressed path falls back to the picked file's original path.
        String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
        Glide.with(context).load(path).centerCrop().into(holder.image);
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(v -> {
            // The position is read at click time rather than taken from the bind, so it matches
            // the list as it is after earlier deletions; the bounds check keeps remove from going
            // past the end.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                list.remove(index);
                // A full rebind is needed because the item count changes shape, for example the
                // add cell comes back when 9 drops to 8.
                notifyDataSetChanged();
            }
        });
        // Photo cells respond only to their delete mark; this drops any click listener left on the
        // recycled view.
        holder.itemView.setOnClickListener(null);
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView delete;

        public PhotoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivPhoto);
            delete = itemView.findViewById(R.id.ivDelete);
        }
    }
}
