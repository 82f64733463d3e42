/*
 * Shows and edits the signed-in user's profile: avatar, nickname, email, gender and identity
 * verification state. initViews attaches a UserInfoPresenter and asks it to load the user info.
 * The presenter answers through the UserInfoView callbacks, and showUserInfo fills both the views
 * and the private fields that the identity click handlers later pack into intents. An avatar
 * change runs from camera or album to CropImageActivity and then to a presenter upload, linked by
 * request codes in onActivityResult. EventBus registration in onCreate and unregistration in
 * onDestroy bracket a reload that fires when identity verification succeeds.
 */
package com.valmetor.decoration.activity

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.presenter.UserInfoPresenter
import com.base.image.ImageLoader
import com.base.image.ImageOptions
import com.base.utils.PrefsHelper
import com.base.utils.StatusBarHelper
import com.base.utils.ToastUtils2
import com.view.UserInfoView
import com.domain.model.UserInfoResponse
import com.valmetor.decoration.R
import com.valmetor.decoration.base.KActivity
import com.valmetor.decoration.dialog.DialogFactory
import com.valmetor.decoration.event.Event
import com.valmetor.decoration.util.EventTracker
import com.valmetor.decoration.util.PermissionCodes
import com.valmetor.decoration.util.PermissionHelper
import com.valmetor.decoration.util.photo.CropImageActivity
import com.valmetor.decoration.view.SelectionContract
import com.valmetor.decoration.view.SelectorPopup
import com.valmetor.decoration.widget.AvatarDialog
import java.io.File
import java.util.Date
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ARouter registers this activity under this path, so other screens can open it by path instead of
 * by class.
 */
@Route(path = "/user/profile")
class UserInfoActivity : KActivity(), UserInfoView {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setTransparentStatusBar(this)
        StatusBarHelper.setLightStatusBar(this, true)
        // Paired with the unregister in onDestroy; onMessageEvent below is the only subscriber
        // method this registration delivers to.
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        setContentView(R.layout.activity_user_info)
        initViews()
    }

    private fun initViews() {
        // The presenter must be created and attached before loadUserInfo, because results come
        // back through this view; onStop, onDestroy and every click callback use the lateinit
        // presenter, so this has to run first.
        presenter = UserInfoPresenter()
        presenter.attachView(this)
        presenter.loadUserInfo()
        backView = findViewById(R.id.iv_back)
        titleView = findViewById(com.ixlevia.R.id.tv_title)
        titleView.text = "个人资料"

        // Directory where camera shots are written. It is created when missing so that the
        // File(headerFile, name) built in openCamera has a parent directory.
        headerFile = KActivity.headPictureFile
        if (!headerFile.exists()) {
            headerFile.mkdirs()
        }
    }

    override fun initData() {
        backView.setOnClickListener { finish() }

        this.findViewById<View>(R.id.headerWrapper).setOnClickListener {
            showAvatarDialog()
        }


        // Nickname and email open the same activity, told apart by extras: email adds type 2,
        // nickname sends no type. Nothing comes back as a result; onResume rereads the preferences
        // instead.
        this.findViewById<View>(R.id.nickWrapper).setOnClickListener {
            val intent = Intent(this@UserInfoActivity, FullName_Activity::class.java)
            intent.putExtra("username", findViewById<TextView>(R.id.nickName).text.toString())

            startActivity(intent)
        }
        this.findViewById<View>(R.id.emailWrapper).setOnClickListener {
            val intent = Intent(this@UserInfoActivity, FullName_Activity::class.java)
            intent.putExtra("email", findViewById<TextView>(R.id.tv_email).text.toString())
            intent.putExtra("type", 2)
            startActivity(intent)
        }
        this.findViewById<View>(R.id.idWrapper).setOnClickListener {
            handleIdentityClick()
        }
        // A new popup is built only when none exists or the last one is no longer showing, so a
        // quick double tap does not stack two popups.
        this.findViewById<View>(R.id.genderWrapper).setOnClickListener {
            if (genderPopup != null) {
                if (!genderPopup!!.isShowing) {
                    showGenderPopup()
                }
            } else {
                showGenderPopup()
            }
        }
    }

    private fun showGenderPopup() {
        // Each call builds a fresh SelectorPopup and replaces the previous reference.
        genderPopup = SelectorPopup(this).apply {
            setSelectionCallback(object : SelectionContract.SelectionCallback<String> {
                override fun onSelected(data: String) {
                    restoreWindowAlpha()
                    // "女" maps to 0 and any other choice to 1, so "男" sends 1; this is the same
                    // encoding that showGender and showUserInfo read back.
                    presenter.updateGender(
                        when (data) {
                            "女" -> 0
                            else -> 1
                        }
                    )
                    genderPopup!!.dismissPopup()
                }

                override fun onCancel() {
                    genderPopup!!.dismissPopup()
                    restoreWindowAlpha()
                }
            })
            // Restoring alpha here too covers dismissal by tapping outside, which calls neither
            // callback. Running it twice only sets alpha to 1 again.
            setOnDismissListener { restoreWindowAlpha() }
            showAtLocation(this@UserInfoActivity.findViewById<LinearLayout>(R.id.rootLayout), Gravity.BOTTOM, 0, 0)
            // The window is dimmed after the popup is shown; restoreWindowAlpha undoes it on
            // select, cancel or dismiss.
            dimWindow()
        }
    }

    /**
     * authState "1" routes by cardAuthType: 1 opens IdentityAuthenticationActivity, 2 opens
     * IdentifyMessageActivity with type 1, and 3 opens it with type 2. Any other type does
     * nothing. Every other authState, including the default "0" before info loads, opens
     * IdentifyTypeActivity.
     */
    private fun handleIdentityClick() {
        if ("1" == authState) {
            when (cardAuthType) {
                1 -> openIdentityAuthentication()
                2 -> openIdentifyMessage()
                3 -> openCompanyIdentify()
            }
        } else {
            val intent = Intent(this@UserInfoActivity, IdentifyTypeActivity::class.java)
            intent.putExtra("headImageUrl", headImageUrl)
            intent.putExtra("authState", authState)
            startActivity(intent)
        }
    }

    private fun openIdentityAuthentication() {
        val intent = Intent(this, IdentityAuthenticationActivity::class.java).apply {
            putExtra("headImageUrl", headImageUrl)
            // toInt would throw on a non-numeric string, but this is reached only through
            // handleIdentityClick with authState "1", so it sends 1.
            putExtra("authState", authState.toInt())
            putExtra("realName", realName)
            putExtra("cardNum", cardNum)
            // gender 1 becomes "男" and 0 becomes "女"; any other value adds no cardGender extra at
            // all.
            when (gender) {
                1 -> putExtra("cardGender", "男")
                0 -> putExtra("cardGender", "女")
            }
            putExtra("cardNation", cardNation)
            putExtra("cardAdderss", cardAddress)
        }
        startActivity(intent)
    }

    private fun openIdentifyMessage() {
        val intent = Intent(this, IdentifyMessageActivity::class.java)
        intent.putExtras(Bundle().apply {
            putBoolean("show", true)
            putInt("type", 1)
            putString("headImageUrl", headImageUrl)
            putString("cardNum", cardNum)
            putString("cardName", realName)
            putString("cardNation", cardNation)
            putString("cardAdderss", cardAddress)
            // Unlike openIdentityAuthentication, gender goes here as a number string, for example
            // "0", not as a label.
            putString("cardGender", gender.toString())
            putString("cardCountry", cardCountry)
            // cardCheckState is a fixed val, so this always sends 2.
            putInt("cardCheckStates", cardCheckState)
        })
        startActivity(intent)
    }

    private fun openCompanyIdentify() {
        val intent = Intent(this, IdentifyMessageActivity::class.java)
        intent.putExtras(Bundle().apply {
            putBoolean("show", true)
            // The company fields sent here are refreshed by showUserInfo only when cardAuthType is
            // 3, the value that routes here.
            putInt("type", 2)
            putString("cardNum", cardNum)
            putString("companyName", companyName)
            putString("legalPersonName", legalPersonName)
            putString("regStatus", regStatus)
            putString("creditCode", creditCode)
        })
        startActivity(intent)
    }

    private fun showAvatarDialog() {
        // The old reference is dropped and a new dialog is built on every tap.
        if (avatarDialog != null) {
            avatarDialog = null
        }
        // Each option runs its action directly when PermissionHelper finds the permissions
        // granted, or else requests them with a request code that onRequestPermissionsResult uses
        // to resume. The dialog is dismissed right after either way.
        avatarDialog = DialogFactory.createAvatarDialog(this, null, clickCamera = {
            PermissionHelper.checkPermissions(baseAction = { openCamera() }, PermissionCodes.basePermissions(),
                requestPermission = { requestPermissions(PermissionCodes.basePermissions(), PermissionCodes.cameraRequestCode()) })
            avatarDialog!!.dismiss()
        }, clickAlbum = {
            PermissionHelper.checkPermissions(baseAction = { openAlbum() }, PermissionCodes.basePermissions(),
                requestPermission = { requestPermissions(PermissionCodes.albumPermissions(), PermissionCodes.albumRequestCode()) })
            avatarDialog!!.dismiss()
        })
    }

    private fun openAlbum() {
        pickImage(requestCodeSecond)
    }

    private fun openCamera() {
        // Returns silently when external storage is not mounted, and no camera intent is sent.
        val status = Environment.getExternalStorageState()
        if (status != Environment.MEDIA_MOUNTED) {
            return
        }
        photoFileName = ""
        // The name comes from the current time in milliseconds, so 1234567890123 gives
        // "1234567890123.png". It is kept in a field because onActivityResult rebuilds the same
        // path once the camera returns.
        photoFileName = Date().time.toString() + ".png"
        val file = File(headerFile, photoFileName)
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(this@UserInfoActivity, "downloads.com.valmetor.decoration", file)
        } else {
            Uri.fromFile(file)
        }
        captureImage(this@UserInfoActivity, requestCodeThird, uri)
    }

    /**
     * The error and placeholder drawables are passed separately; every caller in this class passes
     * the same default icon for both.
     */
    private fun loadHeaderImage(url: String, error: Int, placeholder: Int) {
        ImageLoader.getInstance().loadImage(this, findViewById<ImageView>(R.id.header), 0f, options = ImageOptions(
            errorImageResId = error,
            placeholderResId = placeholder,
            imageUrl = url,
            blurValue = null,
            targetWidth = null,
            targetHeight = null
        ))
    }

    // MVP Implementations
    override fun onUploadSuccess(url: String) {
        loadHeaderImage(
            url,
            R.drawable.personal_data_default_icon,
            R.drawable.personal_data_default_icon
        )
        // The new URL is also saved to preferences under USER_HEAD_IMG.
        PrefsHelper.putString(applicationContext, PrefsHelper.PrefKey.USER_HEAD_IMG, url)
        showToast("头像上传成功")
    }

    override fun showUserInfo(data: UserInfoResponse) {
        // When the response carries no userInfo, nothing on screen or in the fields is updated.
        val userInfo = data.userInfo ?: return

        // 基础信息始终显示
        headImageUrl = userInfo.headImg ?: ""
        loadHeaderImage(userInfo.headImg ?: "", R.drawable.personal_data_default_icon, R.drawable.personal_data_default_icon)
        findViewById<TextView>(R.id.nickName).text = userInfo.name ?: ""
        // A literal "null" string counts as missing. In that case the stored email is left as it
        // is, so onResume still shows the earlier value or "".
        if (!userInfo.email.isNullOrEmpty() && userInfo.email != "null"){
            findViewById<TextView>(R.id.tv_email).text = userInfo.email
            // Stored so that onResume, which reads it back, shows it too.
            PrefsHelper.putString(applicationContext, PrefsHelper.PrefKey.USER_EMAIL, userInfo.email)
        }

        // 0 shows "女"; any other value, null included, shows "男".
        findViewById<TextView>(R.id.genderName).text = if (userInfo.gender == 0) "女" else "男"

        // The profile is tracked with the displayed gender label, not the number.
        EventTracker.setProfile(mapOf(
            "sex" to findViewById<TextView>(R.id.genderName).text.toString()
        ))
        // 保存用户昵称
        PrefsHelper.putString(applicationContext, PrefsHelper.PrefKey.USER_NICK, userInfo.name ?: "")


        // 认证状态处理
        authState = data.authState
        // "0" hides subImage and shows the unverified label; "1" fills the card fields; any other
        // state leaves these views unchanged.
        when (authState) {
            "0" -> {
                findViewById<ImageView>(R.id.subImage).visibility = View.GONE
                findViewById<TextView>(R.id.subTitle).text = "未认证"
            }
            "1" -> {
                // Each card field keeps its previous value when the response has null, empty or
                // "null", so a reload after IdentifySuccessEvent that omits a field does not blank
                // it. gender below is taken as sent.
                realName = data.realName.takeIf { !it.isNullOrEmpty() && it != "null" } ?: realName
                cardNum = data.cardNum.takeIf { !it.isNullOrEmpty() && it != "null" } ?: cardNum
                gender = data.cardGender
                cardAuthType = data.cardAuthType ?: cardAuthType

                cardCountry = data.cardCountry.takeIf { !it.isNullOrEmpty() && it != "null" } ?: cardCountry
                cardNation = data.cardNation.takeIf { !it.isNullOrEmpty() && it != "null" } ?: cardNation
                cardAddress = data.cardAdderss.takeIf { !it.isNullOrEmpty() && it != "null" } ?: cardAddress


                findViewById<ImageView>(R.id.subImage).visibility = View.VISIBLE
                // For verified users the subtitle shows the real name, which may be the previously
                // kept value.
                findViewById<TextView>(R.id.subTitle).text = realName

                // Only type 3 reaches openCompanyIdentify, so only then are the company fields
                // refreshed.
                if (cardAuthType == 3) {
                    companyName = data.companyName.takeIf { !it.isNullOrEmpty() && it != "null" } ?: companyName
                    regStatus = data.regStatus.takeIf { !it.isNullOrEmpty() && it != "null" } ?: regStatus
                    legalPersonName = data.legalPersonName.takeIf { !it.isNullOrEmpty() && it != "null" } ?: legalPersonName
                    creditCode = data.creditCode.takeIf { !it.isNullOrEmpty() && it != "null" } ?: creditCode
                }
            }
            else -> {
            }
        }
    }
    override fun showGender(gender: Int) {
        findViewById<TextView>(R.id.genderName).text = if (gender == 0) "女" else "男"
    }
    override fun showToast(message: String?) {
        ToastUtils2.show(this, message ?: "")
    }
    override fun showLoading(message: String?) {
        // Any earlier dialog is dismissed and replaced, so the message is always current and
        // dismissLoading only needs to track the latest one.
        progressDialog = if (progressDialog == null) {
            DialogFactory.createLoadingDialog(this, message)
        } else {
            progressDialog?.dismiss()
            DialogFactory.createLoadingDialog(this, message)
        }
        progressDialog!!.show()
    }
    override fun dismissLoading() {
        // Does nothing when no dialog exists or it is already hidden.
        progressDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * Resumes the action from showAvatarDialog after a permission prompt. Only the first result is
     * checked, and an empty array, as when the request is interrupted, counts as denied and shows
     * the matching toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PermissionCodes.albumRequestCode()) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAlbum()
            } else {
                showToast(this@UserInfoActivity.getResources().getString(R.string.permission_album))
            }
        } else if (requestCode == PermissionCodes.cameraRequestCode()) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera()
            } else {
                 showToast(this@UserInfoActivity.getResources().getString(R.string.permission_camera))
            }
        }
    }

    /**
     * Leaving the screen, which includes opening camera, album or crop, dismisses the dialogs and
     * cancels presenter requests.
     */
    override fun onStop() {
        super.onStop()
        dismissLoading()
        avatarDialog?.takeIf { it.isShowing }?.dismiss()
        presenter.cancelRequests()
    }

    /**
     * Runs on every return, so values saved under these keys while another screen was open show up
     * here. On first start it shows the stored values until showUserInfo replaces them.
     */
    override fun onResume() {
        super.onResume()
        // 每次页面显示时更新昵称和邮箱
        findViewById<TextView>(R.id.nickName)?.let {
            it.text = PrefsHelper.getString(this@UserInfoActivity, PrefsHelper.PrefKey.USER_NICK, "")
        }
        findViewById<TextView>(R.id.tv_email)?.let {
            it.text = PrefsHelper.getString(this@UserInfoActivity, PrefsHelper.PrefKey.USER_EMAIL, "")
        }
    }

    /**
     * Returns the same label that initViews sets as the title.
     */
    override fun getPageName(): String {
        return "个人资料"
    }

    /**
     * Request codes chain the avatar flow: second is the album, third is the camera, and fourth is
     * the crop result that starts the upload. Every step requires RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == requestCodeSecond) {
                // 相册选择
                if (data != null) {
                    // Throws if the album result intent carries no URI.
                    val uri = data.data!!
                    // A URI with an authority (a content URI) is resolved to a file path through
                    // the MediaStore DATA column. A URI without one is treated as a file URI, and
                    // its path is used directly.
                    if (!TextUtils.isEmpty(uri.authority)) {
                        val cursor = this@UserInfoActivity.contentResolver
                            .query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
                        if (cursor == null) {
                            ToastUtils2.show(appContext, "图片没找到")
                            return
                        } else {
                            val index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                            // moveToFirst is false on an empty cursor and index is -1 when the
                            // column is absent; both end in the not-found toast.
                            val path = if (cursor.moveToFirst() && index >= 0) cursor.getString(index) else null
                            cursor.close()
                            if (path == null) {
                                ToastUtils2.show(appContext, "图片没找到")
                                return
                            }
                            val intent = Intent(this@UserInfoActivity, CropImageActivity::class.java)
                            intent.putExtra("path", path)
                            intent.putExtra("head_pic", "head_pic")
                            startActivityForResult(intent, requestCodeFourth)
                        }
                    } else {
                        val intent = Intent(this@UserInfoActivity, CropImageActivity::class.java)
                        intent.putExtra("path", uri.path)
                        intent.putExtra("head_pic", "head_pic")
                        startActivityForResult(intent, requestCodeFourth)
                    }
                }
            } else if (requestCode == requestCodeThird) {
                // 拍照
                val file = File(KActivity.headPictureFile, photoFileName)
                // The camera wrote to headPictureFile/photoFileName, the same file that openCamera
                // built.
                val intent = Intent(this@UserInfoActivity, CropImageActivity::class.java)
                intent.putExtra("path", file.absolutePath)
                intent.putExtra("head_pic", "head_pic")
                startActivityForResult(intent, requestCodeFourth)
            } else if (requestCode == requestCodeFourth && data != null) {
                // 裁剪完成，上传图片
                val path = data.getStringExtra("path")
                val file = File(path)
                // The cropped file's bytes become the request body as multipart/form-data. The
                // token is read from preferences, and "" is used when it is absent.
                val fileBody: RequestBody = RequestBody.create(
                    MediaType.parse("multipart/form-data"), file
                )
                val authToken = PrefsHelper.getString(this@UserInfoActivity, PrefsHelper.PrefKey.USER_TOKEN, "")
                presenter.uploadHeadImage(fileBody, authToken)
            }
        }
    }
    /**
     * Alpha 0.2 makes the whole activity window mostly transparent while the popup is up.
     * restoreWindowAlpha sets it back to 1.
     */
    private fun dimWindow() {
        val attributes = window.attributes
        attributes.alpha = 0.2f
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = attributes
    }
    private fun restoreWindowAlpha() {
        val attributes = window.attributes
        attributes.alpha = 1f
        window.attributes = attributes
    }

    /**
     * Delivered on the main thread. A successful identity check triggers a reload, which updates
     * the views through showUserInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event.IdentifySuccessEvent) {
        presenter.loadUserInfo()
    }
    /**
     * Unregisters from EventBus and detaches the presenter, so no callbacks reach this view after
     * it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        presenter.detachView()
    }

    /**
     * Set in initViews; every later lifecycle method and callback assumes it is initialised.
     */
    private lateinit var presenter: UserInfoPresenter
    /**
     * Kept so the gender click can check isShowing, and so the callbacks can dismiss it.
     */
    private var genderPopup: SelectorPopup? = null
    private var progressDialog: Dialog? = null
    private var avatarDialog: AvatarDialog? = null
    private lateinit var headerFile: File
    /**
     * Filled by openCamera and read by the camera branch of onActivityResult to find the shot.
     */
    private var photoFileName: String = ""
    private lateinit var backView: AppCompatImageView
    private lateinit var titleView: AppCompatTextView

    /**
     * 0 or 1, the same encoding as the gender popup and showGender.
     */
    private var gender: Int = 0
    private var headImageUrl: String = ""
    private var realName: String = ""
    private var cardNum: String = ""
    private var cardCountry: String = ""
    private var companyName: String = ""
    private var creditCode: String = ""
    private var legalPersonName: String = ""
    private var cardNation: String = ""
    private var cardAddress: String = ""
    /**
     * Defaults to 1, so an unset type opens the identity authentication screen once authState is
     * "1".
     */
    private var cardAuthType: Int = 1
    /**
     * Defaults to "0", so before info loads an identity tap opens IdentifyTypeActivity.
     */
    private var authState: String = "0"
    private val cardCheckState: Int = 2
    private var regStatus: String = ""
}
