// Stand-in for the payment/sign-in SDK's sign-in callback (outside code, not served by any registry).
package com.fdgame.tall_sdk.login;

public interface LoginCallBack {
    void loginSuccess();

    void loginFail();
}
