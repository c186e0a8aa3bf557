/*
 * Looks up the six text views of MoneyLandingPageFragment when its view is bound and sets them
 * back to null on unbind. No click listeners are set here; the fragment sets the join button's
 * listener itself in onViewCreated.
 */
package com.valrizo.selrozo.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;

import butterknife.internal.Utils;

public class MoneyLandingPageFragment_ViewBinding implements Unbinder {
  public MoneyLandingPageFragment target;

  @UiThread
  public MoneyLandingPageFragment_ViewBinding(MoneyLandingPageFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view is not a TextView, so every field
    // is non-null once binding returns.
    target.migroskopTextView = Utils.findRequiredViewAsType(source, R.id.migroskopTextView, "field 'migroskopTextView'", TextView.class);
    target.moneyTextView = Utils.findRequiredViewAsType(source, R.id.moneyTextView, "field 'moneyTextView'", TextView.class);
    target.tamBanaGoreTextView = Utils.findRequiredViewAsType(source, R.id.tamBanaGoreTextView, "field 'tamBanaGoreTextView'", TextView.class);
    target.petrolOfisiTextView = Utils.findRequiredViewAsType(source, R.id.petrolOfisiTextView, "field 'petrolOfisiTextView'", TextView.class);
    target.garantiTextView = Utils.findRequiredViewAsType(source, R.id.garantiTextView, "field 'garantiTextView'", TextView.class);
    target.joinMoneyButton = Utils.findRequiredViewAsType(source, R.id.joinMoneyButton, "field 'joinMoneyButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyLandingPageFragment target = this.target;
    // A second unbind throws instead of clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.migroskopTextView = null;
    target.moneyTextView = null;
    target.tamBanaGoreTextView = null;
    target.petrolOfisiTextView = null;
    target.garantiTextView = null;
    target.joinMoneyButton = null;
  }
}
