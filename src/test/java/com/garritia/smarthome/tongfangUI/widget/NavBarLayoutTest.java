/*
 * Checks that NavBarLayout applies a navTitleSize attribute given in pixels to its title view
 * unchanged.
 */
package com.garritia.smarthome.tongfangUI.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garritia.security.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * At xhdpi the density is 2, so a 30px size scaled as dp or sp would read 60; the check for 30
 * shows it is taken as pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class NavBarLayoutTest {
	@Test
	public void aLayoutsTitleSizeIsDrawnAtThatSize() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.navTitleSize, "30px").build();
		TextView title = ReflectionHelpers.getField(new NavBarLayout(activity, attrs), "titleView");
		assertEquals(30f, title.getTextSize(), 0.01f);
	}
}
