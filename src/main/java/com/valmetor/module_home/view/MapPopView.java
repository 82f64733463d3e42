/*
 * Hosts a vertical list of text options for a map filter popup and reports a tapped row together
 * with the group it belongs to. None of the constructors builds the content. initView(Context)
 * must run before setData, since it stores the context, inflates the layout and creates the
 * TitleAdapter that setData fills.
 */
package com.valmetor.module_home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetor.module_home.R;

import java.util.List;

import app.home.adapter2.TitleAdapter;

import app.ui.list.OnItemClickListener;

/**
 * 描述：地图弹出试图容器
 */

public class MapPopView extends RelativeLayout {

    public RecyclerView recyclerView;
    public LinearLayout rootLayout;
    public TitleAdapter adapter;
    public Context context;
    public SelectListener selectListener;
    /**
     * As an int field it starts at 0, so the first toggleSelection(0) clears the selection instead
     * of selecting.
     */
    public int selectedPosition;


    public MapPopView(Context context) {
        super(context);
    }

    public MapPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapPopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void initView(Context context) {
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.v_map_pop, this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TitleAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Toggling the selected position again clears it to NO_POSITION and returns false; any other
     * position becomes selected and returns true. With 2 selected, toggle(2) returns false, and a
     * second toggle(2) returns true.
     */
    public boolean toggleSelection(int position) {
        if (selectedPosition == position) {
            selectedPosition = RecyclerView.NO_POSITION;
            return false;
        }
        selectedPosition = position;
        return true;
    }

    public void setData(List<String> list, int selectedIndex, final int groupIndex) {
        adapter.setData(context, list, selectedIndex);
        adapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position, String name) {
                // The listener is read at click time, so one set after setData still receives
                // events; the captured groupIndex tells it which group's list was tapped.
                if (getSelectListener(MapPopView.this) != null) {
                    getSelectListener(MapPopView.this).onSelect(position, groupIndex);
                }
            }
        });
    }

    public void setListener(SelectListener listener) {
        this.selectListener = listener;
    }

    public interface SelectListener {//数据回调
        void onSelect(int selectedPosition, int group);
    }

    public static SelectListener getSelectListener(MapPopView popView) {
        return popView.selectListener;
    }
}
