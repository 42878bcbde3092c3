/*
 * Custom view that draws a filled circle with a progress ring around it. The constructor reads the
 * colors, ring width, radius and maximum from XML attributes, and onLayout centers the ring's
 * bounds in the view. Each onDraw paints the circle in the recording or idle color, then the full
 * ring background, then a clockwise arc from the top sized by value/maxValue. recording and
 * setValue change state and post a redraw.
 */
package jallelix.app.android.video.record;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import jallelix.app.android.R;

/**
 * 自定义View，显示两个圆和圆环进度条
 *
 */

public class RecordButton extends View {
    //录制中按钮背景色
    private int recordingBgColor;
    //未录制按钮背景色
    private int unrecordBgColor;
    private int progressColor;
    private int progressBgColor;
    private float progressWidth;
    /***
     * 控件中心位置Y坐标
     */
    private int mViewCenterY;
    /***
     * 控件中心位置X坐标
     */
    private int mViewCenterX;
    private RectF mRectF;
    //圆半径
    private float innerRadio;
    /***
     * 默认最大进度
     */
    private int maxValue;

    /**
     * 当前进度值
     */
    private int value;
    /**
     * 画刷
     */
    private final Paint mPaint;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each attribute has a default. For example, with no XML attributes the radius is 300 px,
        // the ring is 20 px wide and the maximum is 100.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecordButton);
        progressColor = a.getColor(R.styleable.RecordButton_rbRingColor, Color.BLUE);
        progressBgColor = a.getColor(R.styleable.RecordButton_rbRingBgColor, Color.GRAY);
        recordingBgColor = a.getColor(R.styleable.RecordButton_rbStateRecordingColor, Color.GREEN);
        unrecordBgColor = a.getColor(R.styleable.RecordButton_rbStateUnrecordColor, Color.GREEN);
        progressWidth = a.getDimension(R.styleable.RecordButton_rbRingWidth, 20.0F);
        innerRadio = a.getDimension(R.styleable.RecordButton_rbRadius, 300.0F);
        maxValue = a.getInt(R.styleable.RecordButton_rbMaxValue, 100);
        a.recycle();


        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        // isRecording is still false here, so the view starts in the idle color.
        bgColor = isRecording ? recordingBgColor : unrecordBgColor;
        setWillNotDraw(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        mViewCenterX = width / 2;
        mViewCenterY = height / 2;
        // Half the stroke width is added to the radius, so the ring's inner edge touches the
        // filled circle. With the defaults, the stroke runs from radius 300 to 320.
        mRectF = new RectF(mViewCenterX - innerRadio - progressWidth / 2,
                mViewCenterY - innerRadio - progressWidth / 2,
                mViewCenterX + innerRadio + progressWidth / 2,
                mViewCenterY + innerRadio + progressWidth / 2);
    }

    private boolean isRecording;

    /**
     * postInvalidate lets this be called off the UI thread.
     */
    public void recording(boolean recording) {
        this.isRecording = recording;
        bgColor = isRecording ? recordingBgColor : unrecordBgColor;
        postInvalidate();
    }

    /**
     * Does not redraw; the new maximum shows on the next draw.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setValue(int value) {
        this.value = value;
        postInvalidate();
    }

    private int bgColor;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBg(canvas);
        drawProgressBg(canvas);
        drawProgress(canvas);
    }

    private void drawBg(Canvas canvas) {
        mPaint.setColor(bgColor);
        canvas.drawCircle(mViewCenterX, mViewCenterY, innerRadio, mPaint);
    }

    private void drawProgress(Canvas canvas) {
        // A copy, so the stroke style and width do not change mPaint, which drawBg uses for its
        // fill.
        Paint mPaintProgress = new Paint(mPaint);
        mPaintProgress.setStyle(Paint.Style.STROKE);
        // 画笔宽度
        mPaintProgress.setStrokeWidth(progressWidth);
        mPaintProgress.setColor(progressColor);
        //旋转画布
        canvas.rotate(-90, mViewCenterX, mViewCenterY);
        //画圆圈，进度条
        int sweepAngle = value * 360 / maxValue;
        canvas.drawArc(mRectF, 360, sweepAngle, false, mPaintProgress);
        mPaintProgress.setShader(null);
    }

    private void drawProgressBg(Canvas canvas) {
        Paint mPaintProgress = new Paint(mPaint);
        mPaintProgress.setStyle(Paint.Style.STROKE);
        // 画笔宽度
        mPaintProgress.setStrokeWidth(progressWidth);
        mPaintProgress.setColor(progressBgColor);
        //画圆圈，进度条背景
        canvas.drawArc(mRectF, 360, 360, false, mPaintProgress);
    }


}
