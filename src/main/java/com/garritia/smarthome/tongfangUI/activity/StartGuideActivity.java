/*
 * Shows swipeable full-screen guide images only on the first launch, tracked by the "firstStart"
 * flag in the "phone" preferences; later launches go straight to MainSocketActivity and finish
 * this screen. initView builds one ImageView per drawable in ids and hands the list to
 * ViewListPagerAdapter, and page changes go to StartGuidePageListener.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garritia.security.R;
import com.garritia.smarthome.tongfangUI.adapter.ViewListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StartGuideActivity extends Activity{
	/**
	 * One guide page is built per entry, in this order.
	 */
	int[] ids = {R.drawable.webcom_frist_image,R.drawable.webcom_two_image,R.drawable.webcom_three_image,R.drawable.webcom_four_image};
	List<View> pageViews;
	private SharedPreferences preferences;
	private ViewPager guidePages;

	private void initView(){
		setContentView(R.layout.activity_first_guide);
		//为每张引导图创建ViewPager中的页面
		pageViews = new ArrayList<>();
		for (int i = 0; i < ids.length; i++) {
			ImageView img = new ImageView(this);
			img.setImageResource(ids[i]);
			img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			pageViews.add(img); 
		}

		guidePages = (ViewPager) findViewById(R.id.guidePages);
		//初始化Adapter
		ViewListPagerAdapter adapter = new ViewListPagerAdapter(pageViews);
		guidePages.setAdapter(adapter);
		guidePages.setOnPageChangeListener(onPageChangeListener);
	}

	private ViewPager.OnPageChangeListener onPageChangeListener=new StartGuidePageListener(this);

	View.OnClickListener onClickListener=new StartGuideEnterClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Mode 0 is MODE_PRIVATE.
		preferences=getSharedPreferences("phone",0);
		// A missing key defaults to true, so a fresh install counts as a first start.
		boolean isFirstStart=preferences.getBoolean("firstStart", true);
		Intent intent=null;
		if(isFirstStart){
			SharedPreferences.Editor editor=preferences.edit();
			editor.putBoolean("firstStart",false);
			// The flag is committed before the pages are built, so the guide shows only once even
			// if the user leaves midway.
			editor.commit();
			initView();
		}else {
			intent=new Intent(StartGuideActivity.this,MainSocketActivity.class);
		}
		// intent is set only on later launches; on the first launch this activity stays open to
		// show the guide.
		if (intent!=null) {
			startActivity(intent);
			finish();
		}
	}
}
