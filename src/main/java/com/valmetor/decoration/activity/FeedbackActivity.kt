/*
 * Takes feedback from a rich-text editor that mixes text and images, and sends it through
 * FeedbackPresenter, which reports back through the FeedbackView methods. getContent flattens the
 * editor into a string and refills imagePaths, so it must run before compressAndUpload, as the
 * submit click does. Image adding passes through a permission check, the image selector, and
 * onActivityResult, which syncs the editor with the returned selection. It diffs against the
 * snapshot collectPictureUrls takes before launch. On success a non-cancelable dialog closes the
 * screen.
 */
package com.valmetor.decoration.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.presenter.FeedbackPresenter
import com.base.utils.PrefsHelper
import com.base.utils.StatusBarHelper
import com.base.utils.ToastUtils2
import com.view.FeedbackView
import com.domain.model.NormalResponse
import com.valmetor.decoration.R
import com.valmetor.decoration.base.KActivity
import com.valmetor.decoration.util.AppUtils
import com.yongchun.library.view.ImageSelectorActivity

import java.io.File

import kotlinx.android.synthetic.main.activity_feed_back.*

import me.shaohui.advancedluban.Luban
import me.shaohui.advancedluban.OnMultiCompressListener

class FeedbackActivity : KActivity(), FeedbackView {


	private lateinit var backView: AppCompatImageView
	private lateinit var titleView: AppCompatTextView
	private lateinit var operateView: AppCompatTextView

	private lateinit var presenter: FeedbackPresenter

	/**
	 * Image paths in the editor when the selector was opened; onActivityResult compares the new
	 * selection against this snapshot.
	 */
	private var pictureUrls: ArrayList<String>? = null
	/**
	 * Scratch list of editor images to remove, cleared and reused on each selector result.
	 */
	private var editorImages: ArrayList<String>? = null
	/**
	 * Refilled by getContent in editor order; compressAndUpload reads it to decide whether to
	 * compress.
	 */
	private var imagePaths: ArrayList<String>? = null
	/**
	 * One "imgFile" entry per image, in the same order as imagePaths.
	 */
	private var imagePlaceholders: ArrayList<String>? = null
	/**
	 * Reused File list handed to Luban for compression.
	 */
	private var compressFiles: ArrayList<File>? = null

	private var dialog: Dialog? = null
	/**
	 * Matched in onRequestPermissionsResult to recognise this screen's request.
	 */
	private var PERMISSION_REQUEST_CODE = 1011
	private var permissions = arrayOf(
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA
	)

	private val flag: Int = 0x3FF

	/**
	 * Sent to the selector as the preselected images, then replaced by the selection it returns.
	 */
	private var outputList = ArrayList<String>()

	override fun initView() {
		setContentView(R.layout.activity_feed_back)
		StatusBarHelper.setTransparentStatusBar(this)
		StatusBarHelper.setLightStatusBar(this, true)

		this.presenter = FeedbackPresenter(this)

		activity_feed_back_rich_edt_content.setEditHint("请您输入对悦居家APP的反馈意见")
		titleView = findViewById(com.ixlevia.R.id.tv_title)
		operateView = findViewById(com.ixlevia.R.id.tv_operate)
		backView = findViewById(R.id.iv_back)
		titleView.text = appContext.resources.getString(R.string.feed_back)
		operateView.text = application.getString(R.string.score_submit)
	}

	override fun initData() {
		backView.setOnClickListener {
			finish()
		}
		operateView.setOnClickListener {
			// Calling getContent here also rebuilds imagePaths, so the upload below sees the
			// editor's current images.
			val content = getContent()
			// Both an empty string and the literal text "null" count as no content; the two checks
			// are complementary, so exactly one branch runs.
			if (content.isNotEmpty() && content != "null") {
				//有文字内容，可以提交
				createLoadingDialog(this@FeedbackActivity, getString(R.string.progress_prompt)).show()
				//有图片时先压缩再上传
				compressAndUpload()
			}
			if (content.isEmpty() || content == "null") {
				showToast("请您输入对悦居家APP的反馈意见")
			}
		}
		bottom_toolbar_pack_up_img.setOnClickListener { AppUtils.hideKeyboard(bottom_toolbar_pack_up_img) }
		//点击直接获取相册权限
		bottom_toolbar_picture_img.setOnClickListener {
			// Runtime permissions exist only from API 23; below that they are granted at install,
			// so the selector opens directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (AppUtils.lacksPermissions(permissions)) {
					requestPermissions(permissions, PERMISSION_REQUEST_CODE)
				} else {
					openImageSelector()
				}
			} else {
				openImageSelector()
			}
		}
	}


	private fun compressAndUpload() {
		// With no images the feedback is submitted at once, e.g. an editor holding only "abc"
		// leaves imagePaths empty.
		if (imagePaths == null || imagePaths!!.size == 0) {
			presenter.submitFeedback()//无图片，图片占位符为空字符串
		} else {
			if (compressFiles == null) {
				compressFiles = ArrayList()
			} else {
				compressFiles!!.clear()
			}
			for (path in imagePaths!!) {
				compressFiles!!.add(File(path))
			}
			// Compressed files go to presenter.uploadImages; the loading dialog stays until the
			// presenter calls showError or dismissLoading.
			Luban.compress(this, compressFiles).setMaxSize(100).putGear(4).launch(object : OnMultiCompressListener {
				override fun onStart() {

				}

				override fun onSuccess(fileList: List<File>?) {
					if (fileList != null && fileList.isNotEmpty()) {
						presenter.uploadImages(fileList)
					}
				}

				override fun onError(e: Throwable) {
					// showError also hides the loading dialog so the user can tap submit again.
					showError("图片压缩失败，请重试")
				}
			})
		}
	}

	private fun openImageSelector() {
		// The snapshot must be taken before launch so the result can be compared with it.
		collectPictureUrls()
		outputList.clear()
		outputList.addAll(pictureUrls!!)
		val intent = Intent(this, ImageSelectorActivity::class.java)
		// Limits the selector to at most 3 images, with camera and preview on and cropping off.
		intent.putExtra("MaxSelectNum", 3)
		intent.putExtra("SelectMode", 1)
		intent.putExtra("ShowCamera", true)
		intent.putExtra("EnablePreview", true)
		intent.putExtra("EnableCrop", false)
		intent.putStringArrayListExtra("outputList", outputList)

		// onActivityResult acts only on this request code.
		startActivityForResult(intent, 0x0042)
	}


	/* ------------     页面辅助方法区域     ------------ */
	/**
	 * 从富文本中获得所有图片,避免重复插入图片
	 */
	private fun collectPictureUrls(): ArrayList<String> {
		if (pictureUrls == null) {
			pictureUrls = ArrayList()
		} else {
			pictureUrls!!.clear()
		}
		val contentItems = activity_feed_back_rich_edt_content.getContentItems()
		for (item in contentItems) {
			// Only image items are collected; text items are skipped.
			if (item.imagePath != null) {
				pictureUrls!!.add(item.imagePath!!)
			}
		}
		return pictureUrls!!
	}

	private fun showDialog(content: String, id: Int) {
		// The OK button both dismisses the dialog and finishes the activity; setCancelable(false)
		// means back cannot skip it.
		dialog = Dialog(this, R.style.UpdateDialog)
		val view = LayoutInflater.from(this)
				.inflate(id, null)
		val tv_content_message = view.findViewById<TextView>(R.id.complaints_dialog_content)
		tv_content_message.text = content
		val btn_ok = view.findViewById<Button>(R.id.complaints_dialog_okay)
		btn_ok.setOnClickListener {
			if (dialog!=null){
				dialog!!.dismiss()
			}
			finish()
		}
		val lp = RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT
		)
		lp.setMargins(20, 0, 20, 0)
		dialog!!.setContentView(view, lp)
		dialog!!.setCancelable(false)
		dialog!!.show()
	}

	override fun onSubmitSuccess(data: NormalResponse) {
		// Shows the server's message in the dialog that ends this screen.
		showDialog(data.msg, R.layout.complaint_dialog)
	}

	/**
	 * Example: items [text "Hi", image a.jpg, text "!"] give "Hi[img] !", imagePaths [a.jpg] and
	 * one placeholder. An image-only editor yields "[img] ", which is non-empty and so may be
	 * submitted.
	 */
	override fun getContent(): String {
		if (imagePlaceholders == null) {
			imagePlaceholders = ArrayList()
		} else {
			imagePlaceholders!!.clear()
		}
		if (imagePaths == null) {
			imagePaths = ArrayList()
		} else {
			imagePaths!!.clear()
		}
		val contentItems = activity_feed_back_rich_edt_content.getContentItems()
		val postBuffer = StringBuffer()
		for (item in contentItems) {
			// If an item has both text and an image path, only the text is used.
			if (item.text != null) {
				postBuffer.append(item.text)
			} else if (item.imagePath != null) {
				postBuffer.append("[img] ")
				imagePlaceholders!!.add("imgFile")
				imagePaths!!.add(item.imagePath!!)
			}
		}
		return postBuffer.toString()
	}

	override fun showToast(string: String) {
		ToastUtils2.show(applicationContext, string)
	}

	override fun showError(string: String) {
		hideLoadingDialog()
		showToast(string)
	}

	override fun dismissLoading() {
		hideLoadingDialog()
	}

	override fun getFeedbackUserId(): String {
		return PrefsHelper.getString(appContext, PrefsHelper.PrefKey.USER_ID, "")!!
	}

	override fun getLoginUserName(): String {
		return PrefsHelper.getString(appContext, PrefsHelper.PrefKey.USER_LOGINUSERNAME, "")!!
	}

	override fun getMobile(): String {
		return PrefsHelper.getString(appContext, PrefsHelper.PrefKey.USER_MOBILE, "")!!
	}

	override fun onStop() {
		super.onStop()
		// The presenter is detached on every stop; it is created in initView.
		this.presenter.detach()
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
											grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		if (requestCode == PERMISSION_REQUEST_CODE) {
			// An empty result, as when the request is interrupted, falls to the else branch and
			// shows the toast.
			if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				var isAllGranted = true
				for (grantResult in grantResults) { // 只要有一个权限被拒绝，就不打开图片选择
					if (grantResult == PackageManager.PERMISSION_DENIED) {
						isAllGranted = false
					}
				}
				if (isAllGranted) {
					openImageSelector()
				} else {
					ToastUtils2.show(this@FeedbackActivity, "没有访问相册或打开相机的权限，请授权后重试")
				}
			} else {
				ToastUtils2.show(this@FeedbackActivity, "没有访问相册或打开相机的权限，请授权后重试")
			}
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {
				if (requestCode == 0x0042) {
					// Example: editor held [a, b] and the selector returns [b, c], so a is
					// removed, c is inserted and b stays untouched.
					val files = data.getSerializableExtra("outputList") as ArrayList<String>
					outputList.clear()
					outputList.addAll(files)

					if (editorImages == null) {
						editorImages = ArrayList()
					} else {
						editorImages!!.clear()
					}
					// Images in the editor that are no longer ticked in the selector are removed.
					pictureUrls!!.filterTo(editorImages!!) { !outputList.contains(it) }
					activity_feed_back_rich_edt_content.removeImages(editorImages)
					for (item in outputList) {
						if (!pictureUrls!!.contains(item)) {
							// New images are inserted sized to the editor's current measured
							// width.
							activity_feed_back_rich_edt_content.insertImage(item, activity_feed_back_rich_edt_content.measuredWidth)
						}
					}
				}
			}
		}
	}

	override fun getPageName(): String? {
		return "意见反馈"
	}
}
