/*
 * Displays one DynamicContent item as an overlay page: a title, an optional header image and an
 * HTML body. newInstance puts the content into the fragment's arguments, and onCreate reads it
 * back into the content field. onViewCreated then renders it into the views bound in onCreateView.
 * The header image and images inside the HTML are both loaded with Picasso.
 */
package com.valrizo.selrozo.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.data.model.response.DynamicContent;

import app.home.navigation.FilterState;
import app.ui.HtmlImageGetter;
import com.squareup.picasso.Picasso;

public class DynamicContentFragment extends BaseHomeFragment {

    @BindView(R.id.tv_content_title)
    public TextView titleTextView;
    @BindView(R.id.tv_content_text)
    public TextView contentTextView;
    @BindView(R.id.iv_content_image)
    public ImageView contentImageView;

    public DynamicContent content;
    public Unbinder unbinder;

    /**
     * The content travels as a Serializable argument under "ARG_CONTENT"; isOverlay is set on the
     * new instance itself, not stored in the arguments.
     */
    public static DynamicContentFragment newInstance(DynamicContent content) {
        Bundle args = new Bundle();
        DynamicContentFragment fragment = new DynamicContentFragment();
        args.putSerializable("ARG_CONTENT", content);
        fragment.setArguments(args);
        fragment.isOverlay = true;
        return fragment;
    }

    @Override
    public void onBackPressed() {
        closeOverlay();
    }

    @Override
    public FilterState getHomeItem() {
        FilterState filterState = new FilterState(viewPagerIndex, true, getString(R.string.dynamic_page_title));
        filterState.visible = false;
        return filterState;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments or the key, content stays null; onViewCreated reads content without a
        // check, so instances are expected to come from newInstance.
        if(args != null) {
            if (args.getSerializable("ARG_CONTENT") != null) {
                content = (DynamicContent) args.getSerializable("ARG_CONTENT");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dynamic_content, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Load the header image if there is one
        if (!TextUtils.isEmpty(content.getHeaderImageUrl())) {
            Picasso.with(getContext())
                    .load(content.getHeaderImageUrl())
                    .into(contentImageView, null);
        }

        // Show html content
        final Html.ImageGetter imageGetter =
                new HtmlImageGetter(Picasso.with(getContext()), contentTextView);

        // API 24 and up use the overload with flags, and FROM_HTML_MODE_LEGACY keeps the block
        // spacing of the older three-argument form used below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentTextView.setText(Html.fromHtml(content.getContent(), Html.FROM_HTML_MODE_LEGACY, imageGetter, null));
        } else {
            contentTextView.setText(Html.fromHtml(content.getContent(), imageGetter, null));
        }
        // LinkMovementMethod makes links in the rendered HTML respond to taps.
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        titleTextView.setText(content.getName());
    }
}
