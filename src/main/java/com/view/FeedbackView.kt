package com.view

import com.domain.model.NormalResponse

/**
 * The feedback screen as FeedbackPresenter sees it.
 */
interface FeedbackView {
    fun onSubmitSuccess(data: NormalResponse)
    /** The feedback text, with "[img] " where each image stands. */
    fun getContent(): String
    fun showToast(string: String)
    fun showError(string: String)
    fun dismissLoading()
    /** Named apart from Context.getUserId(), which an Activity already has. */
    fun getFeedbackUserId(): String
    fun getLoginUserName(): String
    fun getMobile(): String
}
