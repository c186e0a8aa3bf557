/*
 * Binding class that ButterKnife loads for ImageSliderView: it looks up the pager and circle strip
 * by id, stores them in the target's fields and clears them again on unbind.
 */
package com.valrizo.selrozo.custom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;

import butterknife.internal.Utils;

public class ImageSliderView_ViewBinding implements Unbinder {
  public ImageSliderView target;

  @UiThread
  public ImageSliderView_ViewBinding(ImageSliderView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text only goes into that error message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.detail_image_pager, "field 'viewPager'", ViewPager.class);
    target.pagerCircleStrip = Utils.findRequiredViewAsType(source, R.id.detail_circle_strip, "field 'pagerCircleStrip'", PagerCircleStrip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSliderView target = this.target;
    // The first unbind clears target, so any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pagerCircleStrip = null;
  }
}
