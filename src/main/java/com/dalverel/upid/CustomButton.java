/*
 * A Button that loads its typeface from the app's "fonts/" asset folder, using the file name in
 * the first attribute of the CustomButton styleable. The XML constructors read that attribute and
 * apply it. The code-only constructor keeps the default font, and setCustomFont(Context, String)
 * can change it later.
 */
package com.dalverel.upid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

/** Custom class to set the Typeface of a Button. */
public class CustomButton extends Button
{
    private static final String TAG = "CustomButton";

    public CustomButton(Context context)
    {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs)
    {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomButton);

        String customFont = array.getString(0);
        setCustomFont(context, customFont);

        // The TypedArray is recycled only after the font name has been read and applied.
        array.recycle();
    }

    public boolean setCustomFont(Context context, String asset)
    {
        Typeface tf = null;
        try
        {
            tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + asset);
        }
        catch (Exception e)
        {
            Log.e(TAG, "Could not get typeface: "+ e.getMessage());
            // On any load failure the current typeface stays and false is returned.
            return false;
        }

        setTypeface(tf);
        return true;
    }
}
