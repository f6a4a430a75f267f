/*
 * Shows a full-screen photo from the intent's imageFile with an HTML caption, and lets the user
 * pinch to zoom and drag to pan. onTouchEvent passes every event to the scale detector, whose
 * listener updates scaleFactor, and also tracks one active pointer to move the image by how far it
 * moved since the last event. Any zoom or pan shows the reset button, which restores scale and
 * position and hides itself again.
 */
package com.dramevio.travelace.activities;

import app.util.FontUtils;
import app.util.GroupUtils;
import util.ImageLoaderHolder;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MotionEventCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import java.io.File;

public class PhotoViewerActivity extends AppCompatActivity {
	private ScaleGestureDetector scaleDetector;
	private float scaleFactor = 1.f;
	private float lastTouchX;
	private float lastTouchY;
	/**
	 * The pan offsets build up across moves and are written with setX/setY, so 0 puts the view's
	 * left and top at the parent's origin.
	 */
	private float translateX;
	private float translateY;
	/**
	 * Means no pointer is being tracked; it is set on up and cancel.
	 */
	private static final int POINTER_INVALID = -1;
	private GroupUtils.ViewSize session;
	private int activePointerId = POINTER_INVALID;

	@BindView(R.id.ivPhoto) ImageView ivPhoto;
	@BindView(R.id.ibReset) ImageButton ibReset;
	@BindView(R.id.tvPhotoCaption) TextView tvPhotoCaption;

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			scaleFactor *= detector.getScaleFactor();
			// Clamps the running product to between 1 and 10. For example, 8 × 1.5 = 12 becomes
			// 10, and 1 × 0.8 stays at 1, so the photo can never shrink below its loaded size.
			scaleFactor =
					Math.max(1.f, Math.min(scaleFactor, 10.f));
			ivPhoto.setScaleX(scaleFactor);
			ivPhoto.setScaleY(scaleFactor);
			ibReset.setVisibility(View.VISIBLE);
			return true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131624005);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		ButterKnife.bind(this);
		FontUtils.applyToActivity(this);
		Intent intent = getIntent();
		String caption = intent.getStringExtra("caption");
		// The intent must carry imageFile as a File; getExtras() and the cast are used without any
		// check.
		File savedPhotoFile = (File) intent.getExtras().get("imageFile");
		ImageLoaderHolder.loadTransformedNoCache(savedPhotoFile, ivPhoto);
		session = GroupUtils.getScreenSize(this);
		scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
		// Resetting lastTouchX/Y as well as the translation and scale starts the next drag from a
		// clean state.
		ibReset.setOnClickListener(view -> {
			scaleFactor = 1.f;
			lastTouchY = 0;
			lastTouchX = 0;
			translateY = 0;
			translateX = 0;
			ivPhoto.setScaleX(scaleFactor);
			ivPhoto.setScaleY(scaleFactor);
			ivPhoto.setX(this.translateX);
			ivPhoto.setY(this.translateY);
			ibReset.setVisibility(View.GONE);
		});
		tvPhotoCaption.setText(
				Html.fromHtml(caption)
		);
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The detector sees every event first, and the pan code below still runs during a pinch,
		// so a two-finger gesture both zooms and moves the image.
		scaleDetector.onTouchEvent(ev);
		switch (MotionEventCompat.getActionMasked(ev)) {
		case MotionEvent.ACTION_DOWN:
			final int pointerIndex = MotionEventCompat.getActionIndex(ev);
			final float x = MotionEventCompat.getX(ev, pointerIndex);
			final float y = MotionEventCompat.getY(ev, pointerIndex);
			lastTouchX = x;
			lastTouchY = y;
			// On ACTION_DOWN, pointer index 0 is the finger that just touched, and it becomes the
			// one followed for panning.
			activePointerId = MotionEventCompat.getPointerId(ev, 0);
			break;
		case MotionEvent.ACTION_MOVE:
			// Only the tracked pointer moves the image. For example, its x going from 100 to 130
			// adds 30 to translateX.
			final int pointerIndex1 = MotionEventCompat.findPointerIndex(ev, activePointerId);
			final float xc = MotionEventCompat.getX(ev, pointerIndex1);
			final float yc = MotionEventCompat.getY(ev, pointerIndex1);
			final float dx = xc - lastTouchX;
			final float dy = yc - lastTouchY;
			translateX += dx;
			translateY += dy;
			ivPhoto.setX(this.translateX);
			ivPhoto.setY(this.translateY);
			ibReset.setVisibility(View.VISIBLE);
			lastTouchX = xc;
			lastTouchY = yc;
			break;
		case MotionEvent.ACTION_UP:
			activePointerId = POINTER_INVALID;
			break;
		case MotionEvent.ACTION_CANCEL:
			activePointerId = POINTER_INVALID;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// If the tracked pointer was lifted, continue with the other one
			final int pointerIndex2 = MotionEventCompat.getActionIndex(ev);
			final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex2);
			if (pointerId == activePointerId) {
				// This picks one of the first two indices; with exactly two fingers, lifting index
				// 0 hands tracking to index 1 and lifting any other index hands it to index 0. The
				// new finger's position becomes the reference, so its next move is measured from
				// where it is and the image does not jump.
				final int newPointerIndex = pointerIndex2 == 0 ? 1 : 0;
				lastTouchX = MotionEventCompat.getX(ev, newPointerIndex);
				lastTouchY = MotionEventCompat.getY(ev, newPointerIndex);
				activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
			}
			break;
		}
		// Returning true every time keeps the whole gesture coming to this activity.
		return true;
	}
}
