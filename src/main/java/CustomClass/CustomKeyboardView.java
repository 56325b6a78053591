/*
 * Draws the keyboard itself in place of KeyboardView's own look. It first fills the view, then
 * draws each key as a rounded rectangle, filled and outlined in Common's colours, with its label
 * or icon centred on it. Key positions and sizes come from the Keyboard set on the view.
 */
package CustomClass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The on-screen keyboard of the search, send and go-to-page screens, drawn in the theme's keyboard
 * colours: the background in keyBoardBackGroundColor and a pressed key in
 * keyBoardBackGroundSelectedIndexColor.
 */
public class CustomKeyboardView extends KeyboardView
{
	/**
	 * One Paint serves every shape and label, so each draw sets the style and colour it needs just
	 * before drawing.
	 */
	private final Paint paint = new Paint();

	public CustomKeyboardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CustomKeyboardView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		// The background is painted before the null check, so a view with no keyboard still shows
		// the colour.
		canvas.drawColor(Common.keyBoardBackGroundColor);
		Keyboard keyboard = getKeyboard();
		if (keyboard == null)
			return;
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		// The 18 is scaled by screen density: on a density-2 screen the text is 36 px.
		paint.setTextSize(18 * getResources().getDisplayMetrics().density);
		paint.setTypeface(Common.fontSystem);
		for (Keyboard.Key key : keyboard.getKeys())
		{
			// Key coordinates are relative to the padded area, so padding is added. The 2 px inset
			// on each side leaves a 4 px gap between neighbouring keys.
			RectF rect = new RectF(key.x + getPaddingLeft() + 2, key.y + getPaddingTop() + 2,
					key.x + getPaddingLeft() + key.width - 2, key.y + getPaddingTop() + key.height - 2);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(key.pressed ? Common.keyBoardBackGroundSelectedIndexColor : Common.textBoxColor);
			canvas.drawRoundRect(rect, 5, 5, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Common.borderColor);
			canvas.drawRoundRect(rect, 5, 5, paint);
			// A key with a non-empty label shows text, and its icon is then ignored.
			if (key.label != null && key.label.length() > 0)
			{
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.BLACK);
				// drawText takes the baseline as y. Subtracting half of ascent plus descent
				// centres the glyphs: with ascent -14 and descent 4, the baseline sits 5 px below
				// the centre.
				canvas.drawText(key.label.toString(), rect.centerX(),
						rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
			}
			else if (key.icon != null)
			{
				Drawable icon = key.icon;
				// The icon keeps its intrinsic size and is centred on the key, not scaled to fit
				// it.
				int left = (int) rect.centerX() - icon.getIntrinsicWidth() / 2;
				int top = (int) rect.centerY() - icon.getIntrinsicHeight() / 2;
				icon.setBounds(left, top, left + icon.getIntrinsicWidth(), top + icon.getIntrinsicHeight());
				icon.draw(canvas);
			}
		}
	}
}
