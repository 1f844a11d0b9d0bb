/*
 * An Android Handler subclass whose constructor ignores its activity argument.
 */
package com.games.rdcw230;

import android.app.Activity;
import android.os.Handler;

public class IAPHandler extends Handler {
	public IAPHandler(Activity context) {
	}
}
