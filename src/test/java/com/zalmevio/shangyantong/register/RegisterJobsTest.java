/*
 * Drives the app's registration flow and the shared picker screens under Robolectric, starting
 * from the launcher screen. Each test checks two things: what the screens show and what the
 * BackendServer records in its JSON state. Screens start each other only through intents that
 * Robolectric records, so every hop reads the recorded intent and builds the next activity from it
 * by hand, delivering picker results with receiveResult. Network effects are awaited with waitFor
 * instead of being asserted at once. setUp gives each test a fresh signed-out backend, and
 * tearDown stops it and clears the channel that openRegister sets.
 */
package com.zalmevio.shangyantong.register;

import static com.zalmevio.shangyantong.JobsTestSupport.startSignedOut;
import static com.zalmevio.shangyantong.JobsTestSupport.stopAfterRequests;
import static com.zalmevio.shangyantong.JobsTestSupport.useChannel;
import static com.zalmevio.shangyantong.JobsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalmevio.shangyantong.activity.FellowListActivity;
import com.zalmevio.shangyantong.activity.HomeLoginActivity;
import com.zalmevio.shangyantong.activity.LoginActivity;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.common.activity.CostCenterListActivity;
import com.zalmevio.shangyantong.common.activity.SimpleListActivity;
import com.zalmevio.shangyantong.common.activity.SimpleSearchActivity;
import com.zalmevio.shangyantong.common.model.SimpleModel;
import com.zalmevio.shangyantong.datamodel.SearchCityModel;
import com.zalmevio.shangyantong.register.activity.BusinessUnitActivity;
import com.zalmevio.shangyantong.register.activity.CompanyActivity;
import com.zalmevio.shangyantong.register.activity.RegisterSuccessActivity;
import com.zalmevio.shangyantong.register.activity.RegisterTwoActivity;
import com.zalmevio.shangyantong.register.activity.RegisterVerifyActivity;
import com.zalmevio.shangyantong.register.activity.UCBRegisterTwoActivity;
import com.zalmevio.shangyantong.widget.HorizontalItemView;
import com.zalmevio.stub.backend.BackendServer;
import com.zalmevio.sytlilly.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Registration, SMS codes and the shared pickers, from the login choice screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

    /**
     * Serves as the number typed into the form and as the key the backend uses, both under
     * sms_codes and as an account's username, so code() and account(PHONE) find this test's data.
     */
    private static final String PHONE = "13912345678";
    /**
     * Replaced in every setUp, so state such as stored codes and accounts never carries over
     * between tests.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Every test here starts with nobody logged in; only the colleague picker test logs in
        // itself.
        backend = startSignedOut();
    }

    @After
    public void tearDown() throws Exception {
        // Stops the backend first, then resets the channel to null, so the next test's
        // openRegister or default screens don't inherit a channel picked here.
        stopAfterRequests(backend);
        useChannel(null);
    }

    @Test
    public void smsCodeRefusesABadPhoneCountsDownAndChecksTheCode() throws Exception {
        // This channel's step one asks for the SMS code itself and then moves on to a separate
        // step-two screen.
        RegisterVerifyActivity verify = openRegister("sytlilly");
        EditText phone = verify.findViewById(R.id.verification_code_phone_edit_text);
        TextView getCode = verify.findViewById(R.id.verification_code_get_code_text);
        // Five digits is not a valid phone number, so the screen refuses locally with a toast.
        phone.setText("12345");
        getCode.performClick();
        assertEquals("手机号码错误，请重新输入", toast());
        // Running the main looper's queue first means any request the click had posted would have
        // reached the backend before checking that none did.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(backend.lastCall("/passport/getCode"));

        phone.setText(PHONE);
        getCode.performClick();
        // While counting down, the button text ends with the seconds unit and the button is
        // disabled, so a second request can't be sent.
        waitFor(() -> getCode.getText().toString().endsWith("秒"));
        assertFalse(getCode.isEnabled());
        // Records the kind this channel's step one sends; the UCB test below expects a different
        // kind for its channel.
        assertEquals("3", backend.lastCall("/passport/getCode").param("kind"));

        // Picks a code sure to differ from the stored one: if the backend stored 999999 the form
        // gets 111111, otherwise it gets 999999.
        fillStepOne(verify, "999999".equals(code()) ? "111111" : "999999", "abc12345");
        submit(verify);
        waitFor(() -> "验证码错误".equals(toast()));
        // A rejected code must start nothing; getNextStartedActivity returns null when no intent
        // was recorded.
        assertNull(shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void stepOneChecksThePasswordThenOpensStepTwo() throws Exception {
        RegisterVerifyActivity verify = openRegister("sytlilly");
        sendCode(verify);
        // Eight letters with no digit breaks the password rule; the check is local, so the toast
        // is asserted without waiting.
        fillStepOne(verify, code(), "abcdefgh");
        submit(verify);
        assertEquals("密码必须由至少8位字符组成，需包含字母和数字", toast());

        fillStepOne(verify, code(), "abc12345");
        submit(verify);
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still returns it.
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        Intent two = shadowOf(verify).getNextStartedActivity();
        assertEquals(RegisterTwoActivity.class.getName(), two.getComponent().getClassName());
        // Step two receives the phone, password and code as extras, which is why step-two tests
        // build their screen from this very intent.
        assertEquals(PHONE, two.getStringExtra("phone"));
        assertEquals("abc12345", two.getStringExtra("pwd"));
        assertEquals(code(), two.getStringExtra("code"));
    }

    @Test
    public void stepTwoPicksTheCompanyAndCityRegistersAndTheAccountSignsInOnceActivatedByMail() throws Exception {
        // Built from the intent step one really sent, so phone, password and code come along as
        // they would in the app.
        RegisterTwoActivity two = Robolectric.buildActivity(RegisterTwoActivity.class, stepTwoIntent("sytlilly")).setup().get();
        // The company field opens the unit picker with type 2; picking the first unit and its
        // second company row sets the field to that company's name.
        pickThroughTheFirstUnit(two, R.id.register_two_company_layout, 2, 1);
        assertEquals("乳腺癌产品组", ((TextView) two.findViewById(R.id.register_two_company_text)).getText().toString());

        two.findViewById(R.id.register_two_city_item_view).performClick();
        // The city picker is not run; its result is delivered by hand with a city whose name later
        // shows up in the stored form.
        Intent toCity = shadowOf(two).getNextStartedActivity();
        shadowOf(two).receiveResult(toCity, Activity.RESULT_OK,
                new Intent().putExtra("selected_city", new SearchCityModel(321, "上海", "S")));
        item(two, R.id.register_two_email_item_view).setValueText("new@corp.example");
        item(two, R.id.register_two_name_item_view).setValueText("赵敏");
        item(two, R.id.register_two_superior_name_item_view).setValueText("李娜");
        item(two, R.id.register_two_superior_email_item_view).setValueText("lina@corp.example");
        // Both taps change state the submit button reads; idling the looper lets their posted work
        // run before submitting.
        two.findViewById(R.id.rb_register_lady).performClick();
        two.findViewById(R.id.choice_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        two.findViewById(R.id.register_two_submit_btn).performClick();

        waitFor(() -> shadowOf(two).peekNextStartedActivity() != null);
        Intent success = shadowOf(two).getNextStartedActivity();
        assertEquals(RegisterSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The default of 0 differs from the expected 1, so the assert can't pass when the extra is
        // missing.
        assertEquals(1, success.getIntExtra("status", 0));
        JsonObject form = account(PHONE).getAsJsonObject("registration");
        // The ids come from the unit and company picked above, and gender "1" goes with tapping
        // the lady radio button.
        assertEquals("212", form.get("productgroup_id").getAsString());
        assertEquals("21", form.get("businessunit_id").getAsString());
        assertEquals("上海", form.get("city").getAsString());
        assertEquals("1", form.get("gender").getAsString());

        // The same success screen then shows both a login button and a resend-activation-mail
        // button.
        RegisterSuccessActivity result = Robolectric.buildActivity(RegisterSuccessActivity.class, success).setup().get();
        assertEquals("登录", ((TextView) result.findViewById(R.id.btn_register_log)).getText().toString());
        assertEquals("重发激活邮件", ((TextView) result.findViewById(R.id.btn_register_email)).getText().toString());

        // Not activated yet: signing in from the start leads to the activation screen.
        HomeLoginActivity start = Robolectric.buildActivity(HomeLoginActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        start.findViewById(R.id.home_log_but_log).performClick();
        // Keeping the controller lets the test pause this screen later, once the next screen has
        // been opened.
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        LoginActivity login = loginScreen.get();
        ((EditText) login.findViewById(R.id.edit_login_jobnum)).setText(PHONE);
        ((EditText) login.findViewById(R.id.edit_login_password)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toActivation = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterSuccessActivity.class.getName(), toActivation.getComponent().getClassName());
        // The expected 0 differs from the default 1, so a missing extra fails; not being activated
        // also leaves nobody logged in.
        assertEquals(0, toActivation.getIntExtra("status", 1));
        assertFalse(UserAccountManager.getInstance().isLoggedIn());
        // Pauses the login screen, as it would be once the activation screen covers it.
        loginScreen.pause();

        RegisterSuccessActivity activation = Robolectric.buildActivity(RegisterSuccessActivity.class, toActivation).setup().get();
        // These buttons are found by their text, with findByText, rather than by id.
        TextView resend = (TextView) findByText(activation.getWindow().getDecorView(), "重发激活邮件");
        resend.performClick();
        // A successful resend turns the button into a countdown, which is what this waits for.
        waitFor(() -> resend.getText().toString().endsWith("秒后点击重发"));
        // The backend's mail counter reaches 2 after this single resend.
        assertEquals(2, account(PHONE).get("activation_mails").getAsInt());
        findByText(activation.getWindow().getDecorView(), "登录").performClick();
        // Logging in before activation still fails, and the toast says the account is not yet
        // activated.
        waitFor(() -> "账号尚未激活，请登录企业邮箱激活".equals(toast()));

        // The mail's link activates the account, which then signs in.
        try (java.io.InputStream page = new java.net.URL(account(PHONE).get("activation_link").getAsString()).openStream()) {
            // The page content is unused; reading it only makes the request complete.
            page.readAllBytes();
        }
        findByText(activation.getWindow().getDecorView(), "登录").performClick();
        waitFor(() -> shadowOf(activation).peekNextStartedActivity() != null);
        Intent home = shadowOf(activation).getNextStartedActivity();
        assertEquals(HomeLoginActivity.class.getName(), home.getComponent().getClassName());
        // After activation the login goes to the home screen with the main flag set, and the
        // account manager now reports a login.
        assertTrue(home.getBooleanExtra("main", false));
        assertTrue(UserAccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void aDivisionPickedThroughItsCompaniesComesBackAsTheDivision() throws Exception {
        // For this channel the department field opens the unit picker with type 1; the field then
        // shows the unit's name, not the company row's.
        RegisterTwoActivity two = Robolectric.buildActivity(RegisterTwoActivity.class, stepTwoIntent("roche")).setup().get();
        pickThroughTheFirstUnit(two, R.id.register_two_agn_department_item_view, 1, 0);
        assertEquals("华东大区", item(two, R.id.register_two_agn_department_item_view).getValueText());
    }

    @Test
    public void ucbStepTwoAuthenticatesWithTheCompanyEmail() throws Exception {
        Intent toUcb = stepTwoIntent("ucb");
        // For this channel, step one leads to the UCB step-two screen, and its code request
        // carries kind 4.
        assertEquals(UCBRegisterTwoActivity.class.getName(), toUcb.getComponent().getClassName());
        assertEquals("4", backend.lastCall("/passport/getCode").param("kind"));
        UCBRegisterTwoActivity ucb = Robolectric.buildActivity(UCBRegisterTwoActivity.class, toUcb).setup().get();
        ((EditText) ucb.findViewById(R.id.ucb_register_two_email_edit_text)).setText("new@ucb.example");
        ucb.findViewById(R.id.ucb_register_two_confirm_btn).performClick();
        waitFor(() -> shadowOf(ucb).peekNextStartedActivity() != null);
        assertEquals(RegisterSuccessActivity.class.getName(), shadowOf(ucb).getNextStartedActivity().getComponent().getClassName());
        // Confirming with the company email stores it in the account's profile before the success
        // screen opens.
        assertEquals("new@ucb.example", account(PHONE).getAsJsonObject("profile").get("email").getAsString());
    }

    @Test
    public void serverRegistrationInStepOneShowsTheEmployeeCheck() throws Exception {
        // For this channel, step one registers on the server itself and skips step two entirely.
        RegisterVerifyActivity verify = openRegister("gsk");
        sendCode(verify);
        fillStepOne(verify, code(), "abc12345");
        submit(verify);
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        Intent result = shadowOf(verify).getNextStartedActivity();
        assertEquals(RegisterSuccessActivity.class.getName(), result.getComponent().getClassName());
        // Status 2 is what this channel's result screen is started with; the stored password shows
        // the account was created in step one.
        assertEquals(2, result.getIntExtra("status", 0));
        assertEquals("abc12345", account(PHONE).get("password").getAsString());
    }

    @Test
    public void theSimplePickersReturnTheirChoice() throws Exception {
        // SimpleListActivity takes its title and the API path it loads from the intent extras.
        Intent invoices = new Intent().putExtra("title", "发票信息").putExtra("api", "/tool/getInvoiceList");
        SimpleListActivity list = Robolectric.buildActivity(SimpleListActivity.class, invoices).setup().get();
        // pickRow runs first as an argument, tapping row 1; resultOf then reads the result the
        // list set, whose model holds the row's title.
        assertEquals("示例医药（上海）有限公司", ((SimpleModel) resultOf(list, pickRow(list, R.id.simple_list_view, 1))
                .getParcelableExtra("model")).title);

        Intent sectors = new Intent().putExtra("title", "部门").putExtra("api", "/tool/getOrganizationList").putExtra("type", "3");
        SimpleSearchActivity search = Robolectric.buildActivity(SimpleSearchActivity.class, sectors).setup().get();
        ListView rows = search.findViewById(R.id.search_list_view);
        // The unfiltered organisation list holds three rows.
        waitFor(() -> rows.getAdapter().getCount() == 3);
        ((EditText) search.findViewById(R.id.search_edit_text)).setText("财务");
        // A term with no match leaves a single placeholder row whose title is the not-found text,
        // not an empty list.
        waitFor(() -> rows.getAdapter().getCount() == 1 && "搜索不到该部门".equals(((SimpleModel) rows.getAdapter().getItem(0)).title));
        ((EditText) search.findViewById(R.id.search_edit_text)).setText("市场");
        waitFor(() -> rows.getAdapter().getCount() == 1 && "市场部".equals(((SimpleModel) rows.getAdapter().getItem(0)).title));
        // The only hit is returned with its titleId as the model's id.
        assertEquals("32", ((SimpleModel) resultOf(search, pickRow(search, R.id.search_list_view, 0)).getParcelableExtra("model")).titleId);
    }

    @Test
    public void costCenterPickerShowsTheListFiltersItAndReturnsTheChoice() throws Exception {
        CostCenterListActivity picker = Robolectric.buildActivity(CostCenterListActivity.class, new Intent()).setup().get();
        ListView rows = picker.findViewById(R.id.lv_scot_center);
        // Three cost centres are loaded once when the screen opens.
        waitFor(() -> rows.getAdapter().getCount() == 3);
        ((EditText) picker.findViewById(R.id.et_search_scot_center)).setText("cc-20");
        // The lower-case term matches upper-case ids, and the count is checked without waiting,
        // since filtering happens on the loaded list.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("CC-2002", ((SimpleModel) resultOf(picker, pickRow(picker, R.id.lv_scot_center, 1)).getParcelableExtra("model")).titleId);
        // A single request proves that typing filtered locally instead of asking the backend
        // again.
        assertEquals(1, countCalls("/tool/getCostCenterList"));
    }

    @Test
    public void fellowPickerShowsNoHitAndReturnsTheChosenColleague() throws Exception {
        // The colleague search needs a logged-in user, unlike the other pickers here.
        login();
        FellowListActivity fellows = Robolectric.buildActivity(FellowListActivity.class, new Intent()).setup().get();
        ((EditText) fellows.findViewById(R.id.edit_search_fellow)).setText("无名氏");
        TextView hint = fellows.findViewById(R.id.hint_text);
        // A name with no match shows the not-found hint instead of rows.
        waitFor(() -> hint.getText().toString().contains("未找到相关人员"));
        ((EditText) fellows.findViewById(R.id.edit_search_fellow)).setText("李娜");
        ListView rows = fellows.findViewById(R.id.fellow_list);
        // Rows alone are not enough; the default layout must also be gone before tapping, or the
        // tap could land while the hint is still up.
        waitFor(() -> rows.getAdapter().getCount() >= 1 && fellows.findViewById(R.id.default_layout).getVisibility() == View.GONE);
        Intent chosen = resultOf(fellows, pickRow(fellows, R.id.fellow_list, 0));
        // The chosen colleague comes back as plain string extras uid and name, not as a model.
        assertEquals("10087", chosen.getStringExtra("uid"));
        assertEquals("lina", chosen.getStringExtra("name"));
    }

    // ---- the app's start and the steps the jobs share ----

    private RegisterVerifyActivity openRegister(String channel) throws Exception {
        // The channel must be set before the launcher screen is built, because that screen's
        // register button leads to the channel's own flow.
        useChannel(channel);
        HomeLoginActivity home = Robolectric.buildActivity(HomeLoginActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The register button on the launcher screen must open RegisterVerifyActivity for every
        // channel used here.
        home.findViewById(R.id.home_log_but_zc).performClick();
        Intent toRegister = shadowOf(home).getNextStartedActivity();
        assertEquals(RegisterVerifyActivity.class.getName(), toRegister.getComponent().getClassName());
        RegisterVerifyActivity verify = Robolectric.buildActivity(RegisterVerifyActivity.class, toRegister).setup().get();
        // Runs the work the new screen posted during setup before the test starts typing.
        shadowOf(Looper.getMainLooper()).idle();
        return verify;
    }

    /**
     * Returns whatever step one started: RegisterTwoActivity for one channel,
     * UCBRegisterTwoActivity for another.
     */
    private Intent stepTwoIntent(String channel) throws Exception {
        RegisterVerifyActivity verify = openRegister(channel);
        sendCode(verify);
        fillStepOne(verify, code(), "abc12345");
        submit(verify);
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        return shadowOf(verify).getNextStartedActivity();
    }

    private void sendCode(Activity verify) {
        ((EditText) verify.findViewById(R.id.verification_code_phone_edit_text)).setText(PHONE);
        verify.findViewById(R.id.verification_code_get_code_text).performClick();
        // Waits until the backend has stored a code for PHONE, so code() returns the real code
        // afterwards.
        waitFor(() -> backend.state().has("sms_codes") && backend.state().getAsJsonObject("sms_codes").has(PHONE));
    }

    private String code() {
        JsonObject codes = backend.state().getAsJsonObject("sms_codes");
        // Without a stored code this returns an empty string instead of throwing.
        return codes != null && codes.has(PHONE) ? codes.get(PHONE).getAsString() : "";
    }

    /**
     * The same password goes into both fields, so only the password rule and the code decide the
     * outcome.
     */
    private static void fillStepOne(Activity verify, String code, String password) {
        ((EditText) verify.findViewById(R.id.verification_code_code_edit_text)).setText(code);
        ((EditText) verify.findViewById(R.id.et_register_password)).setText(password);
        ((EditText) verify.findViewById(R.id.et_register_repassword)).setText(password);
    }

    /** The form's own submit button. */
    private static void submit(Activity verify) {
        // Uses the first view in the window whose text is exactly the submit label; a missing
        // button gives null and the click throws.
        findByText(verify.getWindow().getDecorView(), "提交").performClick();
    }

    private void login() {
        // Logs in through the account manager directly, skipping the login screens, then waits
        // until the login has completed.
        UserAccountManager.getInstance().login("zhangwei", "pass1234");
        waitFor(() -> UserAccountManager.getInstance().isLoggedIn());
    }

    private JsonObject account(String username) {
        // Scans the backend's accounts in order and fails with the name when none matches, so a
        // missing account reads as a test failure.
        for (com.google.gson.JsonElement account : backend.state().getAsJsonArray("accounts")) {
            if (account.getAsJsonObject().get("username").getAsString().equals(username)) {
                return account.getAsJsonObject();
            }
        }
        throw new AssertionError("no account " + username);
    }

    private int countCalls(String path) {
        int count = 0;
        for (BackendServer.Call call : backend.received()) {
            // Counts every recorded request with exactly this path, including repeats.
            count += call.path.equals(path) ? 1 : 0;
        }
        return count;
    }

    private static HorizontalItemView item(Activity activity, int id) {
        // The step-two fields are HorizontalItemView widgets, so their value is set and read
        // through that type.
        return (HorizontalItemView) activity.findViewById(id);
    }

    /** Taps the step-two field, which opens the unit picker of the given type; picks its first unit, then that unit's company row. */
    private static void pickThroughTheFirstUnit(RegisterTwoActivity two, int field, int type, int companyRow) {
        // The chain runs field, unit picker, company picker; results are then passed back by hand,
        // first company to unit, then unit to step two.
        two.findViewById(field).performClick();
        Intent toUnit = shadowOf(two).getNextStartedActivity();
        // Defaulting to 0 means a missing type extra fails the check, whatever type is expected.
        assertEquals(type, toUnit.getIntExtra("type", 0));
        BusinessUnitActivity unit = Robolectric.buildActivity(BusinessUnitActivity.class, toUnit).setup().get();
        Intent toCompany = pickRow(unit, R.id.list_view, 0);
        CompanyActivity company = Robolectric.buildActivity(CompanyActivity.class, toCompany).setup().get();
        // The company screen sets its own result on tap; resultOf reads it after pickRow has
        // tapped the row.
        Intent picked = resultOf(company, pickRow(company, R.id.list_view, companyRow));
        shadowOf(unit).receiveResult(toCompany, Activity.RESULT_OK, picked);
        // Step two receives exactly the intent the unit screen set as its result after it got the
        // company.
        shadowOf(two).receiveResult(toUnit, Activity.RESULT_OK, shadowOf(unit).getResultIntent());
    }

    /** Waits for the list's rows, taps one and returns what the screen then started, if anything. */
    private static Intent pickRow(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // Waits until the adapter exists and holds the row, as rows arrive only after the network
        // call.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        // The tapped view comes fresh from the adapter, and the row's position doubles as its id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Null when the tap started nothing, for example when the screen only set a result.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The unused second parameter lets callers nest pickRow inside the call, so the tap is sure to
     * happen before the result is read.
     */
    private static Intent resultOf(Activity activity, Intent ignored) {
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent();
    }

    private static String toast() {
        // Null until some toast has been shown; trimming drops any surrounding whitespace in the
        // message.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().trim();
    }

    /**
     * Walks the view tree depth first and returns the first TextView whose text equals the given
     * text, in child order, or null if none does.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
