package com.valmetor.decoration.dec.ui.map;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringHelper;

/**
 * The construction steps of a site in a row; the steps up to the site's process number are lit.
 */
public class ProcessAdapter extends RecyclerView.Adapter<ProcessAdapter.Holder> {

    static final String[] STEPS = {"开工交底", "水电阶段", "泥瓦阶段", "木作阶段", "油漆阶段", "竣工验收"};

    private final Context context;
    private int processNo;

    public ProcessAdapter(Context context) {
        this.context = context;
    }

    /** processNo counts the steps reached ("3": the first three); not a number counts none. */
    public void setProcessNo(String processNo) {
        this.processNo = StringHelper.parseIntSafe(processNo, 0);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView step = new TextView(context);
        step.setPadding(16, 8, 16, 8);
        return new Holder(step);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.step.setText(STEPS[position]);
        holder.step.setTextColor(position < processNo ? Color.parseColor("#FF6900") : Color.parseColor("#999999"));
    }

    @Override
    public int getItemCount() {
        return STEPS.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView step;

        Holder(TextView step) {
            super(step);
            this.step = step;
        }
    }
}
