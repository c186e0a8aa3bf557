/*
 * Shows an HTML string, taken from the ARG_CONTENT argument, in a WebView. onCreate reads the
 * string. onCreateView inflates the layout, binds the WebView and loads the markup as UTF-8
 * text/html. onDestroyView releases the bound view, and back closes the overlay.
 */
package com.valrizo.selrozo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.common.BaseHomeFragment;

import app.home.navigation.FilterState;

public class WebViewFragment extends BaseHomeFragment {

	// Properties
	//-----------------------------------------------------------------------------------------
	public Unbinder unbinder;
	@BindView(R.id.webview)
	public WebView webview;

	/**
	 * Null when there are no arguments or the key is absent; it is then passed to
	 * loadDataWithBaseURL unchanged.
	 */
	public String content;


	// Creation
	//-----------------------------------------------------------------------------------------
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			content = bundle.getString("ARG_CONTENT");
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_webview, container, false);
		unbinder = ButterKnife.bind(this, view);

		WebSettings webSettings = webview.getSettings();
		// The same charset is given as the encoding passed to loadDataWithBaseURL.
		webSettings.setDefaultTextEncodingName("utf-8");
		// With a null base URL the page gets about:blank as its base, and the null history URL
		// likewise defaults to about:blank.
		webview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	/* Overrides */

	@Override
	public FilterState getHomeItem() {
		// Null: this screen supplies no navigation state.
		return null;
	}

	@Override
	public boolean hasToolbar() {
		return true;
	}

	/* Listeners */

	@Override
	public void onBackPressed() {
		closeOverlay();
	}
}
