/* Stand-in for the zxing QR scanner activity: no camera here, so the code a scan would read is typed in.
 * OK answers RESULT_OK with the text under "result" (as BaseActivity.onActivityResult reads it); cancel or back
 * answers RESULT_CANCELED. It only returns the text; binding stays with the caller. */
package com.google.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

	private EditText etResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		etResult = new EditText(this);
		etResult.setId(android.R.id.edit);
		etResult.setSingleLine(true);
		etResult.setInputType(InputType.TYPE_CLASS_TEXT);
		root.addView(etResult, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button btnOk = new Button(this);
		btnOk.setId(android.R.id.button1);
		btnOk.setText(android.R.string.ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("result", etResult.getText().toString());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		Button btnCancel = new Button(this);
		btnCancel.setId(android.R.id.button2);
		btnCancel.setText(android.R.string.cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		buttons.addView(btnOk);
		buttons.addView(btnCancel);
		root.addView(buttons);

		setContentView(root);
	}
}
