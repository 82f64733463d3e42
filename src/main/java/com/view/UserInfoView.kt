package com.view

import com.domain.model.UserInfoResponse

/**
 * The profile screen as UserInfoPresenter sees it.
 */
interface UserInfoView {
    fun onUploadSuccess(url: String)
    fun showUserInfo(data: UserInfoResponse)
    fun showGender(gender: Int)
    fun showToast(message: String?)
    fun showLoading(message: String?)
    fun dismissLoading()
}
