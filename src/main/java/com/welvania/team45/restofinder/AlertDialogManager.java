package com.welvania.team45.restofinder;

import android.app.AlertDialog;
import android.content.Context;

/** Shows a message in an alert dialog that an OK button closes. */
public class AlertDialogManager {

	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("OK", null)
				.show();
	}
}
