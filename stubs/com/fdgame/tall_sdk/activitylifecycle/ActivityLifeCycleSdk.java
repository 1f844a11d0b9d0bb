// Stand-in for the payment/sign-in SDK's lifecycle hooks (outside code): it initialises at once and keeps no state.
package com.fdgame.tall_sdk.activitylifecycle;

import android.app.Activity;

public class ActivityLifeCycleSdk {

    public void activityLifeCycle_onCreate(Activity activity, SdkInitCallBack callBack) {
        callBack.initSuccess();
    }

    public void activityLifeCycle_onStart() {
    }

    public void activityLifeCycle_onPause() {
    }

    public void activityLifeCycle_onStop() {
    }

    public void activityLifeCycle_onDestp() {
    }
}
