/*
 * Exercises user 1's and user 2's account screens against the test server: account list, transfer,
 * conversion between own accounts, withdrawal, the paged fans list with following, and the
 * recommender screen. Before each test a SysPubTextModel with "¥" is stored in SPSaveData, and the
 * amounts asserted below carry that sign. open() points a bare intent at the screen, popup() and
 * list() find the rows of the last popup, and pick() clicks one of them. Most tests end by reading
 * server tables to confirm which balances or rows changed.
 */
package com.valvitor.mall.activity.person.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvitor.mall.R;
import com.valvitor.mall.ServerTestCase;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPSaveData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountScreensTest extends ServerTestCase {

    @Before
    public void moneySign() {
        SysPubTextModel words = new SysPubTextModel();
        words.setMoney_account("¥");
        SPSaveData.initSysPubTextModel(words);
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass overrides any component on the intent, so callers pass empty intents plus
        // extras.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The content of the popup shown last (pickers, the password box). */
    private static View popup() {
        // Idles first so a popup that a click posted is showing before it is read; with no popup
        // at all, getContentView fails on null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Depth-first, in child order: returns the first RecyclerView found, or null; a view that is
     * not a ViewGroup ends the loop at once.
     */
    private static RecyclerView list(View parent) {
        if (parent instanceof RecyclerView) {
            return (RecyclerView) parent;
        }
        for (int i = 0; parent instanceof ViewGroup && i < ((ViewGroup) parent).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) parent).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void pick(int row) throws Exception {
        final RecyclerView rows = list(popup());
        // Waits until the row index exists, since the popup's rows may still be loading.
        waitFor(() -> rows.getChildCount() > row);
        rows.getChildAt(row).performClick();
    }

    @Test
    public void accountListShowsBalancesAndOpensDetails() throws Exception {
        logIn("1");
        Activity screen = open(WJMyAccountActivity.class,
                new Intent().putIntegerArrayListExtra("status", new ArrayList<>(Arrays.asList(1, 0, 1))));
        final RecyclerView rows = screen.findViewById(R.id.rv_myaccountmsg);
        // Five account rows are expected for user 1.
        waitFor(() -> rows.getChildCount() == 5);
        assertEquals("余额", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_my_account_name)).getText().toString());
        assertEquals("100.00", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_my_account_money)).getText().toString());
        assertEquals("50", ((TextView) rows.getChildAt(4).findViewById(R.id.tv_item_my_account_money)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_transformation).getVisibility());

        rows.getChildAt(1).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(WJBudgetActivity.class.getName(), details.getComponent().getClassName());
        // Row 1 carries account id 2 into the details screen.
        assertEquals("2", details.getStringExtra("accountid"));
    }

    @Test
    public void transferMovesMoneyToTheMemberWithThePayPassword() throws Exception {
        logIn("1");
        final Activity screen = open(WJTransferAccountsActivity.class, new Intent());
        final ViewGroup accounts = screen.findViewById(R.id.ll_wjaccount_withdrawal_showaccount);
        waitFor(() -> accounts.getChildCount() == 2);
        accounts.getChildAt(0).performClick();
        // Picking the first account shows its 1% fee.
        assertEquals("1%", text(screen, R.id.tv_servicecharge));
        ((EditText) screen.findViewById(R.id.et_transfer_to_account)).setText("13800000002");
        // Typing the member's phone number looks up the nickname from the server.
        waitFor(() -> text(screen, R.id.tv_transfer_accounts_nickname).equals("李四"));
        EditText amount = screen.findViewById(R.id.et_input_amount);
        amount.setText("1000");
        // 1000 is more than the 100.00 balance.
        waitForToast("余额不足");
        assertEquals("¥100.00", text(screen, R.id.tv_amountonaccount));
        amount.setText("10");
        // Worked: 10 less the 1% fee of 0.10 gives 9.90.
        waitFor(() -> text(screen, R.id.tv_amountonaccount).equals("¥9.90"));

        screen.findViewById(R.id.tv_transferaccounts).performClick();
        final ViewGroup password = popup().findViewById(R.id.iel_password);
        ((EditText) password.getChildAt(0)).setText("111111");
        waitForToast("支付密码错误");
        // A wrong password leaves user 1's balance untouched.
        assertEquals("100.00", server.find("users", "user_id", "1").get("user_money").getAsString());

        ((EditText) password.getChildAt(0)).setText("123456");
        waitForToast("转账成功");
        assertTrue(screen.isFinishing());
        assertEquals("90.00", server.find("users", "user_id", "1").get("user_money").getAsString());
        // User 1 pays the full 10 (100.00 to 90.00), while user 2 receives the 9.90 left after the
        // fee.
        assertEquals("29.90", server.find("users", "user_id", "2").get("user_money").getAsString());
    }

    @Test
    public void conversionMovesMoneyBetweenOwnAccountsAtTheRatio() throws Exception {
        logIn("1");
        final WJTransformationActivity screen = open(WJTransformationActivity.class, new Intent());
        // The screen's exchange list is read directly; three entries must load before the pickers
        // are used.
        waitFor(() -> screen.exchangeBeanList.size() == 3);
        screen.findViewById(R.id.ll_transferaccount).performClick();
        pick(0);
        assertEquals("¥100.00", text(screen, R.id.tv_account_withdrawal_money));
        screen.findViewById(R.id.ll_transfertoaccount).performClick();
        pick(0);
        assertEquals("1:10", text(screen, R.id.tv_proportion));
        ((EditText) screen.findViewById(R.id.et_input_amount)).setText("10");
        // Worked: 10 at 1:10 gives 100.00.
        waitFor(() -> text(screen, R.id.tv_amountonaccount).equals("¥100.00"));

        screen.findViewById(R.id.tv_interturn).performClick();
        waitForToast("转换成功");
        JsonObject user = server.find("users", "user_id", "1");
        assertEquals("90.00", user.get("user_money").getAsString());
        // 10 money leaves user 1 (100.00 to 90.00), and the 100 converted points bring pay_points
        // to 150.
        assertEquals(150, user.get("pay_points").getAsInt());
    }

    @Test
    public void conversionOfAnAmountThatIsOnlyAPointSendsNothing() throws Exception {
        logIn("1");
        final WJTransformationActivity screen = open(WJTransformationActivity.class, new Intent());
        waitFor(() -> screen.exchangeBeanList.size() == 3);
        ((EditText) screen.findViewById(R.id.et_input_amount)).setText(".");
        screen.findViewById(R.id.tv_interturn).performClick();
        // Idling lets any request the click posted go out before the calls are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, calls("user", "submitonself"));
    }

    @Test
    public void withdrawalFromAPickedAccountIsRecorded() throws Exception {
        logIn("1");
        final Activity screen = open(WJAccountWithdrawalActivity.class, new Intent());
        waitFor(() -> screen.findViewById(R.id.ll_cashaccount).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.tv_withdrawal).performClick();
        // Withdrawing with no account picked gives only the prompt toast.
        waitForToast("请选择提现账户");

        screen.findViewById(R.id.ll_cashaccount).performClick();
        // The second cash account carries a 5% fee.
        pick(1);
        assertEquals("5%", text(screen, R.id.tv_servicecharge));
        screen.findViewById(R.id.ll_accounttype).performClick();
        pick(0);
        ((EditText) screen.findViewById(R.id.et_withdrawal_money)).setText("20");
        screen.findViewById(R.id.tv_withdrawal).performClick();
        waitForToast("提现申请已提交");
        JsonObject row = server.table("withdrawals").get(0);
        // Worked: 5% of 20.00 is 1.00, recorded with account 2 and pay id 1.
        assertEquals("2 1 20.00 1.00", row.get("account_id").getAsString() + " " + row.get("pay_id").getAsString()
                + " " + row.get("money").getAsString() + " " + row.get("fee").getAsString());
        // Account 2 shows 30.00 after the withdrawal.
        assertEquals("30.00", server.find("accounts", "account_id", "2").get("money").getAsString());
    }

    /** User 1's fans screen, with ten fans more than the data's one, paged on to its second page. */
    private WJMicrofansActivity fansOnTheirSecondPage() throws Exception {
        // Ten fans with ids 3 to 12, all led by user 1; with the seed's fan that makes 11, so a
        // page of 10 leaves one for page two.
        for (int id = 3; id <= 12; id++) {
            JsonObject fan = new JsonObject();
            fan.addProperty("user_id", String.valueOf(id));
            fan.addProperty("nickname", "粉丝" + id);
            fan.addProperty("first_leader", "1");
            server.table("users").add(fan);
        }
        logIn("1");
        WJMicrofansActivity screen = open(WJMicrofansActivity.class, new Intent());
        final RecyclerView rows = list(screen.rvFanslist);
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        // Scrolling far past the end triggers the next page; idleFor lets the delayed work run.
        rows.scrollBy(0, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        return screen;
    }

    @Test
    public void fansListPagesAndFollowToggles() throws Exception {
        final RecyclerView rows = list(fansOnTheirSecondPage().rvFanslist);
        rows.scrollBy(0, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        // A further scroll finds no third page.
        waitForToast("没有更多信息");

        rows.scrollToPosition(0);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        final View follow = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_microfans_follow);
        // The table size before the click is the index where the new follow row lands.
        int follows = server.table("follows").size();
        follow.performClick();
        waitForToast("关注成功");
        JsonObject row = server.table("follows").get(follows);
        assertEquals("1", row.get("user_id").getAsString());
        // The first row is user 2, the seed's fan.
        assertEquals("2", row.get("follow_id").getAsString());
        follow.performClick();
        waitForToast("已取消关注");
        // Clicking again removes the row, so the table is back to its earlier size.
        assertEquals(follows, server.table("follows").size());
    }

    @Test
    public void fansPagedAgainFromPageOneAfterARefresh() throws Exception {
        WJMicrofansActivity screen = fansOnTheirSecondPage();
        final RecyclerView rows = list(screen.rvFanslist);

        // After a refresh the list holds page one's 10 again, and the next scroll brings back 11,
        // not 21.
        screen.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        rows.scrollBy(0, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
    }

    @Test
    public void recommenderScreenShowsTheRecommenderOrNone() throws Exception {
        logIn("2");
        final Activity screen = open(WJServiceConsultantActivity.class, new Intent());
        // User 2's recommender is user 1's name and number.
        waitFor(() -> text(screen, R.id.tv_recommand_name).equals("张三"));
        assertEquals("13800000001", text(screen, R.id.tv_recommendernumber));

        logIn("1");
        final Activity none = open(WJServiceConsultantActivity.class, new Intent());
        // User 1 has no recommender: the name shows the none text and the block is hidden.
        waitFor(() -> text(none, R.id.tv_recommand_name).equals("暂无推荐人"));
        assertEquals(View.GONE, none.findViewById(R.id.ll_recommand).getVisibility());
    }
}
