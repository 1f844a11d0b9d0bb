// Stand-in for the SDK's billing service (outside code): it answers unpaid; only a test's own call makes it answer paid.
package com.fdgame.tall_sdk.pay;

import android.app.Activity;

public class SdkPay {

    private static boolean paid;

    public static void answerPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public void toPay(Activity activity, PayCallBack callBack, String payId) {
        if (paid) {
            callBack.paySuccess(payId);
        } else {
            callBack.payFail(payId);
        }
    }
}
