/*
 * Draws a straight line from each view in tvs to the view stored in its R.id.spouse tag; draw()
 * sets the list and asks for a redraw.
 */
package com.belterix.cloudclassroom.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;

public class DrawLineView extends View{

    public DrawLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.DKGRAY); 
        paint.setAntiAlias(true); 
        paint.setStrokeWidth(2);
    }
    
    private Paint paint = null;
    public ArrayList<View> tvs;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        if(tvs != null){
            
            for (final View tv : tvs) {
                final View spouseTv = (View)tv.getTag(R.id.spouse);
                // Views with no partner in their tag are skipped.
                if(tv != null && spouseTv != null){
                    // Each end's y is its view's top plus half its height, so top 40 and height 20
                    // gives 50; x runs from 0 across the gap between the two parents' facing
                    // edges.
                    final int width = Math.abs(((View)spouseTv.getParent()).getLeft() - ((View)tv.getParent()).getRight());
                    canvas.drawLine(0, (tv.getTop() + tv.getHeight()/2), width, (spouseTv.getTop() + spouseTv.getHeight()/2), paint);
                }
            }
        }
    }
    
    public void draw(ArrayList<View> tvs){
        
        this.tvs = tvs;
        invalidate();
    }

}
