// Stand-in for the Facebook sign-in service: there is no account here, so every dialog reports
// itself cancelled and no request reaches the service.
package com.facebook.android;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

public class Facebook {
	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId) {
	}

	public void dialog(Context context, String action, DialogListener listener) {
		listener.onCancel();
	}

	public String request(String graphPath, Bundle parameters, String httpMethod) throws IOException {
		throw new IOException("not signed in");
	}
}
