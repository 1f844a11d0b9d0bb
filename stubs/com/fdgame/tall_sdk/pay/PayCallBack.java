// Stand-in for the payment/sign-in SDK's payment callback (outside code, not served by any registry).
package com.fdgame.tall_sdk.pay;

public interface PayCallBack {
    void paySuccess(String payId);

    void payFail(String payId);
}
