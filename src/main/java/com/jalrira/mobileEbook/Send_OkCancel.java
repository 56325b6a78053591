/*
 * Title-less confirmation dialog that answers its caller through the activity result: Yes finishes
 * with RESULT_OK and No with RESULT_CANCELED. Send opens it with request code 1 and sends the SMS
 * only on RESULT_OK; leaving with the back key sets no result, which Android reports as
 * RESULT_CANCELED.
 */
package com.jalrira.mobileEbook;

import CustomClass.Common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Send_OkCancel extends Activity {

	Button btnYes;
	Button btnNo;
	String message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_okcancel);
		initialActivity();
	}

	private void initialActivity() {

		btnYes = (Button) findViewById(R.id.send_okcancel_btnYes);
		btnYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				// The intent carries no data; the result code alone is the answer.
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		btnNo = (Button) findViewById(R.id.send_okcancel_btnNo);
		btnNo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});

		initializeActivitiesLayout();
		setColor();
		setFont();
	}

	private void initializeActivitiesLayout() {
		
	}
	
	private void setColor(){
		
		// The false flag is passed to Common.setColor for the dialog background, unlike Send's
		// number box, which passes true with Common.textBoxColor.
		Common.setColor((RelativeLayout) findViewById(R.id.send_okcancel_rtlBackGround), false);
		Common.setColor(btnYes);
		Common.setColor(btnNo);
	}
	
	private void setFont(){

		Common.setFont(btnYes);
		Common.setFont(btnNo);
		Common.setFont((TextView) findViewById(R.id.send_okcancel_lblMessage));
	}
}
