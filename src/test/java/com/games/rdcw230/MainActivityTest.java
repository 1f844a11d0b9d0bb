/*
 * Drives MainActivity under Robolectric through its static entry points, which open shop dialogs,
 * then checks results through toasts, the "config" shared preferences and messages logged under
 * the "game" tag. Every helper that triggers UI idles the main looper so posted work runs before
 * assertions, and SdkPay answers paid only after a test turns its static flag on.
 */
package com.games.rdcw230;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;

import com.fdgame.tall_sdk.pay.SdkPay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private SharedPreferences config;

    @Before
    public void setUp() {
        // The payment flag is static and outlives a test, so it is forced back to unpaid here;
        // otherwise a paid test would let later unpaid tests succeed.
        SdkPay.answerPaid(false);
        config = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs a call that should open a dialog, idles the main looper so a dialog shown from posted
     * work appears, then returns the latest one, or null if none was shown.
     */
    private AlertDialog shop(Runnable gameCall) {
        gameCall.run();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog heartShop() {
        return shop(() -> MainActivity.upHeart(1, 3));
    }

    private void buy(AlertDialog dialog, int item) {
        shadowOf(dialog).clickOnItem(item);
        click(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Collects the "game"-tagged messages in order; the tests treat each one as a call that
     * reached the game.
     */
    private List<String> gameLog() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("game")) {
            calls.add(item.msg);
        }
        return calls;
    }

    @Test
    public void gameScreenRunsItsWholeLifecycle() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void heartShopOpensBelowFullLifeOnlyAndCancels() {
        start();
        // With both arguments equal, the test expects only a toast and no dialog.
        MainActivity.upHeart(3, 3);
        assertEquals("生命值已满", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AlertDialog dialog = heartShop();
        assertTrue(dialog.isShowing());
        // The first of three rows is preselected, so confirming without choosing buys row 0.
        assertEquals(3, dialog.getListView().getCount());
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void paidHeartPurchasesReachGameAndSellItemsOnce() {
        // The test treats a stored false flag as already sold, so writing it before start marks
        // row 1 sold in advance.
        config.edit().putBoolean("blood2", false).commit();
        start();
        SdkPay.answerPaid(true);
        buy(heartShop(), 0);
        buy(heartShop(), 2);
        // Each paid purchase logs one game call: row 0 adds one heart, row 2 fills life.
        assertEquals(Arrays.asList("buyHeartSuccess 1", "buyHeartMaxSuccess"), gameLog());
        assertFalse(config.getBoolean("blood1", true));

        // Row 0 was sold above and row 1 before start, so both repeat attempts must stop at the
        // toast.
        buy(heartShop(), 0);
        assertEquals("此商品不能重复购买", ShadowToast.getTextOfLatestToast());
        // Clearing toasts keeps the next check from passing on the previous message.
        ShadowToast.reset();
        buy(heartShop(), 1);
        assertEquals("此商品不能重复购买", ShadowToast.getTextOfLatestToast());
        // Still two: neither refused purchase reached the game.
        assertEquals(2, gameLog().size());
    }

    @Test
    public void unpaidHeartPurchaseChangesNothing() {
        start();
        // SdkPay still answers unpaid from setUp, so the payment fails.
        buy(heartShop(), 1);
        assertFalse(config.contains("blood2"));
        assertTrue(gameLog().isEmpty());
    }

    @Test
    public void paidGoldPurchaseGivesPackGold() {
        start();
        SdkPay.answerPaid(true);
        AlertDialog dialog = shop(() -> MainActivity.buyGold(false, false, false, false, false));
        assertEquals(9, dialog.getListView().getCount());
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        // Row 8, the last of nine, is expected to credit 3600 gold.
        buy(dialog, 8);
        assertEquals(Arrays.asList("buyGoldSuccess 3600"), gameLog());
    }

    @Test
    public void exitGameEndsActivity() {
        MainActivity activity = start();
        MainActivity.exitGame();
        // The exit may run through posted work, so the looper is idled before checking
        // isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
