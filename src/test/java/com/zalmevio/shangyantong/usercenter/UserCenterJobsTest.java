/*
 * Exercises the user center screens and the receipt photo flow against a BackendServer seeded with
 * one account. setUp resets ButterKnife's shared click guard, points the app at the server, clears
 * the token and logs in. Tests build activities by hand, pass each started intent and result
 * between them, and check the server's stored state and recorded calls. logIn, count, shows, find
 * and clickText are shared with PersonalCentreJobsTest. The photo helpers write real JPEG files,
 * grant permission prompts and carry results through a parcel as the system does.
 */
package com.zalmevio.shangyantong.usercenter;

import static com.zalmevio.shangyantong.JobsTestSupport.stopAfterRequests;
import static com.zalmevio.shangyantong.JobsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.common.activity.PhotoActivity;
import com.zalmevio.shangyantong.picture.activity.PhotoAlbumActivity;
import com.zalmevio.shangyantong.picture.activity.PhotoBrowseActivity;
import com.zalmevio.shangyantong.picture.activity.PhotoGridActivity;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.shangyantong.usercenter.activity.AboutUsActivity;
import com.zalmevio.shangyantong.usercenter.activity.ChangeInvoiceTitleActivity;
import com.zalmevio.shangyantong.usercenter.activity.ChangePhoneActivity;
import com.zalmevio.shangyantong.usercenter.activity.EditUserInfoActivity;
import com.zalmevio.shangyantong.usercenter.activity.PersonaInfoActivity;
import com.zalmevio.shangyantong.usercenter.activity.SettingActivity;
import com.zalmevio.shangyantong.usercenter.activity.UserFeedbackActivity;
import com.zalmevio.stub.backend.AppBackend;
import com.zalmevio.stub.backend.BackendServer;
import com.zalmevio.sytlilly.R;
import com.zalmevio.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

/** The user center and photo jobs, from the personal centre entry against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterJobsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // ButterKnife's click guard is static and is re-armed by a post that an earlier test's closed screen never ran.
        Field guard = DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
        // setAccessible lets the field be read whatever its access. Running the stored runnable
        // turns clicks back on before this test taps anything.
        guard.setAccessible(true);
        ((Runnable) guard.get(null)).run();
        backend = BackendServer.start();
        AppBackend.pointAppAt(AppContext.getInstance(), backend);
        // The stored token is emptied before logging in, so the login starts from no session.
        PreferenceUtils.putString(AppContext.getInstance(), "token", "");
        logIn();
    }

    /** Logs in as the seeded user and waits until the profile has arrived, as the login screen does. */
    static void logIn() {
        // A one-element array lets the listener, an inner class, set a flag that the lambda passed
        // to waitFor can read.
        boolean[] done = {false};
        UserAccountManager.LoginListener listener = new UserAccountManager.LoginListener() {
            public void onLoginFailed(ResultModel resultModel) {
            }

            public void onLoginSuccess() {
                done[0] = true;
            }
        };
        UserAccountManager.getInstance().addLoginListener(listener);
        UserAccountManager.getInstance().login("zhangwei", "pass1234");
        waitFor(() -> done[0]);
        // The listener is removed so that later logins in the same test do not reach it.
        UserAccountManager.getInstance().removeLoginListener(listener);
    }

    @After
    public void tearDown() {
        stopAfterRequests(backend);
    }

    @Test
    public void profileEditsAreSavedAndShownInTheProfile() {
        // Edit type 1 edits the superior email, and saving stores it in the account's profile.
        Intent edit = new Intent(AppContext.getInstance(), EditUserInfoActivity.class).putExtra("edit_type", 1);
        EditUserInfoActivity editor = Robolectric.buildActivity(EditUserInfoActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_value)).setText("boss@corp.example");
        editor.findViewById(R.id.btn_save).performClick();
        waitFor(editor::isFinishing);
        assertEquals("boss@corp.example", profile().get("superior_email").getAsString());

        ChangeInvoiceTitleActivity invoice = Robolectric.buildActivity(ChangeInvoiceTitleActivity.class, new Intent()).setup().get();
        ListView titles = (ListView) invoice.findViewById(R.id.lv_invoice_title);
        waitFor(() -> titles.getAdapter().getCount() == 2);
        // Row 1 of the two invoice titles is chosen and saved, and the info screen then shows it.
        titles.performItemClick(null, 1, 1);
        invoice.findViewById(R.id.btn_invoice_title_save).performClick();
        waitFor(invoice::isFinishing);
        assertEquals("示例医药（上海）有限公司", profile().get("invoice_title").getAsString());

        PersonaInfoActivity info = Robolectric.buildActivity(PersonaInfoActivity.class, new Intent()).setup().get();
        assertTrue(shows(info, "示例医药（上海）有限公司"));
    }

    @Test
    public void changingTheMobileNeedsTheCodeSentToTheNewNumber() {
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class, new Intent()).setup().get();
        // Idling runs the screen's startup work before the number is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) change.findViewById(R.id.verification_code_phone_edit_text)).setText("13600136000");
        change.findViewById(R.id.verification_code_get_code_text).performClick();
        waitFor(() -> backend.state().has("sms_codes") && backend.state().getAsJsonObject("sms_codes").has("13600136000"));
        String code = backend.state().getAsJsonObject("sms_codes").get("13600136000").getAsString();
        ((EditText) change.findViewById(R.id.verification_code_code_edit_text)).setText("000000".equals(code) ? "111111" : "000000");
        change.findViewById(R.id.register_one_but_next).performClick();
        waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast()).trim()));
        assertEquals("13800138000", profile().get("mobile").getAsString());

        ((EditText) change.findViewById(R.id.verification_code_code_edit_text)).setText(code);
        change.findViewById(R.id.register_one_but_next).performClick();
        waitFor(change::isFinishing);
        assertEquals("13600136000", profile().get("mobile").getAsString());
        // The account manager's cached profile is updated too, and the request names the old
        // mobile.
        waitFor(() -> "13600136000".equals(UserAccountManager.getInstance().getUserProfile().mobile));
        assertEquals("13800138000", backend.lastCall("/passport/changePhone").param("old_mobile"));
    }

    @Test
    public void passwordResetInThreeStepsThenTheNewPasswordLogsIn() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        settings.findViewById(R.id.tv_setting_change_pwd).performClick();
        Intent first = shadowOf(settings).getNextStartedActivity();
        // Each reset step's screen is built from the class named in the intent started by the step
        // before, through classOf.
        Activity validate = Robolectric.buildActivity(classOf(first), first).setup().get();
        assertTrue(shows(validate, "13800138000"));
        validate.findViewById(R.id.password_code_validate_gain_code_btn).performClick();
        waitFor(() -> shadowOf(validate).peekNextStartedActivity() != null);
        Intent second = shadowOf(validate).getNextStartedActivity();
        assertEquals("13800138000", second.getStringExtra("mobile"));

        Activity confirm = Robolectric.buildActivity(classOf(second), second).setup().get();
        // The code the backend sent to the account's mobile is read from its state and typed into
        // the check screen.
        String code = backend.state().getAsJsonObject("sms_codes").get("13800138000").getAsString();
        ((EditText) confirm.findViewById(R.id.changepwd_etxt_identifyingcode)).setText(code);
        confirm.findViewById(R.id.changepwd_but_check_identifyingcode).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent third = shadowOf(confirm).getNextStartedActivity();

        Activity revise = Robolectric.buildActivity(classOf(third), third).setup().get();
        ((EditText) revise.findViewById(R.id.changepwd_etxt_pwd)).setText("newpass99");
        ((EditText) revise.findViewById(R.id.changepwd_etxt_xpwd)).setText("newpass99");
        revise.findViewById(R.id.changepwd_but_affirm).performClick();
        // The new password is stored on the first account, and a dialog then tells the user to log
        // in again.
        waitFor(() -> "newpass99".equals(backend.state().getAsJsonArray("accounts").get(0).getAsJsonObject().get("password").getAsString()));
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "密码已修改成功，请重新登录"));

        UserAccountManager.getInstance().logout();
        // Calls are counted before the old-password login, so the wait ends once its token request
        // has been made. Idling then lets the answer be handled before checking that the login
        // failed.
        int logins = count("/oauth2/getAccessToken");
        UserAccountManager.getInstance().login("zhangwei", "pass1234");
        waitFor(() -> count("/oauth2/getAccessToken") > logins);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserAccountManager.getInstance().isLoggedIn());
        UserAccountManager.getInstance().login("zhangwei", "newpass99");
        waitFor(() -> UserAccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsRefused() {
        UserFeedbackActivity feedback = Robolectric.buildActivity(UserFeedbackActivity.class, new Intent()).setup().get();
        EditText input = (EditText) feedback.findViewById(R.id.edit_feedback_input);
        // Whitespace-only text counts as empty: a toast shows and no feedback call is made.
        input.setText("   ");
        clickText(feedback, "提交");
        assertEquals("请输入您宝贵的建议", String.valueOf(ShadowToast.getTextOfLatestToast()).trim());
        assertNull(backend.lastCall("/tool/feedback"));
        input.setText("希望增加更多餐厅");
        clickText(feedback, "提交");
        // Sending clears the input, and the backend stores the text as the first feedback entry.
        waitFor(() -> input.getText().length() == 0);
        assertEquals("希望增加更多餐厅", backend.state().getAsJsonObject("user").getAsJsonArray("feedback").get(0).getAsString());
    }

    @Test
    public void settingsClearTheCacheAndOpenAboutUs() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        // Clearing the cache resets the shown size to 0B with a success toast. The about row then
        // starts AboutUsActivity, which shows its version text.
        settings.findViewById(R.id.ll_setting_cache).performClick();
        assertEquals("0B", ((TextView) settings.findViewById(R.id.tv_setting_cache_size)).getText().toString());
        assertEquals("清除成功", String.valueOf(ShadowToast.getTextOfLatestToast()).trim());
        settings.findViewById(R.id.tv_setting_my).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        Activity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("V1.0", ((TextView) aboutUs.findViewById(R.id.about_version_text)).getText().toString());
    }

    @Test
    public void cameraAndAlbumPhotosAreAllowedPickedOnceBrowsedDeletedAndUploadedForTheOrder() throws Exception {
        // The first seeded order is the one the photos are uploaded for.
        JsonObject order = backend.state().getAsJsonArray("orders").get(0).getAsJsonObject();
        // On a device DCIM lies under the external storage root, which the FileProvider's paths name.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath());
        // The phone's media store: one camera picture and two in a Receipts folder.
        for (String path : new String[]{"DCIM/Camera/c1.jpg", "Pictures/Receipts/r1.jpg", "Pictures/Receipts/r2.jpg"}) {
            ContentValues row = new ContentValues();
            // The media store row takes the folder, with its trailing slash, and the file name
            // separately. For example, DCIM/Camera/c1.jpg gives DCIM/Camera/ and c1.jpg.
            row.put(MediaStore.Images.Media.RELATIVE_PATH, path.substring(0, path.lastIndexOf('/') + 1));
            row.put(MediaStore.Images.Media.DISPLAY_NAME, path.substring(path.lastIndexOf('/') + 1));
            Uri saved = AppContext.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            // The DATA column gives the file path the store assigned, and a real JPEG is written
            // there so the album screens can read it.
            try (Cursor file = AppContext.getInstance().getContentResolver().query(saved, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                file.moveToFirst();
                picture(new File(file.getString(0)));
            }
        }
        Intent open = new Intent(AppContext.getInstance(), PhotoActivity.class)
                .putExtra("type", 1).putExtra("order_num", order.get("order_num").getAsString());
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, open).setup().get();
        // Uploading with no photo only shows a toast asking for a receipt.
        photos.findViewById(R.id.photo_upload_but).performClick();
        assertEquals("请添加小票", String.valueOf(ShadowToast.getTextOfLatestToast()).trim());

        // Allowing the camera at the prompt opens it; the camera stand-in writes a picture where the app asked for it.
        openEntrance(photos, R.id.tv_photograph);
        allow(photos);
        // The camera intent's output URI names the file. A picture is written under DCIM with that
        // URI's last path segment before the result comes back.
        Intent camera = shadowOf(photos).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(dcim, output.getLastPathSegment()));
        shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, null);

        // Allowing storage opens the album; in the chosen Receipts album the second photo is the one browsed, and ticked.
        openEntrance(photos, R.id.tv_albums);
        allow(photos);
        Intent album = shadowOf(photos).getNextStartedActivity();
        PhotoGridActivity grid = Robolectric.buildActivity(PhotoGridActivity.class, album).setup().get();
        GridView wall = (GridView) grid.findViewById(R.id.photo_wall_grid);
        // The first grid shows four items. Tapping the title's parent starts the album list.
        waitFor(() -> wall.getAdapter().getCount() == 4);
        ((View) grid.findViewById(R.id.title_bar_title).getParent()).performClick();
        Intent albums = shadowOf(grid).getNextStartedActivity();
        Activity albumList = Robolectric.buildActivity(PhotoAlbumActivity.class, albums).setup().get();
        ListView rows = (ListView) albumList.findViewById(R.id.photo_album_list);
        int row = 0;
        // Walks the album rows until the one labelled Receipts with its count of 2.
        while (!"Receipts（2）".equals(rows.getAdapter().getItem(row))) {
            row++;
        }
        rows.performItemClick(null, row, row);
        // The album list's result goes back to the grid, which then shows that album's two photos.
        // Item 1 opens the browser at 2 of 2.
        shadowOf(grid).receiveResult(albums, shadowOf(albumList).getResultCode(), null);
        waitFor(() -> wall.getAdapter().getCount() == 2);
        wall.performItemClick(null, 1, 1);
        Intent browseAlbum = shadowOf(grid).getNextStartedActivity();
        PhotoBrowseActivity albumBrowser = Robolectric.buildActivity(PhotoBrowseActivity.class, browseAlbum).setup().get();
        assertTrue(shows(albumBrowser, "2/2"));
        // Ticking in the browser and finishing hands the choice back to the grid. The grid's
        // result then reaches the photo screen through delivered, so the photos arrive as new
        // objects.
        albumBrowser.findViewById(R.id.photo_browse_check).performClick();
        albumBrowser.getTitleBar().getItemView("finish").performClick();
        shadowOf(grid).receiveResult(browseAlbum, shadowOf(albumBrowser).getResultCode(), shadowOf(albumBrowser).getResultIntent());
        shadowOf(photos).receiveResult(album, shadowOf(grid).getResultCode(), delivered(shadowOf(grid).getResultIntent()));
        GridView shown = (GridView) photos.findViewById(R.id.photo_grid_view);
        // Three tiles: the camera photo, the r2 photo at index 1, and the add tile.
        assertEquals(3, shown.getAdapter().getCount());
        assertTrue(((PhotoModel) shown.getAdapter().getItem(1)).originalUri.contains("/Receipts/r2"));

        // The same picture picked again in a second visit is held once.
        openEntrance(photos, R.id.tv_albums);
        Intent again = shadowOf(photos).getNextStartedActivity();
        PhotoGridActivity secondGrid = Robolectric.buildActivity(PhotoGridActivity.class, again).setup().get();
        GridView secondWall = (GridView) secondGrid.findViewById(R.id.photo_wall_grid);
        waitFor(() -> secondWall.getAdapter().getCount() == 2);
        secondWall.getAdapter().getView(1, null, secondWall).findViewById(R.id.iv_photo_check).performClick();
        assertEquals("1", ((TextView) secondGrid.findViewById(R.id.photo_count_text)).getText().toString());
        secondGrid.findViewById(R.id.photo_finish_text).performClick();
        shadowOf(photos).receiveResult(again, shadowOf(secondGrid).getResultCode(), delivered(shadowOf(secondGrid).getResultIntent()));
        assertEquals(3, shown.getAdapter().getCount());

        // Browsing the first one and deleting it leaves one photo and the add tile.
        shown.performItemClick(null, 0, 0);
        // Browsing from tile 0 shows 1/2. Delete returns a result that drops that photo.
        Intent browse = shadowOf(photos).getNextStartedActivity();
        PhotoBrowseActivity browser = Robolectric.buildActivity(PhotoBrowseActivity.class, browse).setup().get();
        assertTrue(shows(browser, "1/2"));
        browser.getTitleBar().getItemView("delete").performClick();
        shadowOf(photos).receiveResult(browse, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        assertEquals(2, shown.getAdapter().getCount());

        photos.findViewById(R.id.photo_upload_but).performClick();
        waitFor(photos::isFinishing);
        // One upload call carries a non-empty file. The binding then names the returned id p1, and
        // the order stores the server's receipt URL for it.
        assertEquals(1, count("/tool/uploadPhoto"));
        assertTrue(backend.lastCall("/tool/uploadPhoto").files.get("file").length > 0);
        assertEquals("p1", backend.lastCall("/order/bindingPhoto").param("receipt"));
        assertEquals(backend.baseUrl() + "/receipt/p1", order.getAsJsonArray("receipt_list").get(0).getAsString());
    }

    /** A small JPEG, as a camera leaves one. */
    private static void picture(File file) throws Exception {
        // Parent folders are created first, since the media store and camera paths may not exist
        // yet.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 bitmap, compressed as JPEG at quality 90.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** A result as the system hands it back across processes: parcelled and read again, so its photos are new objects. */
    private static Intent delivered(Intent result) {
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        // The position is reset to 0 after writing so that reading starts at the beginning. The
        // parcel is recycled once the copy is made.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The extras class loader lets the PhotoModel values in the copied extras be unparcelled.
        copy.setExtrasClassLoader(PhotoModel.class.getClassLoader());
        return copy;
    }

    /** The system's prompt: the user allows what the screen asked for, and the answer goes back to the screen. */
    private static void allow(Activity activity) {
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        // The prompt intent carries the permission names, and each one is granted. The answer
        // carries an int array of zeros, one per name, and zero is
        // PackageManager.PERMISSION_GRANTED.
        String[] asked = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(AppContext.getInstance()).grantPermissions(asked);
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent().putExtras(prompt)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]));
    }

    private static void openEntrance(PhotoActivity photos, int entry) {
        // Idling first applies pending UI updates. The entrance layout is visible while no photo
        // is held; otherwise the add tile is the grid's last item.
        shadowOf(Looper.getMainLooper()).idle();
        View add = photos.findViewById(R.id.photo_entrance_layout);
        if (add.getVisibility() == View.VISIBLE) {
            add.performClick();
        } else {
            GridView shown = (GridView) photos.findViewById(R.id.photo_grid_view);
            shown.performItemClick(null, shown.getAdapter().getCount() - 1, 0);
        }
        // The chooser dialog then takes the entry, either camera or albums.
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
    }

    private JsonObject profile() {
        return backend.state().getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonObject("profile");
    }

    private int count(String path) {
        return count(backend, path);
    }

    static int count(BackendServer backend, String path) {
        int n = 0;
        for (BackendServer.Call call : backend.received()) {
            n += call.path.equals(path) ? 1 : 0;
        }
        return n;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    static View find(View view, String text) {
        // Searches depth-first for the first TextView whose whole text equals the given one and
        // which isShown, meaning it and its ancestors are visible. Returns null when there is
        // none.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    static void clickText(View root, String text) {
        View view = find(root, text);
        // Fails with the text in the message when nothing shows it, rather than with a null
        // pointer.
        assertTrue("no view shows " + text, view != null);
        view.performClick();
    }
}
