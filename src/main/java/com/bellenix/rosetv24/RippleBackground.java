/*
 * Draws concentric ripples that grow and fade from the centre of the layout. init reads the rb_*
 * attributes and adds rippleCount hidden circle views of equal size, centred in the layout. Each
 * circle gets three endlessly repeating animators (X scale, Y scale, alpha), staggered by
 * rippleDelay and grouped in one AnimatorSet. startRippleAnimation shows the circles and starts
 * the set, stopRippleAnimation ends it, and animating makes repeated calls of either do nothing.
 */
package com.bellenix.rosetv24;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class RippleBackground extends RelativeLayout {

    private int rippleColor;
    private float strokeWidth;
    private float radius;
    private int duration;
    private int rippleCount;

    private int rippleDelay;
    private float scale;

    private Paint paint;

    private boolean animating=false;
    private AnimatorSet animatorSet;
    private ArrayList<Animator> animators;

    private ArrayList<RippleCircle> ripples = new ArrayList<>();

    private LayoutParams layoutParams;

    private int style;

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // In the layout editor init stops here, so no circles or animators exist there.
        if (isInEditMode())return;
        if (attrs==null){
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }
        // indices refer to the attributes of the RippleBackground styleable
        final TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);
        rippleColor= typedArray.getColor(R.styleable.RippleBackground_rb_color,getResources().getColor(R.color.rippelColor));
        strokeWidth=typedArray.getDimension(R.styleable.RippleBackground_rb_strokeWidth,getResources().getDimension(R.dimen.rippleStrokeWidth));
        radius=typedArray.getDimension(R.styleable.RippleBackground_rb_radius,getResources().getDimension(R.dimen.rippleRadius));
        // Defaults: a 3000 ms cycle, 6 ripples, growth to 6x size and style 0, which is filled.
        duration=typedArray.getInt(R.styleable.RippleBackground_rb_duration,3000);
        rippleCount=typedArray.getInt(R.styleable.RippleBackground_rb_rippleAmount,6);
        scale=typedArray.getFloat(R.styleable.RippleBackground_rb_scale,6.0f);
        style=typedArray.getInt(R.styleable.RippleBackground_rb_type,0);
        typedArray.recycle();

        // Start offset between ripples; with the defaults 3000/6 = 500 ms, so ripple i starts at
        // i*500 ms and the six cycles are evenly spread. A rippleCount of 0 throws
        // ArithmeticException here.
        rippleDelay=duration/rippleCount;

        paint=new Paint();
        paint.setAntiAlias(true);
        // The filled style drops the stroke so the circle fills its whole view; any other style
        // draws an outline strokeWidth wide.
        if (style==0){
            strokeWidth=0;
            paint.setStyle(Paint.Style.FILL);
        }else paint.setStyle(Paint.Style.STROKE);
        paint.setColor(rippleColor);

        // Each circle's square view is 2*(radius+strokeWidth) px wide, e.g. radius 64 and stroke 2
        // give 132 px.
        layoutParams=new LayoutParams((int)(2*(radius+strokeWidth)), (int)(2*(radius+strokeWidth)));
        layoutParams.addRule(CENTER_IN_PARENT, TRUE);

        animatorSet=new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        animators=new ArrayList<>();
        for (int i=0;i<rippleCount;i++){
        RippleCircle rippleCircle=new RippleCircle(getContext());
        addView(rippleCircle,layoutParams);
        ripples.add(rippleCircle);

        // Scale rises from 1 to scale while alpha falls from 1 to 0, so each ripple grows as it
        // fades.
        final ObjectAnimator scaleXAnimator=ObjectAnimator.ofFloat(rippleCircle,"ScaleX",1.0f,scale);
        scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
        scaleXAnimator.setStartDelay(i*rippleDelay);
        scaleXAnimator.setDuration(duration);
        animators.add(scaleXAnimator);

        final ObjectAnimator scaleYAnimator=ObjectAnimator.ofFloat(rippleCircle,"ScaleY",1.0f,scale);
        scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
        scaleYAnimator.setStartDelay(i*rippleDelay);
        scaleYAnimator.setDuration(duration);
        animators.add(scaleYAnimator);

        final ObjectAnimator alphaAnimator=ObjectAnimator.ofFloat(rippleCircle,"Alpha",1.0f,.0f);
        alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
        alphaAnimator.setStartDelay(i*rippleDelay);
        alphaAnimator.setDuration(duration);
        animators.add(alphaAnimator);
        }

        animatorSet.playTogether(animators);

    }

    public void startRippleAnimation(){
        if (!isRippleAnimationRunning()) {
            for (RippleCircle ripple : ripples) {
                ripple.setVisibility(VISIBLE);
            }
            animatorSet.start();
            animating=true;
        }
    }

    public void stopRippleAnimation(){
        if (isRippleAnimationRunning()){
            animatorSet.end();
            animating=false;
        }
    }

    public boolean isRippleAnimationRunning(){
       return animating;
    }

    private class RippleCircle extends View {

        public RippleCircle(Context context) {
            super(context);
            // Circles stay hidden until startRippleAnimation makes them visible.
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
           // The circle radius is half the smaller side minus strokeWidth, so a stroked outline
           // stays inside the view; paint and strokeWidth come from the outer layout.
           int inRadius=Math.min(getWidth(),getHeight())/2;
            canvas.drawCircle(inRadius,inRadius,inRadius-strokeWidth,paint);
        }
    }
}
