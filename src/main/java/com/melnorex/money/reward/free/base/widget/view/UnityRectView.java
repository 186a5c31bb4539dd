/*
 * Animates a stroke segment of fixed length running clockwise around the view's border, together
 * with a copy rotated 180° about the centre. Each onDraw advances the head point, works out the
 * segment's far end and any corner it wraps around, draws both paths, and then calls
 * postInvalidate so drawing repeats. Layout records the view size and restarts the segment at the
 * top-left. A nested Handler can also set the redraw flag and invalidate when it receives its
 * message.
 */
package com.melnorex.money.reward.free.base.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.melnorex.money.reward.free.R;
import com.ss.baselib.base.util.LogUtil;

import java.lang.ref.WeakReference;

public class UnityRectView extends View {

    /**
     * point1 is the segment head, point2 its far end and point3 the corner it wraps around, where
     * an x of -1 means no corner. point4 to point6 hold the same three points rotated for the
     * second segment.
     */
    private Point point1;
    private Point point2;
    private Point point3;

    private Point point4;
    private Point point5;
    private Point point6;


    private Paint paint;
    private Paint secondPaint;

    private static int defaultStep=7;

    /**
     * Segment length measured along the border, in pixels.
     */
    private int segmentLength=400;
    private int maxStep = 30;
    private int viewWidth;
    private int viewHeight;

    private Path path;

    private Path secondp;

    private int strokeWidth = 15;
    private volatile boolean redraw = false;

    private UnityRectHandler handler;

    public UnityRectView(Context context) {
        this(context, null);
    }

    public UnityRectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnityRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        point1 = new Point(0, 0);
        point2 = new Point(segmentLength, 0);
        point3 = new Point(-1, -1);
        point4 = new Point(0, 0);
        point5 = new Point(segmentLength, 0);
        point6 = new Point(-1, -1);
        path = new Path();
        secondp = new Path();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(getResources().getColor(R.color.colorAccent));

        secondPaint = new Paint();
        secondPaint.setStyle(Paint.Style.STROKE);
        secondPaint.setAntiAlias(true);
        secondPaint.setStrokeWidth(strokeWidth);
        secondPaint.setColor(getResources().getColor(R.color.colorAccent));

        handler = new UnityRectHandler(this);


    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        movePosition();
        // point3 is reset every frame, so a corner appears only when this frame's segment wraps
        // one.
        point3.y=-1;
        point3.x=-1;
        int out = point1.x - viewWidth;
        // The branches follow the edge point1 is on: top, right, bottom, then left. inn is how far
        // the segment runs past the next corner. For example, a 1000×600 view with point1 at
        // (800,0) gives inn = 800+400-1000 = 200, so the segment turns at (1000,0) and ends at
        // (1000,200).
        if(point1.y<=0&&out<0){
            int inn=point1.x+segmentLength-viewWidth;
            if(inn>0){
                point2.y=inn;
                point2.x=viewWidth;
                point3.y=0;
                point3.x=viewWidth;
            }else{
                point2.x=point1.x+segmentLength;
                point2.y=0;
            }
        }else if(point1.x>=viewWidth&&point1.y<viewHeight){
            int inn=point1.y+segmentLength-viewHeight;
            if(inn>0){
                point2.y=viewHeight;
                point2.x=viewWidth-inn;
                point3.x=viewWidth;
                point3.y=viewHeight;
            }else{
                point2.y=point1.y+segmentLength;
                point2.x=viewWidth;
            }

        }else if(point1.y>=viewHeight&&point1.x<=viewWidth&&point1.x>=0){
            // On the bottom edge the segment runs leftwards, so it passes the bottom-left corner
            // whenever segmentLength exceeds x. With x=150, inn is 250, the corner is (0,H) and
            // the end lands at (0,H-250).
            int inn=segmentLength-point1.x;
            if(inn>0){
                point2.y=viewHeight-inn;
                point2.x=0;
                point3.y=viewHeight;
                point3.x=0;
            }else{
                point2.y=viewHeight;
                point2.x=point1.x-segmentLength;
            }
        }else if(point1.x<=0&&point1.y<viewHeight){
            int inn=segmentLength-point1.y;
            if(inn>0){
                point2.x=0+inn;
                point2.y=0;
                point3.x=0;
                point3.y=0;
            }else{
                point2.y=point1.y-segmentLength;
                point2.x=0;
            }
        }
                // Paths are rebuilt every frame. When there is a corner, the part after it goes
                // into secondp and is drawn with secondPaint, so the two halves of a wrapped
                // segment are stroked separately.
                path = new Path();
        secondp=new Path();
        path.moveTo(point1.x, point1.y);
        if(point3.x!=-1){
            path.lineTo(point3.x, point3.y);
            secondp.moveTo(point3.x, point3.y);
            secondp.lineTo(point2.x,point2.y);
        }else{
            path.lineTo(point2.x, point2.y);
        }
        canvas.drawPath(path, paint);
        canvas.drawPath(secondp, secondPaint);

        drawTrail(canvas);
        LogUtil.e("xyz onDraw");

        // Asking for another redraw from inside onDraw keeps the animation running; without it,
        // the segment moves only when something else redraws the view.
        postInvalidate();

    }
    /**
     * Stores b1 in the view's volatile redraw flag and returns it unchanged; movePosition clears
     * the flag at the start of each frame.
     */
    public static boolean setNeedsRedraw(UnityRectView unityRectView,boolean b1) {

        unityRectView.redraw = b1;

        return b1;

    }
    private void movePosition(){
        redraw = false;
//        引导片段位于左上第一次开始前进
        if (point1.y == 0 && point1.x < viewWidth) {      //第一次开始前进  x增加 y=0
            point1.x += 50;
//            第二阶段 由上方走向右边
        } else if (point1.x == viewWidth && point1.y < viewHeight) {
            point1.y += 50;
//            第三阶段 由下方向左走
        } else if (point1.y == viewHeight && point1.x <= viewWidth && point1.x > 0) {
            point1.x -= 50;
//            第四阶段   由左边 向上走到接近最高点
        } else if (point1.x == 0 && point1.y > 0) {
            point1.y -= 50;
        }
        clampPosition();
    }

    private int clampToMaxStep(int step) {
        return step > maxStep ? maxStep : step;
    }
    private void clampPosition() {
        if (point1.x > this.viewWidth) {
            point1.x = viewWidth;
        }
        if (point1.y > this.viewHeight) {
            point1.y = viewHeight;
        }
         if (point1.x<0) {
            point1.x = 0;
        }
        if (point1.y<0) {
            point1.y = 0;
        }

    }
    private void drawTrail(Canvas canvas) {
        // Each point is mapped through (W-x, H-y), a half turn about the view centre; head (800,0)
        // on a 1000×600 view becomes (200,600).
        point4.x = viewWidth -point1.x;
        point4.y = viewHeight -point1.y;
        // point6 is updated only when a corner exists, and is only drawn in that case.
        if(point3.x!=-1){
            point6.x = viewWidth -point3.x;
            point6.y = viewHeight -point3.y;
        }
        point5.x= viewWidth -point2.x;
        point5.y=viewHeight -point2.y;
        Path path = new Path();
        path.moveTo(point4.x, point4.y);
        if(point3.x!=-1){
            path.lineTo(point6.x, point6.y);
        }
        path.lineTo(point5.x, point5.y);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout pass, whether changed or not, restarts the animation from the top-left.
        viewWidth = right - left;
        viewHeight = bottom - top;
        resetPoints();
    }

    private void resetPoints() {
        point1 = new Point(0, 0);
        point2 = new Point(segmentLength, 0);
        point3 = new Point(-1, -1);
        point4 = new Point(0, 0);
        point5 = new Point(segmentLength, 0);
        point6 = new Point(-1, -1);
    }

    public static class UnityRectHandler extends Handler {

        /**
         * The reference is weak, so queued messages don't keep the view reachable; handling is
         * skipped once the view is gone.
         */
        private WeakReference<UnityRectView> viewRef;

        public UnityRectHandler(UnityRectView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only WHAT_INVALIDATE is acted on; any other message is ignored.
            if (msg.what == WHAT_INVALIDATE) {
                if (viewRef != null && viewRef.get() != null) {
                    setNeedsRedraw(viewRef.get(), true);
                    viewRef.get().postInvalidate();
                }
            }
        }
    }

    private static final int WHAT_INVALIDATE = 1001;
}
