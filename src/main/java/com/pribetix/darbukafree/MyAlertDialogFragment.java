/*
 * Builds a one-button alert whose title is a string resource id carried in the fragment arguments,
 * so the title survives the fragment being recreated. newInstance stores the id under "title" and
 * onCreateDialog reads it back. Pressing OK calls doPositiveClick on the host, which must
 * therefore be a DarbukaActivity or the cast throws.
 */
package com.pribetix.darbukafree;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * First-run dialog; its positive button tells DarbukaActivity that it was accepted.
 */
public class MyAlertDialogFragment extends DialogFragment {

	public static MyAlertDialogFragment newInstance(int title) {
		MyAlertDialogFragment frag = new MyAlertDialogFragment();
		Bundle args = new Bundle();
		args.putInt("title", title);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// getArguments() is null if the fragment was made with the plain constructor instead of
		// newInstance.
		int title = getArguments().getInt("title");
		return new AlertDialog.Builder(getActivity())
				.setTitle(title)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								((DarbukaActivity) getActivity()).doPositiveClick();
							}
						}).create();
	}
}
