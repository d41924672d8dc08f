package com.garritia.smarthome.tongfangUI.widget.pullRefresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garritia.security.R;

/**
 * The header above the refreshable view: a hint text, the last-updated label and a spinner while
 * refreshing. Its height follows the pull; the inflated content sits at its bottom edge.
 */
public class LoadingLayout extends FrameLayout {
	private final View inner;
	private final TextView textView;
	private final TextView subTextView;
	private final View progress;

	LoadingLayout(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this);
		inner = findViewById(R.id.fl_inner);
		textView = (TextView) findViewById(R.id.pull_to_refresh_text);
		subTextView = (TextView) findViewById(R.id.pull_to_refresh_sub_text);
		progress = findViewById(R.id.pull_to_refresh_progress);
		textView.setText(R.string.ptr_pull_label);
	}

	public void setLastUpdatedLabel(CharSequence label) {
		subTextView.setText(label);
		subTextView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}

	/** Height of the header when fully shown, i.e. the pull needed to refresh. */
	int getContentHeight() {
		return inner.getLayoutParams().height;
	}

	void setHeaderHeight(int height) {
		getLayoutParams().height = height;
		requestLayout();
	}

	void pulled(boolean farEnough) {
		textView.setText(farEnough ? R.string.ptr_release_label : R.string.ptr_pull_label);
	}

	void refreshing() {
		textView.setText(R.string.ptr_refreshing_label);
		progress.setVisibility(View.VISIBLE);
	}

	void reset() {
		textView.setText(R.string.ptr_pull_label);
		progress.setVisibility(View.GONE);
		setHeaderHeight(0);
	}
}
