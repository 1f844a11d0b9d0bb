/*
 * Hosts the Cocos2d-x game view and connects the game to purchase dialogs and to lifecycle, pay
 * and game SDK objects. The static upHeart, buyGold and exitGame entry points only store values in
 * static fields and post a message to a Handler built in onCreate. That handler shows the heart or
 * gold dialog, or asks the game SDK to exit. Picking an item writes the shared select index, the
 * buy button turns it into a pay code for mSdkPay.toPay, and a successful payment maps the
 * returned id back to a native call carrying the reward. The two one-time heart items are
 * remembered in SharedPreferences so they stay blocked across restarts.
 */
package com.games.rdcw230;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.fdgame.tall_sdk.activitylifecycle.ActivityLifeCycleSdk;
import com.fdgame.tall_sdk.activitylifecycle.SdkInitCallBack;
import com.fdgame.tall_sdk.game.SdkGame;
import com.fdgame.tall_sdk.pay.PayCallBack;
import com.fdgame.tall_sdk.pay.SdkPay;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MainActivity extends Cocos2dxActivity {

    private ActivityLifeCycleSdk mActivityLifeCycleSdk;
    private SdkPay mSdkPay;
    private SdkGame mSdkGame;

    static {
        // Loads the native library that has to supply buyHeartSuccess, buyHeartMaxSuccess and
        // buyGoldSuccess; it runs when the class is initialised, before any of them can be called.
        System.loadLibrary("game");
    }

    /**
     * Static so the static entry points can reach the activity and its handler; they are set in
     * onCreate, so calling upHeart, buyGold or exitGame before that throws a NullPointerException.
     */
    static SharedPreferences sharedPreferences;
    public static MainActivity activity;
    private static Context context;
    private static Handler handler;
    /**
     * Pay codes passed to toPay and compared with the payId given back to paySuccess; each must be
     * distinct, since the success branches pick the reward by the first code that equals payId.
     */
    public static String payCode_heartUp1 = "1";
    public static String payCode_heartUp2 = "2";
    public static String payCode_heartMax = "3";
    public static String payCode_buy208Gold = "4";
    public static String payCode_buy416Gold = "5";
    public static String payCode_buy636Gold = "6";
    public static String payCode_buy864Gold = "7";
    public static String payCode_buy1100Gold = "8";
    public static String payCode_buy1725Gold = "9";
    public static String payCode_buy1900Gold = "10";
    public static String payCode_buy2400Gold = "11";
    public static String payCode_buy3600Gold = "12";
    /**
     * Index of the item chosen in whichever dialog is open; both dialogs share it, so the handler
     * resets it to 0 before each show.
     */
    static int select = 0;
    /**
     * Current and maximum life copied in by upHeart; the full-refill item is refused when they are
     * equal.
     */
    static int blood = 0;
    static int bloodMax = 0;
    static boolean time3 = false;
    static boolean staff3 = false;
    static boolean hammer3 = false;
    static boolean builderIsShowing;
    /**
     * Becomes false once the matching one-time heart item has been paid for; loaded from and saved
     * to the "config" preferences.
     */
    static boolean blood1 = true;
    static boolean blood2 = true;
    AlertDialog.Builder heartBuilder;
    AlertDialog.Builder goldBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 实例化
        mActivityLifeCycleSdk = new ActivityLifeCycleSdk();
        mSdkPay = new SdkPay();
        mSdkGame = new SdkGame();

        activity = this;
        context = this;
        sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);

        // The default of true means a fresh install offers both one-time items.
        blood1 = sharedPreferences.getBoolean("blood1", true);
        blood2 = sharedPreferences.getBoolean("blood2", true);

        // 购买生命值弹窗对话框
        heartBuilder = new AlertDialog.Builder(this);
        // Order must match the select indices read by the buy button: 0 is one life, 1 is two
        // lives, 2 is a full refill.
        final String[] heartSet = {"0.01元  -  1个生命值", "0.1元  -   2个生命值", "1元  -  恢复满生命值"};
        heartBuilder.setSingleChoiceItems(heartSet, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The list preselects index 0 without calling this listener, so select changes
                // only when the player taps an entry.
                select = which;
            }
        });

        heartBuilder.setPositiveButton("购  买", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each branch returns early with a toast instead of paying when the item was
                // already bought or life is already full; for example, with blood 3 and bloodMax
                // 3, choosing index 2 shows the full-life toast and never reaches toPay.
                String payCode = "";
                if (select == 0) {
                    if (!blood1) {
                        Toast.makeText(context, "此商品不能重复购买", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    payCode = payCode_heartUp1;
                } else if (select == 1) {
                    if (!blood2) {
                        Toast.makeText(context, "此商品不能重复购买", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    payCode = payCode_heartUp2;
                } else if (select == 2) {
                    if (blood == bloodMax) {
                        Toast.makeText(context, "生命已满，无需购买", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    payCode = payCode_heartMax;
                }
                // The reward is chosen from the payId handed back, not from select, so it does not
                // depend on select keeping its value while the payment runs.
                mSdkPay.toPay(MainActivity.this, new PayCallBack() {
                    @Override
                    public void paySuccess(String payId) {
                        //加血成功
                        if (payId.equals(payCode_heartUp1)) {
                            // The flag is written with a synchronous commit and cleared in memory
                            // before the native reward call, so the item stays blocked after a
                            // restart.
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("blood1", false);
                            editor.commit();
                            blood1 = false;
                            buyHeartSuccess(1);
                        } else if (payId.equals(payCode_heartUp2)) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("blood2", false);
                            editor.commit();
                            blood2 = false;
                            buyHeartSuccess(2);
                        } else if (payId.equals(payCode_heartMax)) {
                            buyHeartMaxSuccess();
                        }
                    }

                    @Override
                    public void payFail(String payId) {
                        //加血失败
                    }
                }, payCode);
            }
        });

        heartBuilder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only clears builderIsShowing.
                builderIsShowing = false;
            }
        });

        // 购买金币弹窗对话框
        goldBuilder = new AlertDialog.Builder(this);
        // Nine entries whose positions 0 to 8 line up with the switch below and with the amounts
        // passed to buyGoldSuccess.
        final String[] goldSet = {"2元  -  208金币", "4元  -  416金币", "6元  -  636金币",
                "8元  -  864金币", "10元  -  1100金币", "15元  -  1725金币",
                "16元  -  1900金币", "20元  -  2400金币", "30元  -  3600金币"};
        goldBuilder.setSingleChoiceItems(goldSet, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                select = which;
            }
        });

        goldBuilder.setPositiveButton("购  买", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String payCode = "";
                // Maps the chosen index to a pay code; for example, index 2 gives code "6", and a
                // later success with payId "6" calls buyGoldSuccess(636).
                switch (select) {
                    case 0:
                        payCode = payCode_buy208Gold;
                        break;
                    case 1:
                        payCode = payCode_buy416Gold;
                        break;
                    case 2:
                        payCode = payCode_buy636Gold;
                        break;
                    case 3:
                        payCode = payCode_buy864Gold;
                        break;
                    case 4:
                        payCode = payCode_buy1100Gold;
                        break;
                    case 5:
                        payCode = payCode_buy1725Gold;
                        break;
                    case 6:
                        payCode = payCode_buy1900Gold;
                        break;
                    case 7:
                        payCode = payCode_buy2400Gold;
                        break;
                    case 8:
                        payCode = payCode_buy3600Gold;
                        break;
                    default:
                        break;
                }
                mSdkPay.toPay(MainActivity.this, new PayCallBack() {
                    @Override
                    public void paySuccess(String payId) {
                        //加钱成功
                        if (payId.equals(payCode_buy208Gold)) {
                            buyGoldSuccess(208);
                        } else if (payId.equals(payCode_buy416Gold)) {
                            buyGoldSuccess(416);
                        } else if (payId.equals(payCode_buy636Gold)) {
                            buyGoldSuccess(636);
                        } else if (payId.equals(payCode_buy864Gold)) {
                            buyGoldSuccess(864);
                        } else if (payId.equals(payCode_buy1100Gold)) {
                            buyGoldSuccess(1100);
                        } else if (payId.equals(payCode_buy1725Gold)) {
                            buyGoldSuccess(1725);
                        } else if (payId.equals(payCode_buy1900Gold)) {
                            buyGoldSuccess(1900);
                        } else if (payId.equals(payCode_buy2400Gold)) {
                            buyGoldSuccess(2400);
                        } else if (payId.equals(payCode_buy3600Gold)) {
                            buyGoldSuccess(3600);
                        }
                    }

                    @Override
                    public void payFail(String payId) {
                        //加钱失败
                    }
                }, payCode);
            }
        });

        goldBuilder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builderIsShowing = false;
            }
        });

        // Created on the main thread in onCreate, so messages posted from the static entry points
        // are handled there, where dialogs may be shown; what 0 shows the heart dialog, 1 the gold
        // dialog and 100 asks the game SDK to exit.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0: {
                        // Reset because the list preselects item 0 without firing its click
                        // listener, so a stale index left by the other dialog would otherwise be
                        // bought.
                        select = 0;
                        heartBuilder.show();
                        break;
                    }
                    case 1: {
                        select = 0;
                        goldBuilder.show();
                        break;
                    }
                    case 100: {
                        mSdkGame.exitGame(activity);
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        // Both init callbacks are empty, so the result of SDK initialisation changes nothing in
        // this activity.
        mActivityLifeCycleSdk.activityLifeCycle_onCreate(this, new SdkInitCallBack() {
            @Override
            public void initSuccess() {
                // 初始化成功
            }

            @Override
            public void initFail() {
                // 初始化失败
            }
        });
    }

    /**
     * Each lifecycle override calls super first and then forwards to the lifecycle SDK object.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mActivityLifeCycleSdk.activityLifeCycle_onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivityLifeCycleSdk.activityLifeCycle_onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mActivityLifeCycleSdk.activityLifeCycle_onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mActivityLifeCycleSdk.activityLifeCycle_onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivityLifeCycleSdk.activityLifeCycle_onDestp();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        final Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    /**
     * At full life it only shows a toast; otherwise it records both values for the refill check
     * and posts message 0 to open the heart dialog.
     */
    public static void upHeart(int iBlood, int iBloodMax) {
        Log.d("TAG", "iBlood->" + iBlood + ";iBloodMax->" + iBloodMax);
        if (iBlood == iBloodMax) {
            // The toast goes through runOnUiThread so this method works from any thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "生命值已满", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            blood = iBlood;
            bloodMax = iBloodMax;
            Message msg = Message.obtain();
            msg.what = 0;
            handler.sendMessage(msg);
        }
    }

    /**
     * Stores three of its flags in static fields and posts message 1, so the gold dialog opens on
     * the handler's thread.
     */
    public static void buyGold(boolean bTime3, boolean bStaff3, boolean bHammer3, boolean bGold1, boolean bGold10) {
        time3 = bTime3;
        staff3 = bStaff3;
        hammer3 = bHammer3;
        Message msg = Message.obtain();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * Defers the exit to the handler so mSdkGame.exitGame runs on the main thread.
     */
    public static void exitGame() {
        handler.sendEmptyMessage(100);
    }

    /**
     * Implemented in the native library loaded above; paySuccess calls it with 1 or 2 lives, and
     * buyGoldSuccess gets the gold amount, such as 636.
     */
    public static native void buyHeartSuccess(int heartUp);

    public static native void buyHeartMaxSuccess();

    public static native void buyGoldSuccess(int gold);

}
