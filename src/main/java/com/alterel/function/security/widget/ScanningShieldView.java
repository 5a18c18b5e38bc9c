/*
 * Draws a shield-scanning animation: a band moving up over a background, a highlighted scan image
 * clipped beneath it, a shield image that follows the band, and up to three coloured dots that
 * pulse as the band reaches them. startScan sets up drawing state and hands the remaining setup to
 * a pre-draw listener. setPercent then moves the band by changing mOffset and redraws. addDot
 * gives colours to the dot positions prepared by addScanPoints and queues each type for the pulse,
 * and onDraw reports to the OnScanStepListener as each queued dot is reached. release clears
 * listeners and recycles the bitmaps.
 */
package com.alterel.function.security.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

import com.alterel.function.security.ScanningShieldCallback;
import com.alterel.ui.helper.HardwareLayerUtils;
import com.alterel.util.DeviceUtils2;
import com.alterel.util.DisplayUtils;

import android.util.ArraySet;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class ScanningShieldView extends View {

    Paint mBitmapPaint = new Paint();
    Paint mShieldPaint = new Paint();
    Paint mOverlayPaint = new Paint();

    // 抗锯齿用到的变量
    private PaintFlagsDrawFilter mDrawFilter = null;
    // 是否在扫描
    boolean mScanning = false;
    // 小红点是否隐藏
    boolean mDotsHidden = false;
    int mMarginX = 0;
    int mMarginY = 0;

	int mMarginZ = 0;

    int mDotSizeA = 72;
    int mDotSizeB = 48;

    int mOffsetDp = 13;// 蓝盾图居中参数

    int mBaseOffset = 0;// 起始偏移位置
    int mScanHeight = 0;// 扫描范围高度
    float mOffset = 0;// 动态偏移量
    float mScale = 1f;

	private float mCurveRatio = 0.45f;

    // 动画类
    private ScanLineAnimation mSweepAnim;
    /**
     * Created on first use by startTwinkle and advanced only from onDraw through
     * getTransformation.
     */
    private PulseAnimation mTwinkleAnim;
    boolean mLowEndDevice = false;

    Rect mClipRectA = new Rect();
    Rect mClipRectB = new Rect();
    Rect mDstRectFull = new Rect();
    Rect mClipRect = new Rect();
    /**
     * mRectTop is where the background is drawn, mRectBottomBitmap is the scan image's target, and
     * mRectBottom is the shield's target before the mOffset translation.
     */
    Rect mRectTop = new Rect();
    Rect mRectBottomBitmap = new Rect();
    Rect mRectBottom = new Rect();

    Bitmap mBackgroundBitmap = null;
    Bitmap mScanBitmap = null;
    Bitmap mShieldBitmap = null;
    Bitmap mDotRedBitmap = null;
    Bitmap mDotGreenBitmap = null;
    Bitmap mDotBlueBitmap = null;

    // 当前绘制的小红点
    List<ScanItem> mDots = new ArrayList<ScanItem>();
    // 加入到队列中的小红点
    private List<ScanItem> mPendingDots = new ArrayList<ScanItem>();
    // 当前总的小红点
    private List<ScanItem> mAllDots = new ArrayList<ScanItem>();

    /**
     * Counts for dot states 1, 2 and 3. addDot accepts a state only while its count is below 1, so
     * each colour is added at most once, and onDraw passes the count to the listener.
     */
    private int mDotCount1 = 0;
    private int mDotCount2 = 0;
    private int mDotCount3 = 0;

    // Dot控制
    List<Integer> mDotTypeQueue = new ArrayList<Integer>();// 小红点类型

    /**
     * Records which states have already taken a pending position; access is synchronized on the
     * set itself.
     */
    private Set<Integer> mTwinkleSet = new ArraySet<Integer>();// 已添加的小红点类型

    /**
     * True while addDot edits the type queue, so onDraw skips the pulse check during that window.
     */
    boolean mAddingDot = false;
    /**
     * Once true, startTwinkle returns at once; nothing in this class sets it.
     */
    boolean mTwinkleStopped = false;

    private Handler mHandler = new ScanMessageHandler(this);

    OnSizeChangedListener mStartListener = null;
    ScanStateListener mStopListener = null;
    private OnScanStepListener mRedDotListener = null;
    ScanFinishListener mAllTwinkledCallback = null;

    public ScanningShieldView(Context context, AttributeSet attrs) {
        super(context, attrs);

	  }

    public void setRedDotListener(OnScanStepListener l) {
        this.mRedDotListener = l;
    }
    
    public void setAllTwinklingFinishedCallback(ScanFinishListener callback) {
        mAllTwinkledCallback = callback;
    }
    
    /**
     * Always true in this class.
     */
    public boolean isReady() {
        return true;
    }
    
    /**
     * When already scanning, no setup is done and the callback, if given, is told at once that the
     * animation is done; mScanning itself is not set in this method.
     */
    public void startScan(ScanningShieldCallback callback, int bkgResId, int shieldResId, int BMPs, int dot_h_lands) {
        if (!mScanning) {
            // The low-end flag depends on total pixel count: 480 × 800 = 384,000 is at or below
            // 457,920 and counts as low-end, while 720 × 1280 does not.
            if (DisplayUtils.getScreenWidth() * DisplayUtils.getScreenHeight() <= 457920){
                mLowEndDevice = true;
            }
            
            Random random = new Random();
            mBitmapPaint.setDither(false);
            // 图片抗锯齿
            mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

            // 初始化动画
            initSweepAnimation();

            // The rest of the setup runs in ShieldPreDrawListener when the view is about to draw,
            // using the resource ids, counts and callback passed here.
            getViewTreeObserver().addOnPreDrawListener(
                    new ShieldPreDrawListener(this, BMPs, dot_h_lands, bkgResId, shieldResId, callback));
        } else {
            if (callback != null) {
                callback.onAnimationDone();
            }
        }
    }

    /**
     * Returns a bitmap twice as wide as src, with src on the left and its horizontal mirror on the
     * right; 100 × 50 gives 200 × 50. On success src is recycled and must not be used again. On
     * OutOfMemoryError the partial bitmaps are recycled and src is returned as it was, and a null
     * src returns null.
     */
    public static Bitmap createMirroredBitmap(Bitmap src)
    {
        if (src == null)
            return null;

        int width = 0;
        int height = 0;
        boolean fail = false;
        Bitmap result = null;
        Bitmap temp = null;

        Matrix matrix = null;
        try
        {
            width = src.getWidth();
            height = src.getHeight();

            matrix = new Matrix();
            // preScale(-1, 1) flips along the x axis, which gives the mirrored copy.
            matrix.preScale(-1, 1);

            temp = Bitmap.createBitmap(src, 0, 0, width, height, matrix, false);
            result = Bitmap.createBitmap(width + width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(result);

            canvas.drawBitmap(src, 0, 0, null);


            Paint paint = new Paint();
            canvas.drawRect(width, 0, width, height, paint);
            canvas.drawBitmap(temp, width, 0, null);

            paint = new Paint();
            canvas.drawRect(width, 0, width, result.getHeight(), paint);

        }
        catch (OutOfMemoryError e)
        {
            fail = true;
            System.gc();
        }

        // Both paths recycle temp; only the success path recycles src, because result takes its
        // place.
        if (fail)
        {
            if (temp != null)
            {
                temp.recycle();
                temp = null;
            }

            if (result != null)
            {
                result.recycle();
                result = null;
            }
        }
        else
        {
            if (temp != null)
            {
                temp.recycle();
                temp = null;
            }

            if (src != null)
            {
                src.recycle();
                src = null;
            }

            src = result;
        }
      return src;
    }

    // 为小红点集添加三个点（蓝色，绿色，红色）
    final void addScanPoints(Rect bkgRect) {
        // 小红点大小
        int dotSize = mDotBlueBitmap.getWidth();
        // 预生成小红点集
        ScanItem point1 = new ScanItem(this);
        ScanItem point2 = new ScanItem(this);
        ScanItem point3 = new ScanItem(this);

        // Positions are queued blue, green, red, but addDot overwrites each point's state with the
        // colour being added. The first colour added therefore always takes the bottom-centre
        // spot, the second the lower-left one and the third the top-right one. mDotBlueBitmap must
        // be loaded before this call, because its width sets the offsets.
        point1.setState(3);// 蓝色
        point1.setPositionX((bkgRect.right + bkgRect.left) / 2);// 中
        point1.setPositionY(bkgRect.bottom);// 底处
        mPendingDots.add(point1);

        point2.setState(2);// 绿色
        point2.setPositionX(bkgRect.left + 10);// LEFT + 偏移
        point2.setPositionY(bkgRect.bottom - dotSize);// 底偏上
        mPendingDots.add(point2);

        point3.setState(1);// 红色
        point3.setPositionX(bkgRect.right - dotSize);// 右处
        point3.setPositionY(bkgRect.top);// 顶处
        mPendingDots.add(point3);

		// 将小红点加入到点集(清理完毕初始化的时候使用)
		mAllDots.addAll(mPendingDots);
	}

	private void initSweepAnimation() {
		mSweepAnim = new ScanLineAnimation(this);
		// Duration 500 ms, repeated once in reverse: the sweep runs forward and then back, about
		// 1000 ms per start.
		mSweepAnim.setDuration(500);
		mSweepAnim.setRepeatMode(Animation.REVERSE);
		mSweepAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		mSweepAnim.setRepeatCount(1);
		mSweepAnim.setAnimationListener(new SweepAnimationListener(this));
	}

	// 开启闪动动画
	private void startTwinkle() {
		if (mTwinkleStopped) {
			return;
		}

		// Built once with 300 ms per direction, one reverse repeat and a 2x accelerate curve.
		if (null == mTwinkleAnim) {
			mTwinkleAnim = new PulseAnimation(this);
			mTwinkleAnim.setDuration(300);
			mTwinkleAnim.setRepeatMode(Animation.REVERSE);
			mTwinkleAnim.setInterpolator(new AccelerateInterpolator(2));
			mTwinkleAnim.setRepeatCount(1);
			mTwinkleAnim.setAnimationListener(new ShieldAnimationListener(this));
		}

		// start() restarts the shared instance from its beginning on the next getTransformation
		// call in onDraw.
		mTwinkleAnim.start();
	}

	/**
	 * 
	 * @param bkgClip
	 *            蓝盾裁剪区域
	 * @param bkgDstRect
	 *            蓝盾图所在区域
	 * @param bkgRect
	 *            整幅图
	 */
	final void layoutBitmaps(Rect bkgClip, Rect bkgDstRect, Rect bkgDstRectFull, Rect bkgRect) {
		// Offsets here are computed from the rectangles' sizes before they are changed.
		int bkgClipHeight = bkgClip.height();
		int bkgDstHeight = bkgDstRectFull.height();

		// bkgClip keeps its size and is centred horizontally; vertically it is centred, then
		// raised by a quarter of the full shield's height and by 9 dp. For bkgRect 1000 × 1000,
		// clip height 200, full height 400 and 9 dp = 27 px: top is 500 − 100 − 100 − 27 = 273 and
		// bottom is 473.
		bkgClip.set(
		        (bkgRect.width() - bkgClip.width()) / 2, 
		        bkgRect.height() / 2 - bkgClipHeight / 2 - bkgDstHeight / 4 - DeviceUtils2.dipToPx(getContext(), 9),
				(bkgRect.width() + bkgClip.width()) / 2, 
				bkgRect.height() / 2 + bkgClipHeight / 2 - bkgDstHeight / 4 - DeviceUtils2.dipToPx(getContext(), 9));
		
		// 与已定位的裁剪区域同宽同位
		bkgDstRect.set(
		        (bkgRect.width() - bkgClip.width()) / 2,
				bkgRect.height() / 2 - bkgClipHeight / 2 - bkgDstHeight / 4 - DeviceUtils2.dipToPx(getContext(), 9),
				(bkgRect.width() + bkgClip.width()) / 2, 
				bkgRect.height() / 2 + bkgClipHeight / 2 - bkgDstHeight / 4 - DeviceUtils2.dipToPx(getContext(), 9));
		
		// The full rect keeps its height, spanning from −3/4 to +1/4 of it around a line
		// clipHeight/2 + 9 dp below the centre. With the numbers above, top is 500 + 100 − 300 +
		// 27 = 327 and bottom is 727.
		bkgDstRectFull.set(
		        (bkgRect.width() - bkgDstRectFull.width()) / 2, 
		        bkgRect.height() / 2 + bkgClipHeight / 2 - bkgDstHeight * 3 / 4 + DeviceUtils2.dipToPx(getContext(), 18) / 2,
				(bkgRect.width() + bkgDstRectFull.width()) / 2,
				bkgRect.height() / 2 + bkgClipHeight / 2 + bkgDstHeight / 4 + DeviceUtils2.dipToPx(getContext(), 18) / 2);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		HardwareLayerUtils.enableHardwareLayer(this);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The view draws nothing of its own unless mScanning is true.
		if (mScanning) {
			// 抗锯齿
			canvas.setDrawFilter(mDrawFilter);
			// 清理不再绘制的范围
			mClipRect.top = (int) mOffset + 1;
			mClipRect.bottom = (int) (mScanHeight + mOffset);

			canvas.save();
			// DIFFERENCE keeps only the area outside the band from mOffset + 1 to mOffset +
			// mScanHeight, so the background shows above and below the band.
			canvas.clipRect(mClipRect, Region.Op.DIFFERENCE);
			if (mBackgroundBitmap != null) {
				canvas.drawBitmap(mBackgroundBitmap, null, mRectTop, mBitmapPaint);
			}
			canvas.restore();

            // 画亮色蓝盾
            mClipRect.top = (int) mOffset;
            canvas.save();
			// clipBottom does not touch the canvas: it caps mDstRectFull.bottom based on mOffset,
			// and the clip below uses mClipRect starting at the new top.
			clipBottom(mClipRect.top);
			canvas.clipRect(mClipRect, Region.Op.INTERSECT);
			if (mBackgroundBitmap != null) {
				canvas.drawBitmap(mScanBitmap, null, mRectBottomBitmap, mBitmapPaint);
			}
            canvas.restore();

			// 画小红点
            if (mDotRedBitmap != null && !mDotsHidden && mDots != null && mDots.size() > 0) {
				// For each drawn dot, the pulse applies only when addDot is not mid-update, the
				// dot's state equals the head of mDotTypeQueue, and the band has reached the dot.
				// The band reaches it once mOffset, which shrinks as percent grows, is at or above
				// the dot's y.
				for (int i = 0; i < mDots.size(); i++) {
					canvas.save();
					// 加闪烁效果——小红点放大
					if (null != mDotTypeQueue && !mAddingDot && mDotTypeQueue.size() > 0
							&& mDots.get(i).getState() == mDotTypeQueue.get(0) && mDots.get(i).positionY >= mOffset) {
                        // State 1 reports to onScanStarted, 2 to onScanProgress and 3 to
                        // onScanFinished, each with that state's count and only when the count is
                        // above 0; this fires on every frame in which the condition holds.
                        if (mRedDotListener != null) {
                            if (mDots.get(i).getState() == 1 && mDotCount1 > 0) {
                                mRedDotListener.onScanStarted(mDotCount1);
                            } else if (mDots.get(i).getState() == 2 && mDotCount2 > 0) {
                                mRedDotListener.onScanProgress(mDotCount2);
                            } else if (mDots.get(i).getState() == 3 && mDotCount3 > 0) {
                                mRedDotListener.onScanFinished(mDotCount3);
                            }
                        }
						// 将要显现的点尝试开始放大效果
						startTwinkle();
						// 有动画后目标位置发生变化
						float xPos = mDots.get(i).positionX;
						// Translate to the dot centre, scale by mScale, then translate back, so
						// the dot grows about its centre. The red bitmap's size is used for every
						// colour: a 48 px dot at (100, 200) scales about (124, 224).
						canvas.translate(xPos + mDotRedBitmap.getWidth() / 2, mDots.get(i).positionY + mDotRedBitmap.getHeight() / 2);
						canvas.scale(mScale, mScale);
						canvas.translate(-mDots.get(i).positionX - mDotRedBitmap.getWidth() / 2, -mDots.get(i).positionY
								- mDotRedBitmap.getHeight() / 2);
					}
					// Only states 1, 2 and 3 have a bitmap; any other state draws nothing.
					if (mDotRedBitmap != null && mDots.get(i).getState() == 1) {
						canvas.drawBitmap(mDotRedBitmap, mDots.get(i).positionX, mDots.get(i).positionY, mBitmapPaint);
					} else if (mDotGreenBitmap != null && mDots.get(i).getState() == 2) {
						canvas.drawBitmap(mDotGreenBitmap, mDots.get(i).positionX, mDots.get(i).positionY, mBitmapPaint);
					} else if (mDotBlueBitmap != null && mDots.get(i).getState() == 3) {
						canvas.drawBitmap(mDotBlueBitmap, mDots.get(i).positionX, mDots.get(i).positionY, mBitmapPaint);
					}
					canvas.restore();
				}
			}

			// 画蓝盾图
            canvas.save();
            // The shield moves with the band because it is drawn after translating by mOffset.
            canvas.translate(0, mOffset);
            if (mBackgroundBitmap != null) {
            	canvas.drawBitmap(mShieldBitmap, null, mRectBottom, mOverlayPaint);
            }
            // Pairs with the save before the translate, since the scan section ends with a
            // restore after the shield draw.
            canvas.restore();

            // 小红点闪烁效果

			if(mTwinkleAnim != null) {
				// The pulse is not attached to the view, so it advances, and its listener fires,
				// only when onDraw passes the drawing time here.
				mTwinkleAnim.getTransformation(getDrawingTime(), null);
			}
		}
	}

	/**
	 * Empty hook; setPercent calls it with the percent scaled to 0–100.
	 */
	public void onDotFinished(int state) {
	}

	// 数据操作
	public void setPercent(float percent) {
		// Percent 0 puts the band at mBaseOffset + mScanHeight and percent 1 at mBaseOffset; base
		// 100, height 400 and percent 0.25 give 100 + 300 = 400.
		mOffset = mBaseOffset + mScanHeight * (1 - percent);
        onDotFinished((int) (percent * 100));
        invalidate();
    }
    
    public void addDot(int state) {
        mAddingDot = true;
        
        // For states 1–3 a second add returns early with mAddingDot reset; other values skip the
        // cap.
        if (1 == state) {
            if (mDotCount1 < 1) {
                mDotCount1++;
            } else {
                mAddingDot = false;
                return;
            }
        }
        if (2 == state) {
            if (mDotCount2 < 1) {
                mDotCount2++;
            } else {
                mAddingDot = false;
                return;
            }
        }
        if (3 == state) {
            if (mDotCount3 < 1) {
                mDotCount3++;
            } else {
                mAddingDot = false;
                return;
            }
        }
        
        if (mDotTypeQueue != null) {
            int value = -1;
            for (int i=0; i<mDotTypeQueue.size(); i++) {
                if (mDotTypeQueue.get(i) == state) {
                    value = i;
                    break;
                }
            }
            // If the state is already queued, the new entry is inserted at its first index so
            // equal states stay together; otherwise it is appended.
            if (value > -1) {
                mDotTypeQueue.add(value, state);
            } else {
                mDotTypeQueue.add(state);
            }
        }
        
        mAddingDot = false;
        // Only the first add of a state takes a position; later adds of an uncapped state still
        // grow the queue but draw no new dot.
        if (isDotQueued(state)) {
            return;
        }
        
        // Takes the next unused position from addScanPoints; if none is left, the type is queued
        // but not drawn.
        if (mPendingDots != null && mPendingDots.size() > 0) {
            ScanItem dot = mPendingDots.get(0);
            dot.setState(state);// 先设颜色
            mDots.add(dot);// 加入到绘制集合
            mPendingDots.remove(0);// 移除
        }
    }

    // 判断某种类型的小红点是否已添加
    private boolean isDotQueued(int state) {
        // The check and the insert happen under one lock, so two threads adding the same state
        // cannot both get false.
        synchronized (mTwinkleSet) {
            if (mTwinkleSet.contains(state)) {
                return true;
            } else {
                mTwinkleSet.add(state);

                return false;
            }
        }
	}

	// 底部蓝盾裁剪
	private void clipBottom(int mClipRectTop) {
		// The limit is the midpoint of mRectTop's height plus the full shield's height, offset by
		// mRectTop.top and raised by 13 dp. With top 0, heights 600 and 400 and 13 dp = 39 px the
		// limit is 461, so a clip top of 500 becomes 461.
		if (mClipRectTop > (mRectTop.height() + mDstRectFull.height()) / 2
				+ mRectTop.top - DeviceUtils2.dipToPx(getContext(), mOffsetDp)) {
			mClipRectTop = (mRectTop.height() + mDstRectFull.height()) / 2
					+ mRectTop.top - DeviceUtils2.dipToPx(getContext(), mOffsetDp);
		}
		// The bottom moves only while it stays below mDstRectFull.top, so the rect never becomes
		// empty or inverted.
		if (mClipRectTop - mDstRectFull.top > 0) {
			mDstRectFull.bottom = mClipRectTop;
		}
	}
	
	public void release() {
		// Listeners are dropped first so that no callback reaches the owner afterwards; then the
		// sweep is cancelled and each non-null bitmap is recycled, while the fields keep their
		// references.
		mStopListener = null;
		mRedDotListener = null;
		mAllTwinkledCallback = null;
		if (mSweepAnim != null) {
			mSweepAnim.cancel();
		}
		if (mBackgroundBitmap != null) {
			mBackgroundBitmap.recycle();
		}
		if (mScanBitmap != null) {
			mScanBitmap.recycle();
		}
		
		if (mShieldBitmap != null) {
			mShieldBitmap.recycle();
		}
		
		if (mDotRedBitmap != null) {
			mDotRedBitmap.recycle();
		}
		
		if (mDotGreenBitmap != null) {
			mDotGreenBitmap.recycle();
		}
		
		if (mDotBlueBitmap != null) {
			mDotBlueBitmap.recycle();
		}
		
	}
}
