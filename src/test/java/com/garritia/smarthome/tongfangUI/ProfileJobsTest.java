/*
 * Runs the profile features end to end. Each test creates a user with newUser, logs in, then
 * drives the user info, nickname, password, QR card and portrait screens through Robolectric
 * activity controllers. Replies from other apps, such as the album, crop and camera, are supplied
 * by answer, which takes the activity's next started intent and returns a RESULT_OK result for it.
 * Server-side effects are confirmed by posting to server endpoints, and asynchronous work is
 * awaited with waitFor. Images are checked by pixel colour or by decoding their QR code with
 * ZXing.
 */
package com.garritia.smarthome.tongfangUI;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.AccountTestCase;
import com.garritia.smarthome.bean.CodeInfo;
import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.comm.MessageManager;
import com.garritia.smarthome.comm.WebSocketState;
import com.garritia.smarthome.dal.user.FamilyInfo;
import com.garritia.smarthome.tongfangUI.activity.AccountActivity;
import com.garritia.smarthome.tongfangUI.activity.AlterNameActivity;
import com.garritia.smarthome.tongfangUI.activity.MainSocketActivity;
import com.garritia.smarthome.tongfangUI.activity.PasswordActivity;
import com.garritia.smarthome.tongfangUI.activity.UserCodeActivity;
import com.garritia.smarthome.tongfangUI.activity.UserInfoActivity;
import com.garritia.smarthome.util.FileHelper;
import com.garritia.smarthome.util.FilePath;
import com.garritia.smarthome.util.LoginSession;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileJobsTest extends AccountTestCase {

    /** An image of one colour saved as a file, as the album or the camera leaves it. */
    private static Uri image(File file, int color) throws Exception {
        // Makes a 400x300 single-colour bitmap and writes it as PNG after creating any missing
        // parent folders. The returned value is a file Uri pointing at that file.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Hands the activity's request for a result the answer of the other app. */
    private static void answer(Activity activity, Intent result) {
        // getNextStartedActivity consumes the intent, so successive calls answer successive
        // requests in the order they were started.
        Intent request = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
    }

    /** Waits until the account server holds the user's portrait. */
    private static void waitForUpload() throws Exception {
        // The session id is URL-decoded before being sent as the cookie. The facestamp field stays
        // empty until the server holds a portrait, so the post is repeated until it is filled.
        String cookie = URLDecoder.decode(LoginSession.getSessionId(), "utf-8");
        String userId = UserManage.getShare().getUser().getUserId();
        waitFor("upload", () -> !post("/mobile/usr", "cookie", cookie, "uId", userId).get("facestamp").getAsString().isEmpty());
    }

    /**
     * The main screen as it comes back after the app's first start (the version check is issue 7),
     * not made visible: its device tab needs SmartDeviceManage (issue 8).
     */
    private static MainSocketActivity main() {
        // Sets the first-start flag before building, then creates, starts and resumes the activity
        // without making it visible.
        HomeApp.isFirstAPP = true;
        return Robolectric.buildActivity(MainSocketActivity.class).create().start().resume().get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Reads a QR code as a scanner would. */
    private static String decode(Bitmap bitmap) throws Exception {
        // Copies the ARGB pixels into an int array for RGBLuminanceSource and binarizes them with
        // HybridBinarizer. QRCodeReader throws when no code is found, which fails the test.
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    @Test
    public void seeTheProfile() throws Exception {
        String phone = newUser("abc123");
        logIn(phone, "abc123", false);
        // The nickname is set on the server already percent-encoded. The info screen must then
        // show it decoded.
        post("/mobile/cn", "cookie", URLDecoder.decode(LoginSession.getSessionId(), "utf-8"), "nick", "%E5%B0%8F%E6%98%8E");
        // Refreshes the shared user from the server. The activity is built only once the phone has
        // arrived, so it reads filled fields.
        UserManage.getShare().getUser().getUserInfo();
        waitFor("user info", () -> phone.equals(UserManage.getShare().getUser().getUserPhone()));
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("小明", text(info.findViewById(R.id.tv_user_nick)));
        // The phone is shown masked, keeping its first three characters and everything from index
        // 7 on. For example, 13812345678 becomes 138****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(info.findViewById(R.id.tv_phone)));
    }

    @Test
    public void changeTheNickname() throws Exception {
        String phone = newUser("abc123");
        logIn(phone, "abc123", true);
        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class).setup();
        click(info.get(), R.id.ll_user_nick);
        ActivityController<AlterNameActivity> alter = next(info, AlterNameActivity.class);
        // An empty nickname is refused with one hint and the seven-character one with the length
        // hint. The two-character name is accepted and finishes the activity.
        click(alter.get(), R.id.navRightBtn);
        assertEquals("昵称不能为空", text(alter.get().findViewById(R.id.tv_error_hint)));
        type(alter.get(), R.id.et_nick, "一二三四五六七");
        click(alter.get(), R.id.navRightBtn);
        assertTrue(text(alter.get().findViewById(R.id.tv_error_hint)).startsWith("昵称长度为1-20个字符"));
        type(alter.get(), R.id.et_nick, "小明");
        click(alter.get(), R.id.navRightBtn);
        waitFor("renamed", () -> alter.get().isFinishing());
        // The info activity is restarted and resumed so it shows the new nickname. The local
        // nickname is then cleared and refetched to prove the server kept it.
        info.restart().resume();
        assertEquals("小明", text(info.get().findViewById(R.id.tv_user_nick)));
        UserManage.getShare().getUser().setUserNick("");
        UserManage.getShare().getUser().getUserInfo();
        waitFor("nick from the server", () -> "小明".equals(UserManage.getShare().getUser().getUserNick()));
    }

    @Test
    public void uploadAPortraitAndSeeItOnTheMainScreen() throws Exception {
        String phone = newUser("abc123");
        logIn(phone, "abc123", true);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(info, R.id.iv_userpic);
        // The second option picks from the album. The first answer hands back the picked file, and
        // the next request, the crop, must carry that same Uri. peek leaves it in place for the
        // following answer to consume.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_two_item).performClick();
        Uri picked = image(new File(Environment.getExternalStorageDirectory(), "DCIM/me.png"), Color.rgb(200, 30, 30));
        answer(info, new Intent().setData(picked));
        Intent crop = shadowOf(info).peekNextStartedActivity();
        assertEquals(picked, crop.getData());
        // The crop result comes back as a 230x230 bitmap in the "data" extra.
        answer(info, new Intent().putExtra("data", Bitmap.createScaledBitmap(
                BitmapFactory.decodeFile(picked.getPath()), 230, 230, true)));
        waitForUpload();
        // Deleting the local portrait makes the main screen download it again. The centre pixel
        // must then be within 8 of the uploaded red and green values.
        FileHelper.find(phone, FilePath.PATH_PORTRAIT).delete();
        MainSocketActivity main = main();
        waitFor("download", () -> FileHelper.find(phone, FilePath.PATH_PORTRAIT) != null);
        Bitmap portrait = FileHelper.readBitmap(phone, FilePath.PATH_PORTRAIT);
        assertEquals(230, portrait.getWidth());
        int pixel = portrait.getPixel(115, 115);
        assertTrue(Math.abs(Color.red(pixel) - 200) < 8 && Math.abs(Color.green(pixel) - 30) < 8);
        main.findViewById(R.id.navLeftBtn).performClick();
        // Opening the side menu must list six entries.
        assertEquals(6, ((ListView) main.findViewById(R.id.menuList)).getAdapter().getCount());
    }

    @Test
    public void changeThePasswordAndLogInWithTheNewOne() throws Exception {
        String phone = newUser("abc123");
        logIn(phone, "abc123", true);
        // The old session id is kept to prove that changing the password leads to a fresh login.
        String oldCookie = LoginSession.getSessionId();
        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class).setup();
        click(info.get(), R.id.rl_alter_password);
        ActivityController<AccountActivity> account = next(info, AccountActivity.class);
        // The old password is checked first, then the new one is entered twice before commit.
        type(account.get(), R.id.edit_account, "abc123");
        click(account.get(), R.id.button_commit);
        ActivityController<PasswordActivity> password = next(account, PasswordActivity.class);
        type(password.get(), R.id.password_edit_1, "new123456");
        type(password.get(), R.id.password_edit_2, "new123456");
        click(password.get(), R.id.password_button_commit);
        mainScreen(password);
        assertNotEquals(oldCookie, LoginSession.getSessionId());
        // Waits for the push channel to open, then sleeps 500 ms and idles so delayed work runs
        // before checking loggedIn.
        waitFor("push channel", () -> MessageManager.getInstance().getTcpClient() == WebSocketState.WS_STATE_OPEN);
        Thread.sleep(500);
        idle();
        assertTrue(loggedIn());
    }

    @Test
    public void showAndSaveTheQrCard() throws Exception {
        String phone = newUser("abc123");
        logIn(phone, "abc123", true);
        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class).setup();
        click(info.get(), R.id.rl_user_code);
        UserCodeActivity code = next(info, UserCodeActivity.class).get();
        Bitmap card = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        // The card must decode to exactly the toString of a CodeInfo built from the user id, the
        // phone and an empty string.
        assertEquals(new CodeInfo(UserManage.getShare().getUser().getUserId(), phone, "").toString(), decode(card));
        // The saved card is deleted first, so reading it afterwards proves that the save wrote it.
        // The last broadcast must carry the saved file's Uri.
        FileHelper.find(phone, FilePath.PTAH_CODE).delete();
        click(code, R.id.navRightBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_one_item).performClick();
        assertEquals("二维码保存成功", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_one_content)));
        assertEquals(card.getWidth(), FileHelper.readBitmap(phone, FilePath.PTAH_CODE).getWidth());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Uri.fromFile(FileHelper.find(phone, FilePath.PTAH_CODE)), broadcasts.get(broadcasts.size() - 1).getData());
    }

    @Test
    public void shareTheQrCard() throws Exception {
        String phone = newUser("abc123");
        logIn(phone, "abc123", true);
        UserCodeActivity code = Robolectric.buildActivity(UserCodeActivity.class).setup().get();
        click(code, R.id.navRightBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_two_item).performClick();
        // The started activity wraps the ACTION_SEND intent in EXTRA_INTENT. The file behind its
        // EXTRA_STREAM must decode to a code that contains the phone.
        Intent send = shadowOf(code).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri card = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(decode(BitmapFactory.decodeFile(card.getPath())).contains(phone));
    }

    @Test
    public void takeAPhotoForThePortrait() throws Exception {
        String phone = newUser("abc123");
        logIn(phone, "abc123", true);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(info, R.id.iv_userpic);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_one_item).performClick();
        Intent camera = shadowOf(info).peekNextStartedActivity();
        // EXTRA_OUTPUT names where the photo is expected. The test writes a green image there and
        // answers with null data, and the next request must then be for that same Uri.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        image(new File(photo.getPath()), Color.GREEN);
        answer(info, null);
        assertEquals(photo, shadowOf(info).getNextStartedActivity().getData());
    }

    @Test
    public void theMainScreenTakesOnlyItsOwnPortrait() throws Exception {
        String phone = newUser("abc123");
        logIn(phone, "abc123", true);
        // A blank 230x230 portrait is saved and uploaded, and the main screen must then record a
        // local face stamp. Downloading for a family member with the same user id and an empty
        // stamp must still fill that member's bitmap.
        Bitmap mine = Bitmap.createBitmap(230, 230, Bitmap.Config.ARGB_8888);
        FileHelper.saveBitmap(mine, phone, FilePath.PATH_PORTRAIT);
        UserManage.getShare().getUser().uploadPortrait();
        waitForUpload();
        main();
        waitFor("own portrait", () -> !UserManage.getShare().getUser().getFaceStampLocal().isEmpty());
        FamilyInfo member = new FamilyInfo();
        member.setuId(UserManage.getShare().getUser().getUserId());
        UserManage.getShare().getUser().downloadPortrait(member, "");
        waitFor("member's portrait", () -> member.bitmap != null);
        // The short sleep and idle let pending callbacks run. The test has no final assertion and
        // passes if none of them throws.
        Thread.sleep(100);
        idle();
    }

    @Test
    public void aWrongOldPasswordIsRefused() throws Exception {
        String phone = newUser("abc123");
        logIn(phone, "abc123", true);
        // Started directly with the source extra. A wrong old password must bring the server's
        // message dialog and start no further activity.
        ActivityController<AccountActivity> account = Robolectric.buildActivity(AccountActivity.class,
                new Intent().putExtra("source", "修改密码")).setup();
        type(account.get(), R.id.edit_account, "abc1234");
        click(account.get(), R.id.button_commit);
        waitFor("server's message", () -> ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_tip_one).isShown());
        assertEquals("原密码错误", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_one_content)));
        assertNull(shadowOf(account.get()).getNextStartedActivity());
    }
}
