/*
 * Small view and string helpers: a substring search driven by NSRange location and length,
 * rendering a view into a bitmap, showing and hiding the soft keyboard, and printing floats
 * without a trailing ".0".
 */
package com.norvefen.ratings.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.norvefen.ratings.R;

public class Utils {
    /**
     * Searches only inside range and returns the absolute index, or -1, with length set to
     * searchStr's length either way. For "abcabc", "c" and range (3,3) the location is 5.
     */
    public static NSRange rangeOfString(String str, String searchStr, NSRange range) {

        NSRange resultRange = new NSRange();

        String subStr = str.substring(range.location, range.location + range.length) ;
        int idx = subStr.indexOf(searchStr);
        if(idx!=-1) {
            resultRange.location = range.location + idx;
        }
        else {
            resultRange.location = -1;
        }

        resultRange.length = searchStr.length();

        return resultRange ;
    }

    /**
     * The arguments are height, then width. The bitmap is filled with colorPrimaryDark, then the
     * view's background, then the view, so transparent areas show that color.
     */
    public static Bitmap getBitmapFromView(View view, int totalHeight, int totalWidth)
    {
        Bitmap returnedBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        int color = view.getContext().getResources().getColor(R.color.colorPrimaryDark) ;
        canvas.drawColor(color);
        Drawable bgDrawable =view.getBackground();
        if (bgDrawable!=null)
            bgDrawable.draw(canvas);
        view.draw(canvas);
        return returnedBitmap;
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.toggleSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 3.0 gives "3"; 2.5 gives "2.5".
     */
    public static String float2string(float value){
        int fIntValue = (int)value;
        String strValue ;
        if (value == fIntValue){
            strValue = "" + fIntValue;
        }
        else{
            strValue = "" + value;
        }

        return strValue;

    }
}
