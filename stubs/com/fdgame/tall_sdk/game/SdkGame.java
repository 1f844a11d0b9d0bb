// Stand-in for the payment/sign-in SDK's exit service (outside code): it ends the game by finishing its activity.
package com.fdgame.tall_sdk.game;

import android.app.Activity;

public class SdkGame {

    public void exitGame(Activity activity) {
        activity.finish();
    }
}
