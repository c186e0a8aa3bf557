/*
 * Connects the healthy life journey screen to its data. It shows the first journey and makes the
 * category card call the fragment's category click with the whole list. It also checks whether
 * chart entries have a non-zero total. A selected category is sent to the server through
 * LoadingManager's silent subscription, and the result goes to HealthyLifeJourneyListener.
 */
package com.valrizo.selrozo.presenter;

import androidx.lifecycle.LifecycleObserver;

import com.valrizo.selrozo.data.model.response.HealthyLifeJourney;
import com.valrizo.selrozo.ui.healthylifejourney.HealthyLifeJourneyFragment;

import java.util.List;

import app.network.LoadingManager;
import app.di.module.UserServiceProvider;
import app.selrozo.callbacks.HealthyLifeJourneyListener;
import shared.app.core.view.HealthyLifeJourneyView;

public class HealthyLifeJourneyPresenter implements LifecycleObserver {

  public HealthyLifeJourneyView view;

  public HealthyLifeJourneyPresenter(HealthyLifeJourneyView view) {
    this.view = view;
  }

  public final void onJourneysLoaded(List<HealthyLifeJourney> journeys) {
    // Only the first journey is shown. The list must hold at least one element, since get(0) runs
    // before the null check.
    if (journeys.get(0) != null) {
      HealthyLifeJourneyFragment fragment = (HealthyLifeJourneyFragment) view;
      fragment.categoryCardView.setOnClickListener(v -> fragment.onCategoryClick(journeys, v));
      ((HealthyLifeJourneyFragment) view).showJourney(journeys.get(0));
    }
  }

  /**
   * Sums the percentages and reports data only when the total is non-zero; for example, entries 0
   * and 0 give false, while 0 and 30 give true.
   */
  public boolean hasChartData(List<HealthyLifeJourney.ChartEntry> entries) {
    if (entries == null || entries.isEmpty()) {
      return false;
    }
    int sum = 0;
    for (HealthyLifeJourney.ChartEntry e : entries) {
      sum += e.getPercentage();
    }

    return sum != 0;
  }

  public void selectCategory(String category) {
    // The category is upper-cased before sending; for example, "vegan" becomes "VEGAN".
    LoadingManager.getInstance().subscribeSilently(
        UserServiceProvider.getInstance().userService.sendHealthyLiveSelected(category.toUpperCase()).toObservable(),
        new HealthyLifeJourneyListener(this)
    );
  }
}
