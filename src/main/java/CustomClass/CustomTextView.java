/*
 * Draws the view's text one character at a time onto the canvas, left-to-right or right-to-left
 * depending on the view's tag, and never calls the default TextView drawing. onDraw picks the
 * direction and passes the text to one of two mirror-image loops. Each loop consumes inline
 * delimiter characters from Common (colour, underline, symbol font), measures each remaining
 * character and moves a pen position. Characters accepted by ArabicCharTransparent do not move the
 * pen and are drawn over the previous glyph using its stored width.
 */
package CustomClass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends android.widget.TextView {

	/**
	 * These are instance fields, so a colour or underline state set while drawing carries over
	 * into the next onDraw call.
	 */
	private boolean isBold = false, isUnderline = false, isReverse = false, isSymbol = false;
	private int fontColor = 0;

    public CustomTextView(Context context) {
        super(context);
    }
	
	public CustomTextView(Context context, final AttributeSet attrs) {
		super(context, attrs);
    }

	public CustomTextView(Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}
	
    @Override protected void onDraw(Canvas canvas) {
    	// Only a tag equal to the left-align delimiter selects left-to-right, starting 2 px from
    	// the left edge. A null or any other tag draws right-to-left from 2 px short of the right
    	// edge. The baseline sits at half the view height.
    	if(getTag() != null && getTag().toString().equals(String.valueOf(Common.paragraphAlign_LEFTDelimiter)))
    		drawString_LTR(canvas, String.valueOf(getText()), 2, getHeight() / 2 , 0, getWidth());
    	else
    		drawString_RTL(canvas, String.valueOf(getText()), getWidth() - 2, getHeight() / 2, 0, getWidth());
    }

    public void drawString_RTL(Canvas canvas, String text, int textPositionX, int textPositionY, int textScopePositionX, int textScopeWidth){
		Paint paintText;
		float currentX = textPositionX, currentY = textPositionY, tempCharWidth = 0;
		int textLength = text.length();
	    // The size is derived from density, for example 16 × 2 + 0.5 = 32.5 px at density 2.
	    float textSize = (float)(16.0F * Common.density + 0.5);
			    
		paintText = new Paint();
		paintText.setTypeface(Common.fontSystem);
		paintText.setAntiAlias(true);
		// With RIGHT alignment, x marks the glyph's right edge, which matches a pen that moves
		// leftward.
		paintText.setTextAlign(Paint.Align.RIGHT);
		paintText.setTextSize(textSize);
		paintText.setColor(Color.BLACK);

	    for(int i = 0; i < textLength; i++)
	    {
	    	if(text.charAt(i) == Common.fontColorDelimiter)
    		{
    			// The hex digits between two colour delimiters are parsed, so a closing delimiter
    			// must follow. Setting i to the closing index lets the loop's i++ resume just
    			// after it.
    			fontColor = Integer.parseInt(text.substring(i + 1, text.indexOf(Common.fontColorDelimiter, i + 1)), 16);
    			i = text.indexOf(Common.fontColorDelimiter, i + 1);
    			continue;
    		}
    		else if(text.charAt(i) == Common.fontUNDERLINEStyleStartDelimiter)
    		{
    			isUnderline = true;
    		}
    		else if(text.charAt(i) == Common.fontUNDERLINEStyleEndDelimiter)
    		{
    			isUnderline = false;
    		}
    		else if(text.charAt(i) == Common.symbolStartDelimiter)
    		{
    			// Symbol delimiters only switch the typeface and are not drawn themselves. The
    			// system font returns at the end delimiter.
    			paintText.setTypeface(Common.fontSymbol);
    			continue;
    		}
    		else if(text.charAt(i) == Common.symbolEndDelimiter)
    		{
    			paintText.setTypeface(Common.fontSystem);
    			continue;
    		}
	    	
	    	float charWidth = paintText.measureText(String.valueOf(text.charAt(i)));
		    // A glyph is drawn only when the pen lies strictly inside the scope. Glyphs outside it
		    // still move the pen, so later positions stay correct.
		    if(currentX < textScopePositionX + textScopeWidth)
		    {
			    if(currentX > textScopePositionX)
			    {
			    	// For a transparent mark, with a previous width of 20, a mark width of 6 and
			    	// the pen at 100, the mark is drawn at 100 + 10 − 3 = 107.
			    	if(!ArabicCharTransparent(text.charAt(i)))
			    		canvas.drawText(String.valueOf(text.charAt(i)), currentX, currentY, paintText);
			    	else
			    		canvas.drawText(String.valueOf(text.charAt(i)), currentX + (tempCharWidth / 2) - (charWidth / 2), currentY, paintText);
			    }
		    }
		    // Only non-transparent characters move the pen and update tempCharWidth. A mark at the
		    // start of the text therefore uses a width of 0.
		    if(!ArabicCharTransparent(text.charAt(i)))
		    	currentX = currentX - (charWidth);
		    if(!ArabicCharTransparent(text.charAt(i)))
		    	tempCharWidth = charWidth;
	    }
    }
    
    /**
     * Mirrors drawString_RTL, using LEFT alignment and moving the pen to the right.
     */
    public void drawString_LTR(Canvas canvas, String text, int textPositionX, int textPositionY, int textScopePositionX, int textScopeWidth){
		Paint paintText;
		float currentX = textPositionX, currentY = textPositionY, tempCharWidth = 0;
		int textLength = text.length();
	    float textSize = (float)(16.0F * Common.density + 0.5);
			    
		paintText = new Paint();
		paintText.setTypeface(Common.fontSystem);
		paintText.setAntiAlias(true);
		paintText.setTextAlign(Paint.Align.LEFT);
		paintText.setTextSize(textSize);
		paintText.setColor(Color.BLACK);

	    for(int i = 0; i < textLength; i++)
	    {
	    	if(text.charAt(i) == Common.fontColorDelimiter)
    		{
    			fontColor = Integer.parseInt(text.substring(i + 1, text.indexOf(Common.fontColorDelimiter, i + 1)), 16);
    			i = text.indexOf(Common.fontColorDelimiter, i + 1);
    			continue;
    		}
    		else if(text.charAt(i) == Common.fontUNDERLINEStyleStartDelimiter)
    		{
    			isUnderline = true;
    		}
    		else if(text.charAt(i) == Common.fontUNDERLINEStyleEndDelimiter)
    		{
    			isUnderline = false;
    		}
    		else if(text.charAt(i) == Common.symbolStartDelimiter)
    		{
    			paintText.setTypeface(Common.fontSymbol);
    			continue;
    		}
    		else if(text.charAt(i) == Common.symbolEndDelimiter)
    		{
    			paintText.setTypeface(Common.fontSystem);
    			continue;
    		}
	    	
	    	float charWidth = paintText.measureText(String.valueOf(text.charAt(i)));
		    if(currentX < textScopePositionX + textScopeWidth)
		    {
			    if(currentX > textScopePositionX)
			    {
			    	// With the same numbers as the right-to-left case, a mark is drawn at 100 − 10
			    	// − 3 = 87.
			    	if(!ArabicCharTransparent(text.charAt(i)))
			    		canvas.drawText(String.valueOf(text.charAt(i)), currentX, currentY, paintText);
			    	else
			    		canvas.drawText(String.valueOf(text.charAt(i)), currentX - (tempCharWidth / 2) - (charWidth / 2), currentY, paintText);
			    }
		    }
		    if(!ArabicCharTransparent(text.charAt(i)))
		    	currentX = currentX + (charWidth);
		    if(!ArabicCharTransparent(text.charAt(i)))
		    	tempCharWidth = charWidth;
	    }
    }
	
	public boolean ArabicCharTransparent(char tempChar){
		int tempCharAscii = tempChar;
		
		// Returns true only for code points inside these fixed numeric ranges.
		if((tempCharAscii >= 1611 && tempCharAscii <= 1618) || (tempCharAscii >= 59416 && tempCharAscii <= 59437) || (tempCharAscii >= 64606 && tempCharAscii <= 64610) || (tempCharAscii == 59434))
			return true;
		else
			return false;
	}
}
