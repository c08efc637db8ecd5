/*
 * Exercises the payment and card screens under Robolectric against a signed-in BackendServer,
 * checking the toasts, the started intents and the server's JSON state. PayApp and PayRoutes each
 * keep a static paid flag that some tests switch on, and tearDown always switches both off again.
 * Quick-pay tests go through openPayChannels, then openQuickPay, then openSmsVerify, and read the
 * SMS code the server stored for B7008. orderState reads the order at index 7, which is B7008, so
 * payment outcomes are checked on the server rather than on screen.
 */
package com.zalmevio.shangyantong.pay;

import static com.zalmevio.shangyantong.JobsTestSupport.startSignedIn;
import static com.zalmevio.shangyantong.JobsTestSupport.stopAfterRequests;
import static com.zalmevio.shangyantong.JobsTestSupport.waitFor;
import static com.zalmevio.shangyantong.JobsTestSupport.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.databinding.ActivityPayChannelBinding;
import com.zalmevio.shangyantong.order.activity.OrderDetailActivity;
import com.zalmevio.shangyantong.pay.activity.EditCardActivity;
import com.zalmevio.shangyantong.pay.activity.PayCardActivity;
import com.zalmevio.shangyantong.pay.activity.PayCardListActivity;
import com.zalmevio.shangyantong.pay.activity.PayChannelActivity;
import com.zalmevio.shangyantong.pay.activity.PayGuaranteeActivity;
import com.zalmevio.shangyantong.pay.activity.QuickPayActivity;
import com.zalmevio.stub.backend.BackendServer;
import com.zalmevio.stub.backend.PayRoutes;
import com.zalmevio.stub.payapp.PayApp;
import com.zalmevio.sytlilly.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Payment and card jobs against the backend stand-in, logged in as the seeded account; order B7008 waits for payment. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // A new server is created for each test, so order B7008 starts unpaid in every test.
        backend = startSignedIn("pay-token");
    }

    @After
    public void tearDown() {
        // Both flags are static, so they are cleared here to keep one test's outcome out of the
        // next.
        PayApp.setPaid(false);
        PayRoutes.setPaid(false);
        stopAfterRequests(backend);
    }

    @Test
    public void payingWithTheChosenWechatChannelSettlesTheOrderThroughThePayApp() {
        // With the pay app answering paid, tapping pay settles the order. The next test leaves the
        // flag off and gets "支付未完成".
        PayApp.setPaid(true);
        PayChannelActivity screen = openPayChannels();
        // openPayChannels has already waited for both channels, so the loading view is no longer
        // visible.
        assertNotEquals(View.VISIBLE, screen.findViewById(R.id.loading_view).getVisibility());
        binding(screen).payButton.performClick();
        waitFor(() -> "支付成功".equals(toast()));
        // State 6 follows a successful payment, while an unfinished one leaves state 3.
        assertEquals(6, orderState());
        assertEquals("B7008", backend.lastCall("/qcpay/getOrderSign").param("order_num"));
    }

    @Test
    public void thePayAppAnswersUnpaidUnlessATestSaysOtherwise() {
        PayChannelActivity screen = openPayChannels();
        binding(screen).payButton.performClick();
        waitFor(() -> "支付未完成".equals(toast()));
        assertEquals(3, orderState());
    }

    @Test
    public void creditCardQuickPayAsksForTheSmsCodeAndOpensTheGuaranteeLink() {
        QuickPayActivity pay = openQuickPay();
        View dialog = openSmsVerify(pay);
        // Only the last four digits of the card are shown.
        assertEquals("**** **** **** 1234", text(pay, R.id.pay_cred_card_num_text));
        // Set before the code is submitted, so the payment route answers paid.
        PayRoutes.setPaid(true);
        // The server stores each SMS code under its order number, so the test can type the right
        // code.
        String code = backend.state().getAsJsonObject("pay").getAsJsonObject("sms").get("B7008").getAsString();
        ((TextView) dialog.findViewById(R.id.verify_code_edit_text)).setText(code);
        dialog.findViewById(R.id.verify_submit_btn).performClick();
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns it.
        waitFor(() -> orderState() == 6 && shadowOf(pay).peekNextStartedActivity() != null);
        Intent link = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayGuaranteeActivity.class.getName(), resolve(link).activityInfo.name);
    }

    @Test
    public void pressingEnterOnTheSmsCodeSendsThePaymentOnce() {
        TextView codeField = (TextView) openSmsVerify(openQuickPay()).findViewById(R.id.verify_code_edit_text);
        String code = backend.state().getAsJsonObject("pay").getAsJsonObject("sms").get("B7008").getAsString();
        codeField.setText(code);
        // Sends both key down and key up for Enter. The count below requires that the pair submits
        // the payment exactly once.
        codeField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        codeField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Waits for in-flight requests, so received() holds every payment call before they are
        // counted.
        waitForRequests();
        assertEquals(1, backend.received().stream()
                .filter(call -> call.path.equals("/Qcpay/payment") && code.equals(call.param("verify_code"))).count());
    }

    @Test
    public void aWrongSmsCodeOrAnUnpaidBillLeavesTheOrderUnpaid() {
        View dialog = openSmsVerify(openQuickPay());
        ((TextView) dialog.findViewById(R.id.verify_code_edit_text)).setText("x");
        dialog.findViewById(R.id.verify_submit_btn).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        assertEquals(3, orderState());
        String code = backend.state().getAsJsonObject("pay").getAsJsonObject("sms").get("B7008").getAsString();
        ((TextView) dialog.findViewById(R.id.verify_code_edit_text)).setText(code);
        dialog.findViewById(R.id.verify_submit_btn).performClick();
        waitFor(() -> "支付未成功，请稍后再试".equals(toast()));
        // With the correct code but the bill unpaid, the order moves to state 4.
        assertEquals(4, orderState());
    }

    @Test
    public void paymentGuaranteeLinkShowsTheBillAndLeavesToTheOrder() {
        // The order, the amount and the invoice titles all come from the link's query, and
        // setPackage limits resolution to this app.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sytlilly://payguarantee?orderid=7008&consumenum=370.00"
                + "&invoicetitle=老城厢小馆&companyinvoicetitle=示例医药有限公司&ordertype=0"));
        link.setPackage(AppContext.getInstance().getPackageName());
        assertEquals(PayGuaranteeActivity.class.getName(), resolve(link).activityInfo.name);
        PayGuaranteeActivity screen = Robolectric.buildActivity(PayGuaranteeActivity.class, link).setup().get();
        assertEquals("370.00", text(screen, R.id.pay_money_text));
        assertEquals("示例医药有限公司", text(screen, R.id.pay_invoice_title_text));
        // Going back starts the detail page for the orderid taken from the link.
        screen.onBackPressed();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("7008", back.getStringExtra("order_id"));
    }

    @Test
    public void addingACardWithItsBankPutsItInMyCards() {
        PayCardListActivity list = openMyCards();
        // Row 0 of the card list is the add entry, and clicking it starts a blank
        // EditCardActivity.
        listView(list).getAdapter().getView(0, null, listView(list)).performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        EditCardActivity edit = Robolectric.buildActivity(EditCardActivity.class, addIntent).setup().get();
        edit.findViewById(R.id.pay_bank_view).performClick();
        Intent bankIntent = shadowOf(edit).getNextStartedActivity();
        PayCardActivity banks = Robolectric.buildActivity(PayCardActivity.class, bankIntent).setup().get();
        // The bank screen uses the same list id as the card list.
        ListView bankList = listView(banks, R.id.pey_cred_list);
        // The count holds the list's header and footer views too: wait for the banks themselves.
        waitFor(() -> bankList.getAdapter() != null && bankList.getAdapter().getCount()
                - bankList.getHeaderViewsCount() - bankList.getFooterViewsCount() > 1);
        // The header count plus 1 is the second bank, which later shows as "工商银行" and is stored as
        // ICBC.
        bankList.getAdapter().getView(bankList.getHeaderViewsCount() + 1, null, bankList).performClick();
        // The bank screen's result is handed to the editor by hand, because Robolectric does not
        // deliver results between activities it built separately.
        shadowOf(edit).receiveResult(bankIntent, shadowOf(banks).getResultCode(),
                shadowOf(banks).getResultIntent());
        assertEquals("工商银行", text(edit, R.id.card_name_text));
        fill(edit, R.id.pay_card_num_edit_text, "6222020200112233");
        fill(edit, R.id.pay_effective_date_edit_text, "0130");
        fill(edit, R.id.pay_name_edit_text, "张伟");
        fill(edit, R.id.pey_phone_edit_text, "13800138000");
        ((TextView) edit.findViewById(R.id.cred_type_text)).setText("身份证");
        fill(edit, R.id.pey_document_edit_text, "310101199001011234");
        edit.findViewById(R.id.pey_next_btn).performClick();
        waitFor(edit::isFinishing);
        assertEquals("6222020200112233", backend.lastCall("/Qcpay/addCreditCard").param("actid"));
        // RESULT_OK makes the card list reload, and it grows from 2 rows to 3.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        waitFor(() -> listView(list).getAdapter().getCount() == 3);
        JsonArray cards = backend.state().getAsJsonObject("pay").getAsJsonArray("cards");
        // The new card sits at index 1. Its number "6222020200112233" is stored masked as "****
        // **** **** 2233".
        assertEquals("ICBC", cards.get(1).getAsJsonObject().get("frpid").getAsString());
        assertEquals("**** **** **** 2233", cards.get(1).getAsJsonObject().get("card_num").getAsString());
    }

    @Test
    public void aCardFormWithAnEmptyFieldIsRefusedBeforeAnyRequest() {
        // type 1 opens the editor for adding a new card.
        Intent intent = new Intent(AppContext.getInstance(), EditCardActivity.class).putExtra("type", 1);
        EditCardActivity edit = Robolectric.buildActivity(EditCardActivity.class, intent).setup().get();
        edit.findViewById(R.id.pey_next_btn).performClick();
        // With every field empty, the bank check fires first, and no add request is made.
        assertEquals("请选择发卡行", ShadowToast.getTextOfLatestToast().trim());
        assertNull(backend.lastCall("/Qcpay/addCreditCard"));
    }

    @Test
    public void editingThenDeletingACardChangesMyCards() {
        PayCardListActivity list = openMyCards();
        EditCardActivity edit = openCardEditor(list);
        fill(edit, R.id.pay_effective_date_edit_text, "0231");
        edit.findViewById(R.id.pey_next_btn).performClick();
        waitFor(edit::isFinishing);
        JsonArray cards = backend.state().getAsJsonObject("pay").getAsJsonArray("cards");
        // The editor was opened from list position 1, which maps to cards[0], the first stored
        // card.
        assertEquals("0231", cards.get(0).getAsJsonObject().get("expire").getAsString());

        EditCardActivity delete = openCardEditor(list);
        delete.getTitleBar().findRightViewItem("delete").performClick();
        // The delete button opens a dialog, and btn_ok confirms the deletion.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.btn_ok).performClick();
        waitFor(delete::isFinishing);
        // This is the array fetched before the delete, so the test relies on the server removing
        // the card from that same array.
        assertEquals(0, cards.size());
    }

    private static EditCardActivity openCardEditor(PayCardListActivity list) {
        ListView cards = listView(list);
        // Row 1 is the first card, and its edit_card view opens the editor.
        cards.getAdapter().getView(1, null, cards).findViewById(R.id.edit_card).performClick();
        return Robolectric.buildActivity(EditCardActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private PayChannelActivity openPayChannels() {
        Intent intent = new Intent(AppContext.getInstance(), PayChannelActivity.class)
                .putExtra("order_id", "7008").putExtra("order_num", "B7008").putExtra("order_money", "370.00")
                .putExtra("shop_name", "老城厢小馆").putExtra("order_type", 0);
        PayChannelActivity screen = Robolectric.buildActivity(PayChannelActivity.class, intent).setup().get();
        // The screen is ready only once both channels have been added.
        waitFor(() -> binding(screen).channelListLayout.getChildCount() == 2);
        return screen;
    }

    private QuickPayActivity openQuickPay() {
        PayChannelActivity screen = openPayChannels();
        // Child 1 is the channel that leads to QuickPayActivity, as the resolve check below
        // confirms.
        binding(screen).channelListLayout.getChildAt(1).performClick();
        binding(screen).payButton.performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(QuickPayActivity.class.getName(), resolve(link).activityInfo.name);
        return Robolectric.buildActivity(QuickPayActivity.class, link).setup().get();
    }

    private PayCardListActivity openMyCards() {
        Intent intent = new Intent(AppContext.getInstance(), PayCardListActivity.class).putExtra("status", 1);
        PayCardListActivity list = Robolectric.buildActivity(PayCardListActivity.class, intent).setup().get();
        // Two rows are the add entry and the one seeded card.
        waitFor(() -> listView(list).getAdapter().getCount() == 2);
        return list;
    }

    /** Quick pay with the card's CVV typed and 支付 tapped, up to the SMS code dialog it opens. */
    private static View openSmsVerify(QuickPayActivity pay) {
        // Waits for the card details before typing the CVV, so the tap is not made against an
        // empty card.
        waitFor(() -> !text(pay, R.id.pay_cred_card_num_text).isEmpty());
        ((TextView) pay.findViewById(R.id.cvv_number_edit_text)).setText("123");
        pay.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.verify_code_edit_text) != null);
        // Returns the dialog's decor view, so callers can find the code field and the submit
        // button in it.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private int orderState() {
        // Index 7 of the seeded orders is B7008.
        return backend.state().getAsJsonArray("orders").get(7).getAsJsonObject().get("order_state").getAsInt();
    }

    private static ActivityPayChannelBinding binding(PayChannelActivity screen) {
        // The binding is fetched from the parent of loading_view, which is the bound root view.
        return DataBindingUtil.getBinding((View) screen.findViewById(R.id.loading_view).getParent());
    }

    private static ResolveInfo resolve(Intent intent) {
        return AppContext.getInstance().getPackageManager().resolveActivity(intent, 0);
    }

    private static ListView listView(Activity screen) {
        return listView(screen, R.id.pey_cred_list);
    }

    private static ListView listView(Activity screen, int id) {
        return (ListView) screen.findViewById(id);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void fill(Activity screen, int id, String value) {
        TextView field = (TextView) screen.findViewById(id);
        field.setText(value);
    }

    private static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        // Returns null when no toast has been shown, and trims the text otherwise.
        return text == null ? null : text.trim();
    }
}
