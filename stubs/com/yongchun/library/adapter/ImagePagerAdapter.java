// Stand-in for the yongchun ImageSelector (com.yongchun.library.adapter.ImagePagerAdapter): one
// preview page per image path.
package com.yongchun.library.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.yongchun.library.view.ImagePreviewFragment;

import java.util.List;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {
    private final List<String> images;

    public ImagePagerAdapter(FragmentManager fm, List<String> images) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        return ImagePreviewFragment.getInstance(images.get(position));
    }

    @Override
    public int getCount() {
        return images.size();
    }
}
