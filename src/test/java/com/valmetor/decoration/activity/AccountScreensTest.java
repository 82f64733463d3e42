/*
 * Robolectric tests that drive the account screens against StandInServer: settings, privacy,
 * profile, identity, company verification, password change, feedback, cost calculation and the
 * update download. Before each test, a user is looked up by mobile number, logged in on the
 * server, and the token, id and login flag are written to PrefsHelper. Screens are built from
 * ARouter routes or plain intents, and follow-up screens from whatever the app started next, with
 * results passed back by hand through receiveResult. The asserts read the user JsonObject returned
 * by userByMobile after each action, so they rely on the server updating that object in place. The
 * await helper covers asynchronous server replies.
 */
package com.valmetor.decoration.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.base.utils.PrefsHelper;
import com.google.gson.JsonObject;
import com.valmetor.decoration.R;
import com.valmetor.decoration.event.UpdateEvent;
import com.valmetor.decoration.service.UpdateService;
import com.valmetor.decoration.update.UpdateChecker;
import com.valmetor.decoration.util.photo.CropImageActivity;
import com.valmetor.decoration.view.richeditor.RichTextEditor;
import com.yongchun.library.view.ImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** The account screens against the stand-in server, launched as their callers launch them. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    /**
     * The server's record for the logged-in user; the asserts read fields the screens have saved
     * into it.
     */
    private JsonObject user;

    @Before
    public void logIn() throws Exception {
        server = StandInServer.start();
        // The false argument is passed as it stands; the tests below treat this user as logged in.
        user = server.userByMobile("13800000000", false);
        // The token, the user id and the login flag are written together; the settings test
        // expects the token to be cleared again by logging out.
        PrefsHelper.putString(app, PrefsHelper.PrefKey.USER_TOKEN, server.login(user).get("token").getAsString());
        PrefsHelper.putString(app, PrefsHelper.PrefKey.USER_ID, user.get("uid").getAsString());
        PrefsHelper.putBoolean(app, PrefsHelper.PrefKey.USER_HAS_LOGIN, true);
    }

    /**
     * Polls up to 200 times, sleeping 50 ms and advancing the main looper 50 ms each round, so at
     * most about 10 s of real time and 10 s of looper time pass.
     */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // If the condition still fails, the latest toast text is put in the message, since screens
        // report errors there.
        assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    /** The screen a route leads to, resolved by ARouter from the generated route groups. */
    private Intent route(String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        // completion fills in the destination class from the generated route groups; it throws
        // NoRouteFoundException when the path has no route.
        LogisticsCenter.completion(postcard);
        return new Intent(app, postcard.getDestination());
    }

    private Intent nextStarted() {
        // Pops the oldest started activity that has not yet been taken, or returns null; each call
        // consumes one intent.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private File image(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // Writes an 80 by 60 pixel PNG into the cache directory to serve as a picked photo.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void settingsOpenPrivacyPageAndLogOut() {
        // The settings screen is built from the intent its route resolves to, which the logged-in
        // setup makes show the log-out button.
        Activity settings = Robolectric.buildActivity(com.valmetor.decoration.dec.ui.set.SettingActivity.class, route("/setting/setting")).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.set_exit_sign_btn).getVisibility());

        settings.findViewById(R.id.ll_check).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The dialog's message is expected to contain the word 优化.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("优化"));

        settings.findViewById(R.id.set_exit_sign_btn).performClick();
        // Logging out must clear the stored token and then finish the screen.
        assertEquals("", PrefsHelper.getString(app, PrefsHelper.PrefKey.USER_TOKEN, ""));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void privacyPageShowsEachPermissionAndTheDeviceInfo() {
        // Camera is granted and location is not, so the two status labels must differ.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity page = Robolectric.buildActivity(PrivacyActivity.class, route("/privacy/privacyPage")).setup().get();
        assertEquals("已开启", text(page, R.id.tv_camera_status));
        assertEquals("去设置", text(page, R.id.tv_location_status));

        page.findViewById(R.id.tv_device_desc).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("关于设备信息", ((TextView) info.findViewById(R.id.tv_info_title)).getText().toString());
        info.findViewById(R.id.tv_info_confirm).performClick();
        assertFalse(info.isShowing());

        ((View) page.findViewById(R.id.tv_location_status).getParent()).performClick();
        // Tapping the location row, which has no permission, opens the system app-details settings
        // page.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void profileLoadsAndSavesGenderNicknameEmailAndAvatar() throws Exception {
        // The email is set on the server record before the screen loads, so seeing it proves the
        // screen read from the server.
        user.addProperty("email", "old@example.com");
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class, route("/user/profile")).setup();
        UserInfoActivity profile = controller.get();
        await(() -> "old@example.com".equals(text(profile, R.id.tv_email)));
        assertEquals(user.get("userName").getAsString(), text(profile, R.id.nickName));
        // Pausing and resuming must not lose the loaded email.
        controller.pause().resume();
        assertEquals("old@example.com", text(profile, R.id.tv_email));

        profile.findViewById(R.id.genderWrapper).performClick();
        // The gender choice is shown as a PopupWindow, not a dialog.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.selector_female).performClick();
        await(() -> "女".equals(text(profile, R.id.genderName)));
        // Choosing female stores gender 0 on the server.
        assertEquals(0, user.get("gender").getAsInt());

        profile.findViewById(R.id.nickWrapper).performClick();
        // The nickname editor is built from the intent the profile started, so it gets the same
        // extras.
        FullName_Activity edit = Robolectric.buildActivity(FullName_Activity.class, nextStarted()).setup().get();
        ((EditText) edit.findViewById(R.id.full_name_editext)).setText("小王");
        edit.findViewById(R.id.tv_operate).performClick();
        await(edit::isFinishing);
        assertEquals("小王", user.get("userName").getAsString());
        // After the editor finishes, resuming the profile must show the new nickname.
        controller.pause().resume();
        assertEquals("小王", text(profile, R.id.nickName));

        profile.findViewById(R.id.emailWrapper).performClick();
        FullName_Activity email = Robolectric.buildActivity(FullName_Activity.class, nextStarted()).setup().get();
        ((EditText) email.findViewById(R.id.full_name_editext)).setText("not-an-email");
        email.findViewById(R.id.tv_operate).performClick();
        // A malformed email is rejected with a toast and the editor stays open.
        assertEquals("邮箱格式不正确", toast());
        assertFalse(email.isFinishing());

        // Camera and storage are granted first, so choosing an avatar does not stop at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.headerWrapper).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_avatar_album).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns a file URI as the album result, and the profile then starts the crop screen.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("album.png"))));
        Intent cropIntent = nextStarted();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        crop.findViewById(R.id.crop_confirm).performClick();
        // The crop screen's result code and intent are passed back to the profile, which then
        // uploads the cropped image.
        shadowOf(profile).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        await(() -> "头像上传成功".equals(toast()));
        // The stored avatar path must point into the server's upload folder.
        assertTrue(user.get("userImg").getAsString().startsWith("/files/upload/"));
    }

    @Test
    public void mainlandIdentityIsSubmittedWithPickedRegion() {
        // authState 0 is passed as it stands to the identity-type screen.
        Intent typeIntent = new Intent(app, IdentifyTypeActivity.class).putExtra("authState", "0");
        IdentifyTypeActivity type = Robolectric.buildActivity(IdentifyTypeActivity.class, typeIntent).setup().get();
        ((ViewGroup) type.findViewById(R.id.container)).getChildAt(0).performClick();
        // The form is built from the intent the type screen started when its first option was
        // tapped.
        IdentityAuthenticationActivity form = Robolectric.buildActivity(IdentityAuthenticationActivity.class, nextStarted()).setup().get();
        ((EditText) form.findViewById(R.id.ia_name_edt)).setText("王小明");
        ((EditText) form.findViewById(R.id.ia_id_number_edt)).setText("11010519900101123X");
        // With only name and ID number filled in, submit stays disabled until gender, nation and
        // address are chosen.
        assertFalse(form.findViewById(R.id.ia_bottom_submit_tv).isEnabled());

        form.findViewById(R.id.ia_sex_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sex_dialog_male_layout).performClick();
        form.findViewById(R.id.ia_nation_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button posts its work, so the looper is idled before the nation
        // label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("汉族", text(form, R.id.ia_nation_content_tv));

        form.findViewById(R.id.ia_id_card_address_layout).performClick();
        Intent addressIntent = nextStarted();
        IDCardAddressActivity address = Robolectric.buildActivity(IDCardAddressActivity.class, addressIntent).setup().get();
        // The region dialog opens only after its data is loaded, so the tap is repeated each round
        // until a showing AlertDialog appears.
        await(() -> {
            address.findViewById(R.id.activity_id_card_address_region_layout).performClick();
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) address.findViewById(R.id.ic_detailed_address_edt)).setText("望京街1号");
        address.findViewById(R.id.activity_id_card_address_complete_tv).performClick();
        shadowOf(form).receiveResult(addressIntent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        // The address shown on the form joins the picked region with the typed detail.
        assertEquals("北京北京市朝阳区望京街1号", text(form, R.id.ia_id_card_address_content_tv));

        form.findViewById(R.id.ia_bottom_submit_tv).performClick();
        await(form::isFinishing);
        // Submitting starts the success screen and finishes both the form and the type screen.
        assertEquals(SubmitSuccessfullyActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(type.isFinishing());
        assertEquals("1", user.get("authState").getAsString());
        // Choosing male stores cardGender 1 on the server.
        assertEquals(1, user.get("cardGender").getAsInt());
    }

    @Test
    public void companyIsFoundByNameAndVerified() {
        // type 2 and show false are the extras this screen is opened with.
        Intent intent = new Intent(app, IdentifyMessageActivity.class).putExtra("type", 2).putExtra("show", false);
        IdentifyMessageActivity screen = Robolectric.buildActivity(IdentifyMessageActivity.class, intent).setup().get();
        screen.findViewById(R.id.text_company_name).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, nextStarted()).setup().get();
        ListView list = search.findViewById(R.id.listView);
        ((EditText) search.findViewById(R.id.search_content)).setText("北");
        // A one-character query yields no results, even after a second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, list.getAdapter().getCount());
        ((EditText) search.findViewById(R.id.search_content)).setText("北京美家");
        // The full name must match exactly two companies.
        await(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(0);
        // Picking the first result fills in the company's legal person from the server.
        await(() -> "王建国".equals(text(screen, R.id.text_company_person)));

        ((EditText) screen.findViewById(R.id.text_company_person_number)).setText("1101051990");
        screen.findViewById(R.id.submit).performClick();
        // A ten-digit ID number fails with the 15-or-18-digit message before any request is sent.
        assertEquals("身份证号应为15或18位", toast());
        ((EditText) screen.findViewById(R.id.text_company_person_number)).setText("110105199001011234");
        screen.findViewById(R.id.submit).performClick();
        await(screen::isFinishing);
        // Verification saves card auth type 3 and the full company name on the user.
        assertEquals(3, user.get("cardAuthType").getAsInt());
        assertEquals("北京美家装饰工程有限公司", user.get("companyName").getAsString());
    }

    @Test
    public void passwordChangesOnlyWithTheSentCode() {
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // The screen fetches an SMS token on start, and a code can only be requested once that
        // token is stored.
        await(() -> !PrefsHelper.getString(app, PrefsHelper.PrefKey.SMS_TOKEN, "").isEmpty());
        ((EditText) screen.findViewById(R.id.modify_password_phone_edt)).setText("13800000000");
        screen.findViewById(R.id.modify_password_getverificationcode_btn).performClick();
        await(() -> toast().startsWith("验证码已发送"));
        await(() -> !screen.findViewById(R.id.modify_password_getverificationcode_btn).isEnabled());
        List<JsonObject> sent = server.where(server.records("smsMessages"), "mobile", "13800000000");
        // The code is read from the last SMS the server recorded for this number, so earlier sends
        // do not matter.
        String code = sent.get(sent.size() - 1).get("code").getAsString();

        screen.findViewById(R.id.modify_password_confirm_btn).performClick();
        // Confirming with no new password is rejected with a toast.
        assertEquals("请输入新密码", toast());
        ((EditText) screen.findViewById(R.id.modify_password_edt)).setText("newpass88");
        ((EditText) screen.findViewById(R.id.modify_password_verification_code_edt)).setText(code.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.modify_password_confirm_btn).performClick();
        // A wrong code is always chosen: 111111 if the real code is 000000, otherwise 000000.
        await(() -> "验证码错误".equals(toast()));
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.modify_password_verification_code_edt)).setText(code);
        screen.findViewById(R.id.modify_password_confirm_btn).performClick();
        await(screen::isFinishing);
        // Only the real code lets the screen finish and store the new password.
        assertEquals("newpass88", user.get("password").getAsString());
    }

    @Test
    public void feedbackUploadsItsImageAndShowsTheServersMessage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        screen.findViewById(R.id.tv_operate).performClick();
        // An empty feedback is rejected with a toast before anything is sent.
        assertEquals("请您输入对悦居家APP的反馈意见", toast());

        RichTextEditor editor = screen.findViewById(R.id.activity_feed_back_rich_edt_content);
        ((EditText) ((ViewGroup) editor.getChildAt(0)).getChildAt(0)).setText("报价页打不开");
        // The picture button starts the image selector instead of the camera.
        screen.findViewById(R.id.bottom_toolbar_picture_img).performClick();
        Intent selector = nextStarted();
        assertEquals(ImageSelectorActivity.class.getName(), selector.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(image("feedback.png").getAbsolutePath());
        // The selector's result lists the chosen paths under outputList, and the editor inserts
        // one image item for it.
        shadowOf(screen).receiveResult(selector, Activity.RESULT_OK, new Intent().putExtra("outputList", picked));
        assertEquals(1, editor.getContentItems().stream().filter(item -> item.imagePath != null).count());

        screen.findViewById(R.id.tv_operate).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.complaints_dialog_content) != null);
        assertEquals("感谢您的反馈，我们会尽快处理",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.complaints_dialog_content)).getText().toString());
        // The last stored feedback is the one this test just sent.
        JsonObject stored = server.records("feedbacks").get(server.records("feedbacks").size() - 1).getAsJsonObject();
        assertTrue(stored.get("content").getAsString().contains("报价页打不开"));
        // The content holds the text plus an [img] marker, while the image URL is kept apart in
        // imgUrls.
        assertTrue(stored.get("content").getAsString().contains("[img] "));
        assertTrue(stored.get("imgUrls").getAsString().contains("/files/upload/"));
    }

    @Test
    public void costIsAreaTimesTheCitysPriceAndTax() {
        NewCostAccountActivity screen = Robolectric.buildActivity(NewCostAccountActivity.class).setup().get();
        // The city's price and tax are fetched first, and the label must include 1000 before any
        // calculation is tried.
        await(() -> text(screen, R.id.ca_price_and_taxRate).contains("1000"));
        screen.findViewById(R.id.ca_bottom_start_calculation_tv).performClick();
        assertEquals("建筑面积不能为空!", toast());
        ((EditText) screen.findViewById(R.id.cost_house_area_edt)).setText(".");
        screen.findViewById(R.id.ca_bottom_start_calculation_tv).performClick();
        // A lone dot is not a valid area and yields a different message from an empty field.
        assertEquals("请输入正确的建筑面积!", toast());
        ((EditText) screen.findViewById(R.id.cost_house_area_edt)).setText("100");
        screen.findViewById(R.id.ca_bottom_start_calculation_tv).performClick();
        // For an area of 100 the total is 106000.00, which is 100 times 1060.
        assertEquals("106000.00元", text(screen, R.id.ca_total_txt));
        screen.findViewById(R.id.select_old_house_layout).performClick();
        // Picking the old-house option changes the total to 127200.00, 1.2 times 106000.
        assertEquals("127200.00元", text(screen, R.id.ca_total_txt));

        // The city dialog opens only once its list is loaded, so the tap is repeated until an
        // AlertDialog appears.
        await(() -> {
            screen.findViewById(R.id.new_cost_account_city_layout).performClick();
            return ShadowDialog.getLatestDialog() instanceof AlertDialog;
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京", text(screen, R.id.new_cost_account_city_txt));
        // Changing the city clears the computed total.
        assertEquals("", text(screen, R.id.ca_total_txt));
    }

    /** Receives the update service's progress as MainActivity does. */
    public static class ProgressListener {
        /**
         * Collects every event in arrival order; the test reads the last one for the stop flag and
         * the percent.
         */
        final List<UpdateEvent> events = new ArrayList<>();

        @Subscribe
        public void onUpdateEvent(UpdateEvent event) {
            events.add(event);
        }
    }

    @Test
    public void updateDownloadsTheNamedFileAndPostsProgress() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Marking the first app version as necessary affects how checkUpdate offers the update.
        server.records("appVersions").get(0).getAsJsonObject().addProperty("necessary", true);
        ProgressListener listener = new ProgressListener();
        EventBus.getDefault().register(listener);
        // FeedbackActivity only provides an activity to host the update dialog.
        Activity host = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The checker's instance is cleared so that getInstance builds a new one bound to this
        // test's activity.
        UpdateChecker.setInstance(null);
        UpdateChecker.getInstance(host).checkUpdate(host, 2);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dialog starts UpdateService, which is not run automatically, so the test
        // takes the started intent.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());

        // The service is created and started by hand with the intent the dialog started, using
        // flags 0 and start id 1.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        // Waits until the latest event reports stop, and the listener is unregistered before the
        // asserts.
        await(() -> !listener.events.isEmpty() && listener.events.get(listener.events.size() - 1).getStop());
        EventBus.getDefault().unregister(listener);
        // The last progress event must report 100 percent.
        assertEquals(100, listener.events.get(listener.events.size() - 1).getPercent());
        // The download is saved as apk/yueju.apk under the external cache directory and must not
        // be empty.
        File apk = new File(app.getExternalCacheDir(), "apk/yueju.apk");
        assertTrue(apk.length() > 0);
        Intent install = nextStarted();
        // When the download finishes, an ACTION_VIEW intent is started to install the file.
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
    }
}
