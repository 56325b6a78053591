/*
 * Stand-in for the outside library class com.brandontate.androidwebviewselection.BTWebView, which
 * can't be had here. A WebView whose page reports the reader's text selection: the script
 * android.selection.js (stubs/, packaged as an asset) calls the "BTSelection" interface below,
 * and the text lands in selectedText. Loading a page clears selectedText, since a page that has
 * just been loaded has no selection yet.
 */
package com.brandontate.androidwebviewselection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class BTWebView extends WebView
{
	/** The screen that holds this view. */
	public String parentName = "";

	/** The text selected in the page; never null. */
	public String selectedText = "";

	public BTWebView(Context context)
	{
		super(context);
		initialize();
	}

	public BTWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	private void initialize()
	{
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new SelectionInterface(), "BTSelection");
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
			String historyUrl)
	{
		selectedText = "";
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	/** Called by the page script whenever the selection changes. */
	public class SelectionInterface
	{
		@JavascriptInterface
		public void selectionChanged(String text)
		{
			selectedText = (text == null) ? "" : text;
		}
	}
}
