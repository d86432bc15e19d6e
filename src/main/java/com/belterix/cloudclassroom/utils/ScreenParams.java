package com.belterix.cloudclassroom.utils;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class ScreenParams {

    /*
     * horizontal scale relative to a 1280 px wide screen
     */
    public static float getFactorX(Activity context) {
        int screenX = context.getWindowManager().getDefaultDisplay().getWidth();
        // Scale against a 1280 px baseline: a 1920 px wide display gives 1.5, a 1024 px one 0.8.
        float factor = (float) screenX/(float) 1280;
        LogManager.i("Screen","screen factor:"+factor);
        return factor;
    }

    /*
     * vertical scale relative to an 800 px high screen
     */
    public static float getFactorY(Activity context) {
        int screenY = context.getWindowManager().getDefaultDisplay().getHeight();
        // Scale against an 800 px baseline: a 1200 px high display gives 1.5.
        float factor_y = (float) screenY/(float) 800;
        LogManager.i("Screnn","screen factor_y:"+factor_y);
        return factor_y;
    }

    /*
     * screen width in pixels
     */
    public static int getScreenWidth(Activity context) {
        int screenX = context.getWindowManager().getDefaultDisplay().getWidth();
        LogManager.d("Screen","screen width:"+screenX);
        return screenX;
    }

    /*
     * screen height in pixels
     */
    public static int getScreenHeight(Activity context) {
        int screenY = context.getWindowManager().getDefaultDisplay().getHeight();
        LogManager.d("Screen","screen height:"+screenY);
        return screenY;
    }

    /**
     * get screen resolution density
     * @param context
     */
    public static int getDimension(Activity context) {
        // Returns densityDpi (e.g. 240), not a size; the pixel width and height are only logged.
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int density = metric.densityDpi;
        LogManager.d("Screen","screen density:"+density);
        int screenX = metric.widthPixels;
        int screenY = metric.heightPixels;
        LogManager.d("Screen","screen x pixal:"+screenX);
        LogManager.d("Screen","screen y pixal:"+screenY);
        return  density;
    }

    /**
     * get density
     * @param context
     */
    public static float getDensity(Activity context) {
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        float density = metric.density;
        return density;
    }

    /**
     * Converts a position inside a centered window of the given size to screen-relative coordinates
     * @param posx
     * @param posy
     * @param wWith
     * @param wHeight
     * @param context
     * @return
     */
    public static Point xyToWorld(int posx,int posy,int wWith,int wHeight,Activity context) {
        Point point = new Point();

        // Integer halves of (screen minus window) are added to the position: window 800, screen
        // 1280, posx 100 gives 240 + 100 = 340. Odd differences truncate toward zero.
        point.x = ( getScreenWidth(context) - wWith )/2 + posx;
        point.y = ( getScreenHeight(context)-wHeight )/2 + posy;

        return point;
    }
}
