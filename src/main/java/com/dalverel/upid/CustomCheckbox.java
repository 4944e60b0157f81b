/*
 * A CheckBox that loads its typeface from the app's "fonts/" asset folder, using the file name in
 * the first attribute of the CustomCheckBox styleable. Both XML constructors read that attribute
 * and apply it. The code-only constructor keeps the default font until setCustomFont(Context,
 * String) is called.
 */
package com.dalverel.upid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.CheckBox;

/** Custom class to set the Typeface of a CheckBox. */
public class CustomCheckbox extends CheckBox
{
    private static final String TAG = "CustomButtonCheck";

    public CustomCheckbox(Context context)
    {
        super(context);
    }

    public CustomCheckbox(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public CustomCheckbox(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs)
    {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomCheckBox);

        String customFont = array.getString(0);
        setCustomFont(context, customFont);

        // Recycled after the name is read and the font applied, so the array is not used after
        // release.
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
            // Any failure while loading the asset leaves the existing typeface and returns false.
            return false;
        }

        setTypeface(tf);
        return true;
    }
}
