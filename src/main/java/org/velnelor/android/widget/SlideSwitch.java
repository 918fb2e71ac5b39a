/*
 * A two-state switch whose button bar is dragged along a horizontal (orientation 0) or vertical
 * (orientation 1) track. The constructor reads checked, orientation and text from XML attributes,
 * inflates the matching layout, and places the bar and the on/off views for the starting state.
 * While the user drags, the touch listener moves the bar through slideHorizontally or
 * slideVertically; these lay out the children by hand and flip the state when the bar reaches an
 * end. On release, a background thread posts stepAnimation to the main handler every 50 ms,
 * pushing the bar toward one end until a slide method hits a limit and stops that thread.
 * applyChecked notifies the listener after a 50 ms delay, while setChecked and toggle change the
 * state without notifying.
 */
package org.velnelor.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.renvibex.utils.R;

public class SlideSwitch extends FrameLayout implements Checkable {
	/**
	 * 0 lays the switch out horizontally and 1 vertically; any other value makes the constructor
	 * throw AssertionError.
	 */
	int orientation;
	String text;
	boolean checked;
	View buttonBar;
	View viewOn;
	View viewOff;
	OnCheckedChangeListener listener;
	Thread slideThread;
	/**
	 * Created along with the switch, so the animation steps and listener calls posted to it run on
	 * the thread that built the view.
	 */
	Handler handler = new Handler();
	/**
	 * Set from the drag speed in pixels per millisecond during a move, then adjusted by
	 * stepAnimation, which moves the bar velocity * 50 pixels on each step.
	 */
	float velocity = 0;

	public SlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.SlideSwitch);
		checked = a.getBoolean(R.styleable.SlideSwitch_checked, false);
		orientation = a.getInt(R.styleable.SlideSwitch_slide_orientation, 0);
		text = a.getString(R.styleable.SlideSwitch_text);

		int layoutId;
		switch (orientation) {
		case 0:
			layoutId = R.layout.slide_switch_horizontal_layout;
			break;
		case 1:
			layoutId = R.layout.slide_switch_vertical_layout;
			break;
		default:
			throw new AssertionError();
		}

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutId, this);

		// viewOn and viewOff
		LayoutParams onLp;
		LayoutParams offLp;
		switch (orientation) {
		case 0:
			if (checked) {
				// -1 is MATCH_PARENT: the view matching the current state fills the switch, and
				// the other starts with zero width, or zero height when vertical.
				onLp = new LayoutParams(-1, -1);
				offLp = new LayoutParams(0, -1);
			} else {
				onLp = new LayoutParams(0, -1);
				offLp = new LayoutParams(-1, -1);
			}
			break;
		case 1:
			if (checked) {
				onLp = new LayoutParams(-1, -1);
				offLp = new LayoutParams(-1, 0);
			} else {
				onLp = new LayoutParams(-1, 0);
				offLp = new LayoutParams(-1, -1);
			}
			break;
		default:
			throw new AssertionError();
		}
		View viewOff = findViewById(R.id.ViewOff);
		viewOff.setLayoutParams(offLp);
		this.viewOff = viewOff;

		View viewOn = findViewById(R.id.ViewOn);
		viewOn.setLayoutParams(onLp);
		this.viewOn = viewOn;

		// buttonBar
		int barGravity;
		// Horizontal switches are checked with the bar at the right end, vertical ones with the
		// bar at the top.
		switch (orientation) {
		case 0:
			if (checked) {
				barGravity = Gravity.RIGHT;
			} else {
				barGravity = Gravity.LEFT;
			}
			break;
		case 1:
			if (checked) {
				barGravity = Gravity.TOP;
			} else {
				barGravity = Gravity.BOTTOM;
			}
			break;
		default:
			throw new AssertionError();
		}

		Button buttonBar = (Button) findViewById(R.id.ButtonBar);
		FrameLayout.LayoutParams lpBar = (FrameLayout.LayoutParams) buttonBar
				.getLayoutParams();
		lpBar.gravity = barGravity;
		buttonBar.setLayoutParams(lpBar);
		buttonBar.setText(text);
		buttonBar.setOnTouchListener(touchListener);
		this.buttonBar = buttonBar;
	}

	/**
	 * Places the bar at the requested left edge, clamped to the track, and splits the space behind
	 * it between viewOn on the left and viewOff on the right.
	 */
	void slideHorizontally(int left) {
		int srcWidth = buttonBar.getWidth();
		int baseWidth = getWidth();
		int srcHeight = buttonBar.getHeight();

		int rightLimit = baseWidth - srcWidth;

		// Reaching either end ends any auto-slide and fixes the state. For example, with a 300 px
		// switch and a 120 px bar, rightLimit is 180, so left 200 becomes 180 and the switch turns
		// checked.
		if (left <= 0) {
			left = 0;
			stopSlideThread();
			applyChecked(false);
		} else if (rightLimit <= left) {
			left = rightLimit;
			stopSlideThread();
			applyChecked(true);
		}

		int top = buttonBar.getTop();
		buttonBar.layout(left, top, left + srcWidth, top + srcHeight);

		// With a 120 px bar at left 60, the split falls at 100 + 60 = 160, so viewOn covers 0..160
		// and viewOff covers 160..300.
		int width = (int) (srcWidth / 1.2f + left);
		viewOn.layout(0, top, width, top + srcHeight);
		viewOff.layout(width, top, baseWidth, top + srcHeight);
	}

	/**
	 * Vertical form of slideHorizontally, with the states reversed: top 0 means checked and
	 * bottomLimit means unchecked.
	 */
	void slideVertically(int top) {
		int srcHeight = buttonBar.getHeight();
		int baseHeight = getHeight();
		int srcWidth = buttonBar.getWidth();

		int bottomLimit = baseHeight - srcHeight;

		if (top <= 0) {
			top = 0;
			stopSlideThread();
			applyChecked(true);
		} else if (bottomLimit <= top) {
			top = bottomLimit;
			stopSlideThread();
			applyChecked(false);
		}

		int left = buttonBar.getLeft();
		buttonBar.layout(left, top, left + srcWidth, top + srcHeight);

		// The split sits at the bar's vertical centre, with viewOff above it and viewOn below; for
		// a bar 60 px tall at top 40, it falls at 70.
		int height = top + srcHeight / 2;
		viewOn.layout(left, height, left + srcWidth, baseHeight);
		viewOff.layout(left, 0, left + srcWidth, height);
	}

	/**
	 * Keeps the press point, the bar's starting position and the previous event's point and time
	 * between calls.
	 */
	OnTouchListener touchListener = new OnTouchListener() {
		int viewLeft;
		int viewTop;
		float lastX;
		float lastY;
		long lastTime;
		float downX;
		float downY;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean touchResult = false;
			// Screen coordinates are used because the bar moves under the finger, which would
			// shift coordinates measured relative to the view.
			float currentXY[] = { event.getRawX(), event.getRawY() };
			long currentTime = System.currentTimeMillis();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				stopSlideThread();
				buttonBar.setBackgroundResource(R.drawable.switch_arrow);

				downX = currentXY[0];
				downY = currentXY[1];
				viewLeft = v.getLeft();
				viewTop = v.getTop();
				// Claiming DOWN makes the bar receive the MOVE and UP events that follow; those
				// events return false.
				touchResult = true;
				break;
			case MotionEvent.ACTION_MOVE:
				stopSlideThread();
				float nextLoc;
				switch (orientation) {
				case 0:
					// Pixels per millisecond since the previous event; stepAnimation later carries
					// this on after release.
					velocity = (currentXY[0] - lastX)
							/ (currentTime - lastTime);
					// The new position is the bar's start position plus the finger's displacement
					// since DOWN.
					nextLoc = currentXY[0] - downX;
					slideHorizontally((int) nextLoc + viewLeft);
					break;
				case 1:
					velocity = (currentXY[1] - lastY)
							/ (currentTime - lastTime);
					nextLoc = currentXY[1] - downY;
					slideVertically((int) nextLoc + viewTop);
					break;
				default:
					break;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Release hands the bar to the auto-slide, which starts from the last drag
				// velocity.
				startAutoSlide();
				buttonBar.setBackgroundResource(R.drawable.switch_arrow);
				break;
			default:
				break;
			}

			// Recorded after every event, DOWN included, so the first MOVE measures its speed from
			// the press.
			lastTime = currentTime;
			lastX = currentXY[0];
			lastY = currentXY[1];
			return touchResult;
		}
	};

	/**
	 * Only a real change of state schedules a notification; setting the state it already has does
	 * nothing.
	 */
	void applyChecked(boolean newState) {
		boolean currentChecked = checked;
		if (currentChecked != newState) {
			checked = newState;

			// The listener is called later on the handler's thread and reads checked at that
			// moment, so quick back-and-forth changes may report the same state twice.
			new Thread(notifyDelayRunnable).start();
		}
	}

	/**
	 * Moves the bar to the matching end through gravity and shows only the matching view, but
	 * calls no listener and leaves a running auto-slide alone.
	 */
	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;

		switch (orientation) {
		case 0:
			if (checked) {
				FrameLayout.LayoutParams lpBar = (FrameLayout.LayoutParams) buttonBar
						.getLayoutParams();
				lpBar.gravity = Gravity.RIGHT;
				buttonBar.setLayoutParams(lpBar);
			} else {
				FrameLayout.LayoutParams lpBar = (FrameLayout.LayoutParams) buttonBar
						.getLayoutParams();
				lpBar.gravity = Gravity.LEFT;
				buttonBar.setLayoutParams(lpBar);
			}
			break;
		case 1:
			if (checked) {
				FrameLayout.LayoutParams lpBar = (FrameLayout.LayoutParams) buttonBar
						.getLayoutParams();
				lpBar.gravity = Gravity.TOP;
				buttonBar.setLayoutParams(lpBar);
			} else {
				FrameLayout.LayoutParams lpBar = (FrameLayout.LayoutParams) buttonBar
						.getLayoutParams();
				lpBar.gravity = Gravity.BOTTOM;
				buttonBar.setLayoutParams(lpBar);
			}
			break;
		default:
			throw new AssertionError();
		}

		if (checked) {
			FrameLayout.LayoutParams lpOn = (FrameLayout.LayoutParams) viewOn
					.getLayoutParams();
			lpOn.height = -1;
			lpOn.width = -1;
			viewOn.setLayoutParams(lpOn);

			FrameLayout.LayoutParams lpOff = (FrameLayout.LayoutParams) viewOff
					.getLayoutParams();
			lpOff.height = 0;
			lpOff.width = 0;
			viewOff.setLayoutParams(lpOff);
		} else {
			FrameLayout.LayoutParams lpOn = (FrameLayout.LayoutParams) viewOn
					.getLayoutParams();
			lpOn.height = 0;
			lpOn.width = 0;
			viewOn.setLayoutParams(lpOn);

			FrameLayout.LayoutParams lpOff = (FrameLayout.LayoutParams) viewOff
					.getLayoutParams();
			lpOff.height = -1;
			lpOff.width = -1;
			viewOff.setLayoutParams(lpOff);
		}
	}

	/**
	 * Interrupting wakes animateRunnable from its sleep so it returns; a step it has already
	 * posted can still run once.
	 */
	void stopSlideThread() {
		if (slideThread != null) {
			slideThread.interrupt();
			slideThread = null;
		}
	}

	Runnable slideStepRunnable = new Runnable() {
		@Override
		public void run() {
			stepAnimation();
		}
	};

	/**
	 * Any earlier slide thread is stopped first, so at most one runs at a time.
	 */
	void startAutoSlide() {
		stopSlideThread();
		slideThread = new Thread(animateRunnable);
		slideThread.start();
	}

	Runnable notifyRunnable = new Runnable() {
		@Override
		public void run() {
			if (listener != null) {
				listener.onCheckedChanged(SlideSwitch.this, checked);
			}
		}
	};

	/**
	 * Waits 50 ms off the main thread, then posts the listener call to the handler; if
	 * interrupted, it sends no notification.
	 */
	Runnable notifyDelayRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
			handler.post(notifyRunnable);
		}
	};

	/**
	 * Each step nudges velocity by 0.05 toward one end and moves the bar by velocity * 50 pixels,
	 * so it speeds up until a slide method clamps it and stops the thread.
	 */
	void stepAnimation() {
		switch (orientation) {
		case 0:
			int left = buttonBar.getLeft();
			int srcWidth = buttonBar.getWidth();
			float width = srcWidth / 1.2f;
			int baseWidth = getWidth();

			// Horizontally, the bar moves left unless left + width/1.2 reaches baseWidth/1.2. With
			// a 300 px switch, a 120 px bar at left 60 gives 160 < 250, so velocity drops by 0.05.
			int currentPos = (int) (left + width);
			int movePos = (int) (baseWidth / 1.2f);

			if (currentPos < movePos) {
				velocity -= 0.05f;
			} else {
				velocity += 0.05f;
			}

			int viewLeft = left + (int) (velocity * 50);
			slideHorizontally(viewLeft);
			break;
		case 1:
			int top = buttonBar.getTop();
			int srcHeight = buttonBar.getHeight();
			int height = srcHeight / 2;
			int baseHeight = getHeight();

			int currentPos2 = top + height;
			int movePos2 = baseHeight / 2;

			// Vertically, a bar whose centre is above the middle speeds upward toward checked;
			// otherwise it speeds downward toward unchecked.
			if (currentPos2 < movePos2) {
				velocity -= 0.05f;
			} else {
				velocity += 0.05f;
			}

			int viewTop = top + (int) (velocity * 50);
			slideVertically(viewTop);
			break;
		default:
			throw new AssertionError();
		}
	}

	/**
	 * Posts one animation step every 50 ms and loops until stopSlideThread interrupts it.
	 */
	Runnable animateRunnable = new Runnable() {
		@Override
		public void run() {
			while (true) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
				handler.post(slideStepRunnable);
			}
		}
	};

	@Override
	public boolean isChecked() {
		return checked;
	}

	/**
	 * Goes through setChecked, so toggling does not notify the listener.
	 */
	@Override
	public void toggle() {
		setChecked(!checked);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Receives the switch and its new state whenever a drag or an auto-slide changes the state.
	 */
	public interface OnCheckedChangeListener {
		void onCheckedChanged(SlideSwitch view, boolean isChecked);
	}
}
