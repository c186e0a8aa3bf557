/*
 * Shows a two-chart screen comparing a reference category split with the user's own split, shown
 * as an overlay that the back button closes. onCreateView inflates and binds the layout.
 * onViewCreated then builds the presenter, styles the description, configures both charts and
 * starts the journey request. The mapped result is handed to the presenter through
 * onJourneysLoaded. showJourney fills the category title and redraws each chart, or leaves it
 * blank when it has no data. Picking a category through SelectCategoryFragment redraws the charts
 * and reports the choice to the presenter. onDestroyView cancels an unfinished request and
 * releases the bound views.
 */
package com.valrizo.selrozo.ui.healthylifejourney;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.android.material.card.MaterialCardView;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.custom.CustomTypefaceSpan;
import com.valrizo.selrozo.custom.InfoBubbleView;
import com.valrizo.selrozo.data.model.response.HealthyLifeJourney;
import com.valrizo.selrozo.presenter.HealthyLifeJourneyPresenter;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.network.LoadingManager;
import app.di.module.GroceryHabitsMapper;
import app.di.module.UserServiceProvider;
import app.home.navigation.FilterState;
import app.chart.PieChartValueFormatter;
import shared.app.core.view.HealthyLifeJourneyView;

import app.util.AppUtils;

/**
 * Bound view fields are usable only between ButterKnife.bind in onCreateView and unbind in
 * onDestroyView.
 */
public class HealthyLifeJourneyFragment extends BaseHomeFragment implements HealthyLifeJourneyView {

  @BindView(R.id.descriptionTextView)
  public TextView descriptionTextView;
  @BindView(R.id.defaultChart)
  public PieChart defaultChart;
  @BindView(R.id.personalChart)
  public PieChart personalChart;
  @BindView(R.id.defaultInfoBubbleView)
  public InfoBubbleView defaultInfoBubbleView;
  @BindView(R.id.personalInfoBubbleView)
  public InfoBubbleView personalInfoBubbleView;
  @BindView(R.id.defaultInfoImageView)
  public ImageView defaultInfoImageView;
  @BindView(R.id.personalInfoImageView)
  public ImageView personalInfoImageView;
  @BindView(R.id.userPieNoDataTextView)
  public TextView userPieNoDataTextView;
  @BindView(R.id.categoryTextView)
  public TextView categoryTextView;
  @BindView(R.id.categoryCardView)
  public MaterialCardView categoryCardView;

  public Unbinder unbinder;

  /**
   * Created in onViewCreated, so showJourney and onCategoryClick depend on the view having been
   * created first.
   */
  public HealthyLifeJourneyPresenter presenter;

  /**
   * Kept so that onDestroyView can tell whether the journey request is still running and cancel
   * it.
   */
  private Disposable journeysDisposable;

  /**
   * Values are shown as percentages of the slice total. The hole covers 50% of the radius and the
   * translucent white ring reaches 58%, giving an 8-point band at alpha 80 of 255. Rotation, tap
   * highlighting and slice labels are off, so category names appear only in the vertical legend
   * centred below the chart.
   */
  public final void setupChart(PieChart pieChart) {
    Typeface regularFont = ResourcesCompat.getFont(getContext(), R.font.proxima_nova_regular);
    pieChart.setNoDataText("");
    pieChart.setUsePercentValues(true);
    pieChart.setDrawHoleEnabled(true);
    pieChart.setHoleColor(Color.WHITE);
    pieChart.setTransparentCircleColor(Color.WHITE);
    pieChart.setTransparentCircleAlpha(80);

    pieChart.setHoleRadius(50f);
    pieChart.setTransparentCircleRadius(58f);
    pieChart.setRotationEnabled(false);
    pieChart.setHighlightPerTapEnabled(false);

    pieChart.getDescription().setEnabled(false);

    pieChart.setDrawEntryLabels(false);

    Legend legend = pieChart.getLegend();
    legend.setTextSize(14f);
    legend.setTextColor(getResources().getColor(R.color.gunmetal));
    legend.setTypeface(regularFont);
    legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
    legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
    legend.setOrientation(Legend.LegendOrientation.VERTICAL);
    legend.setDrawInside(false);
    legend.setForm(Legend.LegendForm.CIRCLE);
    legend.setXEntrySpace(0f);
    legend.setYEntrySpace(0f);
    legend.setYOffset(10f);
    legend.setWordWrapEnabled(true);
    legend.setDrawInside(false);
  }

  /**
   * Back closes the overlay rather than running the default back navigation.
   */
  @Override
  public void onBackPressed() {
    closeOverlay();
  }

  @Override
  public boolean isOverlayMode() {
    return true;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_healthy_life_journey, container, false);
    unbinder = ButterKnife.bind(this, rootView);
    return rootView;
  }

  /**
   * Supplies the screen title through a FilterState whose visible flag is then set to false.
   */
  @Override
  public FilterState getHomeItem() {
    FilterState item = new FilterState(true, getString(R.string.healthy_life_journey_title));
    item.visible = false;
    return item;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // An unfinished journey request is disposed, and its loading count is released as a result
    // would have released it.
    if (journeysDisposable != null && !journeysDisposable.isDisposed()) {
      journeysDisposable.dispose();
      LoadingManager.getInstance().hideLoading();
      LoadingManager.getInstance().updateOrientation(true);
    }
    // unbinder is null when onCreateView never bound the views, so the check avoids a
    // NullPointerException.
    if (unbinder != null) unbinder.unbind();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    presenter = new HealthyLifeJourneyPresenter(this);
    Typeface boldFont = ResourcesCompat.getFont(getContext(), R.font.proxima_nova_bold);
    SpannableStringBuilder descriptionBuilder = new SpannableStringBuilder(getString(R.string.healthy_life_description));
    // The bold spans use fixed character offsets 18–28 and 108–122, so the description string must
    // be at least 122 characters long. A shorter string makes setSpan throw
    // IndexOutOfBoundsException.
    descriptionBuilder.setSpan(new CustomTypefaceSpan(boldFont), 18, 28, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    descriptionBuilder.setSpan(new CustomTypefaceSpan(boldFont), 108, 122, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    descriptionTextView.setText(descriptionBuilder);

    setupChart(defaultChart);
    setupChart(personalChart);

    defaultInfoBubbleView.setText(getString(R.string.suggested_chart_desc));
    personalInfoBubbleView.setText(getString(R.string.user_chart_desc));

    personalInfoImageView.setOnClickListener((v) -> personalInfoBubbleView.setVisibility(View.VISIBLE));
    defaultInfoImageView.setOnClickListener((v) -> defaultInfoBubbleView.setVisibility(View.VISIBLE));

    // The category card starts out checked.
    categoryCardView.setChecked(true);
    HealthyLifeJourneyPresenter journeyPresenter = presenter;
    LoadingManager loadingManager = LoadingManager.getInstance();
    // The raw Single is scheduled by applySchedulers and mapped by GroceryHabitsMapper. The
    // emitted value is then cast to a list of journeys in the success lambda, where a wrong type
    // would fail with a ClassCastException.
    Single journeys = AppUtils.applySchedulers(UserServiceProvider.getInstance().userService.healthyLifeJourney()).map(GroceryHabitsMapper.INSTANCE);
    journeysDisposable = loadingManager.subscribeWithLoading(journeys.toObservable(), result -> journeyPresenter.onJourneysLoaded((List<HealthyLifeJourney>) result));
  }

  public void showJourney(HealthyLifeJourney healthyLifeJourney) {
    categoryTextView.setText(healthyLifeJourney.getCategory());
    List<HealthyLifeJourney.ChartEntry> referencePie = healthyLifeJourney.getReferencePie();

    // With no reference data, the default chart is cleared and left blank.
    if (presenter.hasChartData(referencePie)) {
      drawChart(defaultChart, referencePie);
    } else {
      defaultChart.clear();
    }

    List<HealthyLifeJourney.ChartEntry> userPie = healthyLifeJourney.getUserPie();

    // INVISIBLE rather than GONE keeps the personal chart's space in the layout while the no-data
    // text is shown.
    if (presenter.hasChartData(userPie)) {
      drawChart(personalChart, userPie);
      userPieNoDataTextView.setVisibility(View.GONE);
      personalChart.setVisibility(View.VISIBLE);
    } else {
      userPieNoDataTextView.setVisibility(View.VISIBLE);
      personalChart.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Five colours are applied in order. PieDataSet cycles its colour list by index, so a sixth
   * slice reuses chart_1.
   */
  public final void drawChart(PieChart pieChart, List<HealthyLifeJourney.ChartEntry> pie) {
    final int[] MY_COLORS = new int[5];
    MY_COLORS[0] = getResources().getColor(R.color.chart_1);
    MY_COLORS[1] = getResources().getColor(R.color.chart_2);
    MY_COLORS[2] = getResources().getColor(R.color.chart_3);
    MY_COLORS[3] = getResources().getColor(R.color.chart_4);
    MY_COLORS[4] = getResources().getColor(R.color.chart_5);

    final Typeface semiboldFont = ResourcesCompat.getFont(getContext(), R.font.proxima_nova_semibold);
    ArrayList<PieEntry> yVals = new ArrayList<>();
    // Each entry's percentage becomes the slice value and its category becomes the legend label.
    // Because percent values are on, entries of 30 and 10 are drawn as 75% and 25%.
    for (HealthyLifeJourney.ChartEntry entry : pie) {
      yVals.add(new PieEntry(entry.getPercentage(), entry.getCategory()));
    }
    PieDataSet set = new PieDataSet(yVals, "");
    set.setDrawIcons(false);

    ArrayList<Integer> colors = new ArrayList<>();
    colors.add(MY_COLORS[0]);
    colors.add(MY_COLORS[1]);
    colors.add(MY_COLORS[2]);
    colors.add(MY_COLORS[3]);
    colors.add(MY_COLORS[4]);

    set.setColors(colors);
    ChartData data = new PieData(set);
    PieChartValueFormatter formatter = new PieChartValueFormatter(pieChart);
    // The PieData holds only the one set built above, so each loop styles it once: the formatter,
    // a 16sp text size, white text and the semibold font.
    for (Iterator iterator = data.getDataSets().iterator(); iterator.hasNext();) {
      IDataSet dataSet = (IDataSet) iterator.next();
      dataSet.setValueFormatter(formatter);
    }
    for (Iterator iterator = data.getDataSets().iterator(); iterator.hasNext();) {
      IDataSet dataSet = (IDataSet) iterator.next();
      dataSet.setValueTextSize(16f);
    }
    for (Iterator iterator = data.getDataSets().iterator(); iterator.hasNext();) {
      IDataSet dataSet = (IDataSet) iterator.next();
      dataSet.setValueTextColor(Color.WHITE);
    }
    for (Iterator iterator = data.getDataSets().iterator(); iterator.hasNext();) {
      IDataSet dataSet = (IDataSet) iterator.next();
      dataSet.setValueTypeface(semiboldFont);
    }
    // highlightValues(null) clears any highlight left from earlier data before the redraw.
    pieChart.setData(data);
    pieChart.highlightValues(null);
    pieChart.invalidate();

    pieChart.invalidate();

    // Animate the slices in by running the chart animator's Y phase from 0 to 1
    // Each drawChart call restarts the phase from 0, so picking another category replays the 1400
    // ms animation.
    pieChart.animateY(1400, Easing.EaseInOutQuad);
  }

  /**
   * The chosen journey is drawn immediately, and then its category is passed to the presenter.
   */
  public void onCategoryClick(List list, View view) {
    SelectCategoryFragment.show(this, list, journey -> {
      showJourney(journey);
      presenter.selectCategory(journey.getCategory());
    });
  }


}
