/*
 * Drives login, registration, password reset and token refresh end to end on Robolectric, against
 * the test server the base case provides, and checks toasts, dialogs, stored preferences and which
 * activity each step starts. The tests share a few helpers. open starts the login screen with the
 * phone-state permission already granted. logIn fills the form and waits until the screen either
 * finishes or shows an error dialog. errorDialog records that dialog in the static shown so later
 * waits skip it. click idles the main looper after each tap, and toast clears the toasts it has
 * matched, so each check only sees what came after the previous one.
 */
package bupt.ustudy.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.concurrent.ThreadPoolExecutor;

import org.aisen.android.network.task.WorkTask;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bupt.ustudy.AppTestCase;
import bupt.ustudy.MainActivity;
import bupt.ustudy.R;
import bupt.ustudy.common.Constant;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.login.register.ChooseOrgActivity;
import bupt.ustudy.ui.login.register.RegisterActivity;
import bupt.ustudy.ui.login.register.UserAgreementFragment;
import bupt.ustudy.ui.login.welcome.AdActivity;
import bupt.ustudy.utils.PrHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** The account jobs through the login, register and forgotten-password screens. */
public class LoginTest extends AppTestCase {

    /**
     * Content text of the error dialog that a wrong password ends in, as the first attempt in
     * logInFromThePersonTab shows.
     */
    private static final String REFUSED = "账号或密码不正确";

    @Test
    public void logInFromThePersonTab() {
        // With no one logged in, tapping title_layout in the person tab's fragment starts
        // LoginActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(R.id.navigation_section)).setCurrentTabByTag("tag_person");
        click(fragment(main, "tag_person").getView(), R.id.title_layout);
        LoginActivity login = follow(LoginActivity.class);
        // without the phone-state permission a tap only asks for it, and a grant stores the device id
        click(login.getWindow().getDecorView(), R.id.login_btn);
        // The tap leaves a pending permission request. Replaying it through
        // onRequestPermissionsResult with a grant stands in for the user's answer, since
        // Robolectric shows no system dialog.
        PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // The grant must store a non-empty device id and also leave the login screen open for the
        // attempts that follow.
        assertFalse(PrHelper.getPrDeviceId().isEmpty() || login.isFinishing());
        // A wrong password returns the refusal text. The right one finishes the screen (null) and
        // stores the name, the demo account's org path and both tokens.
        assertEquals(REFUSED, logIn(login, DEMO_PHONE, "abc124"));
        assertEquals(null, logIn(login, DEMO_PHONE, DEMO_PASSWORD));
        assertEquals(DEMO_PHONE, PrHelper.getPrUserName());
        assertEquals("/demo-tech", PrHelper.getOrgpath());
        assertFalse(PrHelper.getToken().isEmpty() || PrHelper.getPrRefreshToken().isEmpty());

        // next time the name is prefilled; opened to start the main screen, it does
        Activity again = open(true);
        // open(true) sets PARAM_START_MAIN, and the stored user name is already in the field
        // before anything is typed.
        assertEquals(DEMO_PHONE, text(again.findViewById(R.id.login_username)));
        assertEquals(null, logIn(again, DEMO_PHONE, DEMO_PASSWORD));
        follow(MainActivity.class);
    }

    @Test
    public void registerWithCodeAndOrgThenLogIn() {
        Activity login = open(false);
        // The register entry is an options-menu item on the login screen.
        shadowOf(login).clickMenuItem(R.id.menu_register);
        RegisterActivity reg = follow(RegisterActivity.class);
        View v = fragment(reg).getView();
        click(v, R.id.tv_user_agreement);
        // The agreement link opens a container activity that holds UserAgreementFragment.
        assertTrue(fragment(follow(FragmentContainerActivity.class)) instanceof UserAgreementFragment);

        // Phone checks run in this order: an empty number, a ten-digit number, next with no code,
        // then the already registered demo number. Each gives its own toast before any code is
        // sent.
        click(v, R.id.fetchCode);
        toast("请输入正确手机号");
        type(v, R.id.phoneNum, "1390013900");
        click(v, R.id.fetchCode);
        toast("请输入正确手机号");
        click(v, R.id.btn_next);
        toast("手机号或验证码不能为空");
        type(v, R.id.phoneNum, DEMO_PHONE);
        click(v, R.id.fetchCode);
        toast("该手机号已注册");

        // A number not yet registered. The server records the code it sent under the reg purpose,
        // and the test reads it back from there.
        String phone = "13900139000";
        type(v, R.id.phoneNum, phone);
        click(v, R.id.fetchCode);
        waitUntil("code sent", () -> server.sentCode("reg", phone) != null);
        String code = server.sentCode("reg", phone);
        type(v, R.id.passWord, code);
        // once the app holds the code, only the agreement stops the next step
        waitUntil("the app has the code", () -> {
            click(v, R.id.btn_next);
            return "请确认是否勾选用户使用协议".equals(ShadowToast.getTextOfLatestToast());
        });
        // Any six digits that differ from the sent code: 111111 when the code happens to be
        // 000000, else 000000. This guarantees the mismatch toast.
        type(v, R.id.passWord, code.equals("000000") ? "111111" : "000000");
        click(v, R.id.btn_next);
        toast("验证码不一致");
        type(v, R.id.passWord, code);
        ((RadioButton) v.findViewById(R.id.radioBtn)).setChecked(true);
        click(v, R.id.btn_next);

        // After the code step, the activity swaps in the password fragment under
        // TAG_PASSWD_FRAGMENT.
        View p = fragment(reg, RegisterActivity.TAG_PASSWD_FRAGMENT).getView();
        // Password rules are checked in this order: empty, two different entries, five characters,
        // then a valid six-character pair that moves on.
        click(p, R.id.btn_finish);
        toast("密码不能为空");
        setPasswords(p, "abc123", "abc124");
        toast("两次密码不一致");
        setPasswords(p, "abc12", "abc12");
        toast("密码格式错误，支持6-20位数字字母组合");
        setPasswords(p, "new123", "new123");

        // Checking before an organisation is chosen gives the org error toast.
        View c = fragment(reg, RegisterActivity.TAG_USER_CHECK_FRAGMENT).getView();
        click(c, R.id.btn_check);
        toast("机构码获取错误");
        click(c, R.id.tv_inOrganiza);
        // The intent reg started for a result is kept so that ChooseOrgActivity's result can be
        // handed back to reg by hand, because Robolectric does not deliver it between activities.
        Intent request = shadowOf(reg).peekNextStartedActivityForResult().intent;
        ChooseOrgActivity choose = follow(ChooseOrgActivity.class);
        RecyclerView list = choose.findViewById(R.id.recycleview);
        // The server offers four organisations, and the search narrows them to two. Binding a
        // fresh view holder at position 1 and clicking it picks the second match.
        waitUntil("all orgs", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        type(choose.getWindow().getDecorView(), R.id.et_search_title, "理工");
        waitUntil("orgs found", () -> list.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 1);
        row.itemView.performClick();
        assertTrue(choose.isFinishing());
        shadowOf(reg).receiveResult(request, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("示例理工职业学院", text(c.findViewById(R.id.tv_inOrganiza)));

        // With an org set, the check registers the account, finishes reg and sets the
        // first-register flag. The new account then logs in on the login screen, which is still
        // open, and gets the chosen org's path.
        click(c, R.id.btn_check);
        toast("注册成功，即将跳转到登录界面");
        waitUntil("back to login", reg::isFinishing);
        assertTrue(PrHelper.getBoolean(Constant.isFirstRegister, false));
        assertEquals(null, logIn(login, phone, "new123"));
        assertEquals("/demo-vc", PrHelper.getOrgpath());
    }

    @Test
    public void resetForgottenPassword() {
        Activity login = open(false);
        // The forgotten-password link opens a container activity whose fragment has the same phone
        // and code fields as registration.
        click(login.getWindow().getDecorView(), R.id.login_forget_password);
        View v = fragment(follow(FragmentContainerActivity.class)).getView();
        type(v, R.id.phoneNum, DEMO_PHONE);
        click(v, R.id.fetchCode);
        toast("验证码已发送");
        // Read after the sent toast, when the server has already recorded the code under the
        // forget purpose.
        String code = server.sentCode("forget", DEMO_PHONE);

        // the server checks the code
        type(v, R.id.passWord, code.equals("000000") ? "111111" : "000000");
        // A wrong code still reaches the new-password page. The refusal only shows as a toast once
        // the passwords are submitted, and that page is finished by hand so the code page v can be
        // used again.
        click(v, R.id.btn_next);
        FragmentActivity wrong = follow(FragmentContainerActivity.class);
        setPasswords(fragment(wrong).getView(), "new456", "new456");
        toast("验证码错误");
        wrong.finish();

        type(v, R.id.passWord, code);
        click(v, R.id.btn_next);
        // With the right code the reset succeeds and opens a new login screen, where the old demo
        // password is refused and the new one works.
        setPasswords(fragment(follow(FragmentContainerActivity.class)).getView(), "new456", "new456");
        toast("密码重置成功，请您牢记");
        Activity again = follow(LoginActivity.class);
        assertEquals(REFUSED, logIn(again, DEMO_PHONE, DEMO_PASSWORD));
        assertEquals(null, logIn(again, DEMO_PHONE, "new456"));
        follow(MainActivity.class);
    }

    @Test
    public void startRefreshesTheTokensOrShowsTheRefusal() throws Exception {
        // Once the base case's logIn has stored tokens, starting the splash AdActivity swaps both
        // for new ones, after which the account info has status 200.
        logIn();
        String access = PrHelper.getToken();
        String refresh = PrHelper.getPrRefreshToken();
        Robolectric.buildActivity(AdActivity.class).setup();
        waitUntil("new tokens", () -> !PrHelper.getPrRefreshToken().equals(refresh));
        assertNotEquals(access, PrHelper.getToken());
        assertEquals(200, UStudySdk.getInstance().getAccountInfo().getStatus());

        // the old refresh token is used up
        PrHelper.setPrRefreshToken(refresh);
        Robolectric.buildActivity(AdActivity.class).setup();
        // Putting the already used refresh token back makes the next splash start end in this
        // error dialog.
        assertEquals("登录信息已失效，请重新登录", errorDialog());

        // a refusal that comes after the splash has closed shows no dialog on the closed screen
        Activity late = Robolectric.buildActivity(AdActivity.class).create().get();
        // WorkTask runs requests on a static executor, read here by reflection. The loop waits
        // until the splash has finished and no task is still running, so a late answer has had its
        // chance to arrive.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) field(WorkTask.class, null, "EXECUTOR");
        while (!late.isFinishing() || tasks.getActiveCount() > 0) {
            Thread.sleep(10);
        }
        // Queued main-thread work runs. The latest dialog must still be the one errorDialog
        // recorded, which shows that no new dialog appeared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void expiredSessionOpensLogin() {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The server invalidates the access tokens issued so far. Switching to the person tab then
        // ends in the expiry toast and a new login screen, and the stored refresh token is cleared
        // to an empty string.
        server.expireAccessTokens();
        ((TabHost) main.findViewById(R.id.navigation_section)).setCurrentTabByTag("tag_person");
        toast("登录已过期，请重新登录");
        follow(LoginActivity.class);
        assertEquals("", PrHelper.getPrRefreshToken());
    }

    private static Activity open(boolean startMain) {
        // Granting the permission before start lets a tap of login_btn log in directly, instead of
        // only asking for the permission as in the first test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(LoginActivity.PARAM_START_MAIN, startMain);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Logs in on the screen; null when it finishes, else the error dialog's text. */
    private static String logIn(Activity login, String name, String password) {
        View v = login.getWindow().getDecorView();
        type(v, R.id.login_username, name);
        type(v, R.id.login_password, password);
        v.findViewById(R.id.login_btn).performClick();
        // every attempt, a retry after a refusal too, shows the progress dialog
        assertEquals(SweetAlertDialog.PROGRESS_TYPE, ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType());
        // Idling runs queued main-thread work. The wait then accepts either a finished screen or
        // an error dialog other than the one in shown, so a second refusal is not matched by the
        // first dialog.
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil("login answer", () -> login.isFinishing() || isError(ShadowDialog.getLatestDialog()));
        return login.isFinishing() ? null : errorDialog();
    }

    /**
     * An error is a SweetAlertDialog of ERROR_TYPE that is not the one errorDialog last returned.
     * A read dialog stays the latest one, so without the shown check a wait would match it again
     * at once.
     */
    private static boolean isError(Object dialog) {
        return dialog instanceof SweetAlertDialog && dialog != shown
                && ((SweetAlertDialog) dialog).getAlerType() == SweetAlertDialog.ERROR_TYPE;
    }

    /**
     * The error dialog errorDialog last read. It is static, so it carries over between the helper
     * calls of a test and serves the late-refusal check in the token test.
     */
    private static Object shown;

    /** The text of the next error dialog. */
    private static String errorDialog() {
        waitUntil("error dialog", () -> isError(ShadowDialog.getLatestDialog()));
        shown = ShadowDialog.getLatestDialog();
        return ((SweetAlertDialog) shown).getContentText();
    }

    private static Fragment fragment(FragmentActivity activity) {
        // The fragment a FragmentContainerActivity shows under its fixed tag.
        return fragment(activity, FragmentContainerActivity.FRAGMENT_TAG);
    }

    private static Fragment fragment(FragmentActivity activity, String tag) {
        // The fragment transaction may still be pending, so this waits for the tag instead of
        // reading once.
        waitUntil(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Fills both password fields and submits. The registration and reset pages use the same view
     * ids.
     */
    private static void setPasswords(View v, String password, String again) {
        type(v, R.id.passWord, password);
        type(v, R.id.passWordCheck, again);
        click(v, R.id.btn_finish);
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** A tap; then the main looper runs, so the next tap is not taken for a double tap. */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the toast, then forgets the toasts shown. */
    private static void toast(String text) {
        waitUntil(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Resetting means a toast with the same text that appears later is matched afresh, not by
        // this one.
        ShadowToast.reset();
    }
}
