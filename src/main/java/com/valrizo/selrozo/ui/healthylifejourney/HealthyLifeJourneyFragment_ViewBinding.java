/*
 * Connects HealthyLifeJourneyFragment's ten view fields to the views with matching ids under a
 * given root, and clears them again. The constructor looks up each view by id and type and assigns
 * it to the matching field. unbind nulls every field so the fragment keeps no views once its
 * layout is torn down. A binding can be unbound only once.
 */
package com.valrizo.selrozo.ui.healthylifejourney;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.card.MaterialCardView;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.custom.InfoBubbleView;

public class HealthyLifeJourneyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public HealthyLifeJourneyFragment target;

  @UiThread
  public HealthyLifeJourneyFragment_ViewBinding(HealthyLifeJourneyFragment target, View source) {
    this.target = target;

    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.defaultChart = Utils.findRequiredViewAsType(source, R.id.defaultChart, "field 'defaultChart'", PieChart.class);
    target.personalChart = Utils.findRequiredViewAsType(source, R.id.personalChart, "field 'personalChart'", PieChart.class);
    target.defaultInfoBubbleView = Utils.findRequiredViewAsType(source, R.id.defaultInfoBubbleView, "field 'defaultInfoBubbleView'", InfoBubbleView.class);
    target.personalInfoBubbleView = Utils.findRequiredViewAsType(source, R.id.personalInfoBubbleView, "field 'personalInfoBubbleView'", InfoBubbleView.class);
    target.defaultInfoImageView = Utils.findRequiredViewAsType(source, R.id.defaultInfoImageView, "field 'defaultInfoImageView'", ImageView.class);
    target.personalInfoImageView = Utils.findRequiredViewAsType(source, R.id.personalInfoImageView, "field 'personalInfoImageView'", ImageView.class);
    target.userPieNoDataTextView = Utils.findRequiredViewAsType(source, R.id.userPieNoDataTextView, "field 'userPieNoDataTextView'", TextView.class);
    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.categoryTextView, "field 'categoryTextView'", TextView.class);
    target.categoryCardView = Utils.findRequiredViewAsType(source, R.id.categoryCardView, "field 'categoryCardView'", MaterialCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthyLifeJourneyFragment target = this.target;
    // A second unbind fails here with IllegalStateException rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment drop its references to the old views after
    // onDestroyView.
    target.descriptionTextView = null;
    target.defaultChart = null;
    target.personalChart = null;
    target.defaultInfoBubbleView = null;
    target.personalInfoBubbleView = null;
    target.defaultInfoImageView = null;
    target.personalInfoImageView = null;
    target.userPieNoDataTextView = null;
    target.categoryTextView = null;
    target.categoryCardView = null;
  }
}
