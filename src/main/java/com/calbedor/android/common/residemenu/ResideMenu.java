/*
 * The menu sits inside this FrameLayout under the content view, which attachToActivity moves in
 * from the window, so scaling and shifting the content reveals the menu. openMenu and closeMenu
 * animate the content and keep the opened flag. dispatchTouchEvent reads that flag to decide, per
 * gesture, whether touches go to the content, open the menu or close it. attachToActivity must run
 * before any open, close or touch, since those all use content.
 */
package com.calbedor.android.common.residemenu;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

/**
 * A slide menu behind the activity's content. Opening it shrinks the content and moves it aside,
 * so the menu and its background image show on the right. While closed, touches go to the content
 * as usual; a swipe towards the left opens the menu. While open, a tap on the shrunken content
 * closes it.
 */
public class ResideMenu extends FrameLayout {

    /** The side of a menu. A swipe towards the left opens the right one. */
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    /**
     * Length of the open and close animations, in milliseconds.
     */
    private static final long DURATION = 250;

    /**
     * Added first, so it fills the view beneath both the menu and the content.
     */
    private final ImageView background;
    private final View rightMenuView;
    private View content;
    private boolean opened;
    private boolean use3D;
    /**
     * The default 0.5 shrinks the content to half its width and height when open.
     */
    private float scaleValue = 0.5f;
    /**
     * Sides for which a swipe is ignored; only DIRECTION_RIGHT is ever checked, since only that
     * menu opens by swipe.
     */
    private final Set<Integer> disabledSwipeDirections = new HashSet<>();
    /**
     * The platform's distance a finger may move before the touch counts as a drag, in pixels.
     */
    private final int touchSlop;
    /**
     * Where the gesture started on screen, for the swipe test.
     */
    private float downX;
    private float downY;
    /** The touch began on the shrunken content while open; its end closes the menu. */
    private boolean closing;
    /** The touch became a swipe that opened the menu; its rest goes nowhere. */
    private boolean swiped;

    /**
     * Inflates the right menu from rightMenuLayout. attachToActivity puts it in the window.
     */
    public ResideMenu(Activity activity, int rightMenuLayout) {
        super(activity);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        background = new ImageView(activity);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Inflated with this as parent only to get its layout params, and hidden until the first
        // open.
        rightMenuView = LayoutInflater.from(activity).inflate(rightMenuLayout, this, false);
        rightMenuView.setVisibility(GONE);
        // Added after the background, so it draws above it and under the content added later.
        addView(rightMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
    }

    /**
     * Moves the activity's content into this view, above the menu, and puts this view in its
     * place in the window.
     */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is the activity's whole view tree; it moves here, and this view
        // takes its place at index 0.
        content = decor.getChildAt(0);
        // Removed before addView, since a view can have only one parent.
        decor.removeViewAt(0);
        addView(content);
        decor.addView(this, 0);
    }

    /** The menu's background image. */
    public void setBackground(int drawableId) {
        background.setImageResource(drawableId);
    }

    /** Turns the content a little about its vertical axis while open. */
    public void setUse3D(boolean use3D) {
        this.use3D = use3D;
    }

    /** The size of the content while open, as a share of its own. */
    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    /** Keeps the menu's last rows above the system navigation bar. */
    public void setNavigationBarHeight(int height) {
        // Adds to the existing bottom padding, so calling it twice adds the height twice.
        rightMenuView.setPadding(rightMenuView.getPaddingLeft(), rightMenuView.getPaddingTop(),
                rightMenuView.getPaddingRight(), rightMenuView.getPaddingBottom() + height);
    }

    /** A swipe no longer opens the menu of that side. */
    public void setSwipeDirectionDisable(int direction) {
        disabledSwipeDirections.add(direction);
    }

    public View getRightMenuView() {
        return rightMenuView;
    }

    public boolean isOpened() {
        return opened;
    }

    /** Opens the menu of that side; this menu has only a right one. */
    public void openMenu(int direction) {
        // Any other side is ignored, and the menu stays closed.
        if (direction != DIRECTION_RIGHT)
            return;
        opened = true;
        rightMenuView.setVisibility(VISIBLE);
        // With the pivot at the left edge, the content shrinks toward it. E.g. width 1080 and
        // scale 0.5 give 540 pixels, shifted by -270, so the content spans -270 to 270 and the
        // menu shows to its right.
        content.setPivotX(0);
        content.setPivotY(content.getHeight() / 2f);
        // Cancelling first lets an open take over a running close from its current state.
        content.animate().cancel();
        content.animate()
                .scaleX(scaleValue).scaleY(scaleValue)
                .translationX(-content.getWidth() * scaleValue / 2)
                .rotationY(use3D ? -10 : 0)
                .setDuration(DURATION)
                .start();
    }

    /**
     * Also hides the menu, but only once the animation ends.
     */
    public void closeMenu() {
        opened = false;
        content.animate().cancel();
        content.animate()
                .scaleX(1).scaleY(1).translationX(0).rotationY(0)
                .setDuration(DURATION)
                .withEndAction(() -> {
                    // An open that starts during the close sets opened again, so the menu it
                    // showed is not hidden here.
                    if (!opened)
                        rightMenuView.setVisibility(GONE);
                })
                .start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                // A new down resets the last gesture's swipe state.
                swiped = false;
                // While open, a down on the visible part of the content starts a close. E.g. with
                // left 0, width 1080 and scale 0.5, the right edge is 0 - 270 + 540 = 270, so a
                // down at x 200 closes and one at x 600 goes to the menu.
                closing = opened && ev.getX() < content.getLeft() + content.getTranslationX() + content.getWidth() * content.getScaleX();
                // The closing gesture is consumed, so the shrunken content gets none of it.
                if (closing)
                    return true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (closing || swiped)
                    return true;
                float dx = ev.getRawX() - downX;
                // A finger moving left (dx below 0) means the right-side menu.
                int direction = dx < 0 ? DIRECTION_RIGHT : DIRECTION_LEFT;
                // E.g. with a slop of 24 px, dx -60 and dy 20 qualify, since 60 exceeds both 24
                // and twice 20; dy 40 would not. It applies only while closed.
                if (!opened && Math.abs(dx) > touchSlop && Math.abs(dx) > 2 * Math.abs(ev.getRawY() - downY)
                        && direction == DIRECTION_RIGHT && !disabledSwipeDirections.contains(direction)) {
                    swiped = true;
                    // The children already got the down, so a copy of this move turned into a
                    // cancel tells them to drop the gesture, such as a pressed button or a scroll.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    openMenu(direction);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The close happens on lift, or on a cancel from the system.
                if (closing) {
                    closing = false;
                    closeMenu();
                    return true;
                }
                // The rest of an opening swipe stays consumed, so the content never takes its lift
                // for a tap.
                if (swiped)
                    return true;
                break;
        }
        // Anything not handled above reaches the content and the menu as usual.
        return super.dispatchTouchEvent(ev);
    }
}
