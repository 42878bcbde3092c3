/*
 * In-place geometry helpers for Android rectangles: scale about the center, move a rectangle by
 * rotating its center about a pivot, and grow one rectangle downward to make room for another
 * stacked below it.
 */
package xlj.lib.android.base.utils;

import android.graphics.Rect;
import android.graphics.RectF;

public class RectUtil {
    public static void scaleRect(RectF rf,float scale){
        float mWidth =rf.width();
        float mHeight = rf.height();
        // Each side moves by half the added size, e.g. width 100 with scale 1.5 gives dx 25, so
        // left drops by 25 and right grows by 25; a scale below 1 shrinks.
        float dx = (scale * mWidth - mWidth) / 2;
        float dy = (scale * mHeight - mHeight) / 2;
        rf.left = rf.left-dx;
        rf.top = rf.top-dy;
        rf.right = rf.right+dx;
        rf.bottom = rf.bottom+dy;
    }
    /**
     * Only the center is rotated by the angle in degrees, and the rect is translated without
     * resizing, e.g. center (10,0) about the origin by 90 moves to about (0,10).
     */
    public static void rotateRect(RectF rect,float centerX,float centerY,float rotate){
        float cx = rect.centerX();
        float cy = rect.centerY();

        float sin =(float) Math.sin(Math.toRadians(rotate));
        float cos =(float) Math.cos(Math.toRadians(rotate));
        float dx=cx-centerX;
        float dy=cy-centerY;
        float dcx = dx*cos-dy*sin+centerX;
        float dcy = dx*sin+dy*cos+centerY;
        rect.offset(dcx-cx,dcy-cy);
    }

    /**
     * If src is not wider than ext, it widens to ext's width with left kept; its bottom always
     * grows by space plus ext's height.
     */
    public static void rectAddV(RectF src, RectF ext,int space){
        if(src == null||ext == null)
            return;
        float left = src.left;
        float top = src.top;
        float right = src.right;
        float bottom = src.bottom;

        if(src.width()<=ext.width()){
            right = left+ext.width();
        }
        bottom = bottom+(space+ext.height());
        src.set(left,top,right,bottom);
    }

    public static void rectAddV(Rect src, Rect ext,int space){
        if(src == null||ext == null)
            return;
        int left = src.left;
        int top = src.top;
        int right = src.right;
        int bottom = src.bottom;

        if(src.width()<=ext.width()){
            right = left+ext.width();
        }
        // The int version reserves at least 60 for ext's height, e.g. a height of 20 with space 8
        // adds 68.
        bottom = bottom+Math.max(ext.height(),60)+space;
        src.set(left,top,right,bottom);
    }
}
