package com.calbedor.android.view;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.calbedor.android.R;
import com.calbedor.android.common.residemenu.ResideMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResideMenuTest {

    private int clicks;

    @Test
    public void opensClosesAndPassesTouchesWhenClosed() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        Button button = new Button(activity);
        button.setOnClickListener(v -> clicks++);
        activity.setContentView(button);
        ResideMenu menu = new ResideMenu(activity, R.layout.menu_right);
        menu.setScaleValue(0.7f);
        menu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
        menu.attachToActivity(activity);
        idle();
        View content = menu.getChildAt(menu.getChildCount() - 1);

        tap(activity, 50, 100);
        assertEquals(1, clicks);
        assertFalse(menu.isOpened());
        assertEquals(View.GONE, menu.getRightMenuView().getVisibility());

        menu.openMenu(ResideMenu.DIRECTION_RIGHT);
        idle();
        assertTrue(menu.isOpened());
        assertEquals(View.VISIBLE, menu.getRightMenuView().getVisibility());
        assertEquals(0.7f, content.getScaleX(), 0.001);
        assertTrue(content.getTranslationX() < 0);

        tap(activity, 20, 100);
        idle();
        assertEquals(1, clicks);
        assertFalse(menu.isOpened());
        assertEquals(1f, content.getScaleX(), 0.001);
        assertEquals(View.GONE, menu.getRightMenuView().getVisibility());

        swipe(activity, 50, 250);
        assertFalse(menu.isOpened());
        int before = clicks;
        swipe(activity, 250, 50);
        assertTrue(menu.isOpened());
        assertEquals(before, clicks);

        View row = menu.getRightMenuView().findViewById(R.id.linearLayout_menu_right_about_us);
        row.setOnClickListener(v -> clicks += 10);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        tap(activity, 250, at[1] + 10);
        assertEquals(before + 10, clicks);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void tap(AppCompatActivity activity, float x, float y) {
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private static void swipe(AppCompatActivity activity, float fromX, float toX) {
        touch(activity, MotionEvent.ACTION_DOWN, fromX, 100);
        touch(activity, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100);
        touch(activity, MotionEvent.ACTION_MOVE, toX, 100);
        touch(activity, MotionEvent.ACTION_UP, toX, 100);
        idle();
    }

    private static void touch(AppCompatActivity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }
}
