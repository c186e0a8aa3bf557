/*
 * Shows one onboarding page. The factory stores an image, background, title and subtitle in the
 * arguments, and onCreate reads them back with defaults. onViewCreated binds the views, applies
 * the background and icon, renders the title as HTML, and shows the subtitle line only when one
 * was given, in which case it adds an 8 dp bottom margin under the message. onDestroyView releases
 * the bindings through the unbinder saved at bind time.
 */
package com.valrizo.selrozo.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrizo.selrozo.R;

import app.util.AppUtils;

public class OnboardingFragment extends Fragment {
    private static final String ARG_IMAGE_RES = "ARG_IMAGE_RES";
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_SUBTITLE = "ARG_SUBTITLE";
    private static final String ARG_BG_RES = "ARG_BG_RES";

    @BindView(R.id.contactPhoneNumber0)
    public TextView contactPhoneNumber;
    @BindView(R.id.infoMessage)
    public TextView infoMessage;
    @BindView(R.id.onboardingIcon)
    public ImageView onboardingIcon;

    /**
     * Filled from the arguments in onCreate. If there are no arguments they stay null or 0.
     */
    public String title;
    public String subtitle;
    public int imageResId;
    public int backgroundResId;

    /**
     * Set in onViewCreated; onDestroyView relies on it being set by then.
     */
    public Unbinder unbinder;

    public static OnboardingFragment newInstance(int imageResId,
                                                 String title,
                                                 String subtitle,
                                                 int backgroundResId) {
        Bundle args = new Bundle();
        OnboardingFragment fragment = new OnboardingFragment();
        args.putInt(ARG_IMAGE_RES, imageResId);
        args.putInt(ARG_BG_RES, backgroundResId);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_SUBTITLE, subtitle);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            // Bundle.getString with a default also returns "" when a null title was stored, so
            // Html.fromHtml gets a string.
            title = args.getString(ARG_TITLE, "");
            subtitle = args.getString(ARG_SUBTITLE);
            // The fallback drawables apply only when arguments exist but the key is missing.
            imageResId = args.getInt(ARG_IMAGE_RES, R.drawable.onboarding_image_1);
            backgroundResId = args.getInt(ARG_BG_RES, R.drawable.onboarding_1_6_background);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);
        view.setBackgroundResource(backgroundResId);
        onboardingIcon.setImageResource(imageResId);
        // API 24 and above need the explicit legacy mode flag; older versions use the one-argument
        // form.
        boolean isSdk24 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        if (isSdk24) {
            infoMessage.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
        } else {
            infoMessage.setText(Html.fromHtml(title));
        }

        if (subtitle != null) {
            contactPhoneNumber.setVisibility(View.VISIBLE);
            contactPhoneNumber.setText(subtitle);
            // 8 dp is converted to pixels for the screen density. The cast below requires the
            // parent to give infoMessage margin layout params.
            float pixels = AppUtils.dpToPixels(8F, getContext());
            ViewGroup.LayoutParams params = infoMessage.getLayoutParams();
            ((ViewGroup.MarginLayoutParams) params).setMargins(
                    ((ViewGroup.MarginLayoutParams) params).leftMargin,
                    ((ViewGroup.MarginLayoutParams) params).topMargin,
                    ((ViewGroup.MarginLayoutParams) params).rightMargin,
                    (int) pixels
            );
            // The params are set again so the new bottom margin takes effect in the next layout.
            infoMessage.setLayoutParams(params);
        } else {
            contactPhoneNumber.setVisibility(View.GONE);
        }
    }
}
