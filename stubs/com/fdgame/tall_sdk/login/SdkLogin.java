// Stand-in for the SDK's sign-in service (outside code): it has no accounts, so every sign-in fails.
package com.fdgame.tall_sdk.login;

import android.app.Activity;

public class SdkLogin {

    public void toLogin(Activity activity, LoginCallBack callBack) {
        callBack.loginFail();
    }
}
