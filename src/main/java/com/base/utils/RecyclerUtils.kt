package com.base.utils

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

object RecyclerUtils {

    /**
     * Holds back image loads of [recyclerView] while it is flung and resumes them when it settles.
     */
    @JvmStatic
    fun setup(recyclerView: RecyclerView, context: Context) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Glide.with(context).pauseRequests()
                } else {
                    Glide.with(context).resumeRequests()
                }
            }
        })
    }
}
