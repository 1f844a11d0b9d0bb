// Stand-in for the payment/sign-in SDK's init callback (outside code, not served by any registry).
package com.fdgame.tall_sdk.activitylifecycle;

public interface SdkInitCallBack {
    void initSuccess();

    void initFail();
}
