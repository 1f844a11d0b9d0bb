/*
 * Shows a full-screen splash image from the assets and waits three seconds before asking the login
 * SDK to log in. It then opens MainActivity and finishes itself, whether login succeeds or fails.
 */
package com.games.rdcw230;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fdgame.tall_sdk.login.LoginCallBack;
import com.fdgame.tall_sdk.login.SdkLogin;

import java.io.IOException;
import java.io.InputStream;

public class StatActivity extends Activity {

    private SdkLogin mSdkLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSdkLogin = new SdkLogin();

        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        AssetManager assetManager = getResources().getAssets();
        // A missing or unreadable asset only prints the stack trace, and the splash then shows
        // with no background.
        try {
            InputStream inputStream = assetManager.open("game_splash.jpg");
            layout.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeStream(inputStream)));
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(layout);

        // 3秒后登录，不管登录是否成功，都进入游戏
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The no-argument Handler is bound to the main thread, so toLogin runs on the UI
                // thread after the 3000 ms delay.
                mSdkLogin.toLogin(StatActivity.this, new LoginCallBack() {
                    @Override
                    public void loginSuccess() {
                        // 进入游戏
                        gotoGame();
                    }

                    @Override
                    public void loginFail() {
                        // 进入游戏
                        gotoGame();
                    }
                });
            }
        }, 3000);
    }

    /**
     * finish removes the splash from the back stack, so Back from the game does not return to it.
     */
    private void gotoGame() {
        Intent intent = new Intent(StatActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
