/*
 * Reads an HTML string from the fragment arguments in onCreate and loads it into a WebView once
 * the layout is inflated, so the arguments must be set before the fragment is added. Back closes
 * it as an overlay. It reports no home filter state and keeps the toolbar.
 */
package com.valrizo.selrozo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.common.BaseHomeFragment;

import app.home.navigation.FilterState;

/**
 * Shows an order's delivery form: the HTML that OrderDetailFragment passes as ARG_CONTENT.
 */
public class DeliveryFormFragment extends BaseHomeFragment {

	public Unbinder unbinder;
	public WebView webView;

	public String content;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			// content stays null when there are no arguments or no "ARG_CONTENT" key.
			content = bundle.getString("ARG_CONTENT");
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_webview, container, false);
		unbinder = ButterKnife.bind(this, view);

		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// With a null base URL, WebView treats the page as about:blank, so relative links in the
		// HTML have nothing to resolve against.
		webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the views bound in onCreateView once the view is gone; the fragment instance
		// can outlive its view.
		unbinder.unbind();
	}

	@Override
	public FilterState getHomeItem() {
		return null;
	}

	@Override
	public boolean hasToolbar() {
		return true;
	}

	@Override
	public void onBackPressed() {
		closeOverlay();
	}
}
