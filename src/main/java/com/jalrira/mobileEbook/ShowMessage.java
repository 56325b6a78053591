/*
 * Shows the text from the "message" extra in a title-less dialog whose only button, OK, closes it.
 * Colours and fonts come from Common, as in the other dialogs.
 */
package com.jalrira.mobileEbook;

import CustomClass.Common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ShowMessage extends Activity{

	Button btnOk;
	String message;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);		
        super.onCreate(savedInstanceState);
		setContentView(R.layout.showmessage);
    	Bundle extras = getIntent().getExtras();
    	// Only with extras are the OK listener, message text and styling applied; otherwise the
    	// layout shows as inflated.
    	if (extras != null) {
    		message = extras.getString("message");
    		initialActivity();
    	}
	}

	private void initialActivity(){
		
		btnOk = (Button) findViewById(R.id.showmessage_btnOk);
		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		((TextView) findViewById(R.id.showmessage_lblMessage)).setText(message);
		
		// Styling runs after the text is set, so setFont applies to the label holding the message.
		initializeActivitiesLayout();
		setColor();
		setFont();
	}
	
	private void initializeActivitiesLayout(){
		
	}
	
	private void setColor(){
		
		Common.setColor((RelativeLayout) findViewById(R.id.showmessage_rtlBackGround), false);
		Common.setColor(btnOk);
	}
	
	private void setFont(){

		Common.setFont(btnOk);
		Common.setFont((TextView) findViewById(R.id.showmessage_lblMessage));
	}
}
