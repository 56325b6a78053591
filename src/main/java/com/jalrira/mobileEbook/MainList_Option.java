/*
 * Shows a long-pressed contents entry and reports back which action the reader chose. It takes the
 * entry's text and alignment tag from the starting intent and shows them in a label. Each of its
 * two buttons sets RESULT_OK with a Result extra of "text" or "subFehrest" and then closes, and
 * MainList.onActivityResult acts on that string.
 */
package com.jalrira.mobileEbook;

import CustomClass.Common;
import CustomClass.CustomTextView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

public class MainList_Option extends Activity {

	Button btnText;
	Button btnSubFehrest;
	String itemText;
	String itemTextTag;
	CustomTextView lblItemText;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar has to be removed before setContentView builds the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.mainlist_option);
        
        Bundle extras = getIntent().getExtras(); 
		// Without extras the buttons get no listeners and the label stays empty.
		if(extras !=null){
			 itemText = extras.getString("itemText");
			 itemTextTag = extras.getString("itemTextTag");
			 initialActivity();
		}
    }
	
    /**
     * Back closes without calling setResult, so the caller receives RESULT_CANCELED and does
     * nothing.
     */
    public void onBackPressed(){
		finish();
	}
    
	private void initialActivity() {
		lblItemText = (CustomTextView) findViewById(R.id.mainlist_option_lblItemText);
		btnText = (Button)findViewById(R.id.mainlist_option_btnText);
		btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent();
            	intent.putExtra("Result", "text"); 
	            setResult(RESULT_OK, intent); 
	            finish();
			}
		});
		btnSubFehrest = (Button)findViewById(R.id.mainlist_option_btnSubFehrest);
		btnSubFehrest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent();
            	intent.putExtra("Result", "subFehrest"); 
	            setResult(RESULT_OK, intent); 
	            finish();
			}
		});
		initializeActivitiesLayout();
		setColor();
		setFont();
		// The tag carries the alignment marker that MainList read from the row.
		lblItemText.setTag(itemTextTag);
		lblItemText.setText(itemText);
	}
	
	private void initializeActivitiesLayout() {
	}
	
	private void setColor() {
		Common.setColor((RelativeLayout)findViewById(R.id.mainlist_option_rtlBackGround), false);
		Common.setColor(btnText);
		Common.setColor(btnSubFehrest);
		// The label's own background is cleared so the colored layout behind it shows through.
		lblItemText.setBackgroundColor(Color.TRANSPARENT);
		Common.setColor((RelativeLayout)findViewById(R.id.mainlist_option_rtllblItemTextBackGround), true);
	}
	
	private void setFont() {
		Common.setFont(btnText);
		Common.setFont(btnSubFehrest);
		Common.setFont(lblItemText);
	}

}
