package unnamed;

import android.widget.RatingBar;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.ui.rateorder.RateOrderFragment;
import com.valrizo.selrozo.ui.rateorder.RateOrderPresenter;

/**
 * Kind 0 handles the courier rating bar and kind 1 the overall rating bar. Any other kind throws a
 * NullPointerException.
 */
public final class RateOrderRatingListener implements RatingBar.OnRatingBarChangeListener {
    // Selects which of the merged listeners runs
    public final int kind;
    public final Object target;

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float f, boolean z) {
        int i = this.kind;
        if (i == 0) {
            // Only user changes are handled. Programmatic rating changes post nothing.
            if (z) {
                RateOrderPresenter rateOrderPresenter = ((RateOrderFragment) this.target).getRateOrderPresenter();
                // Fractions round up, so 2.5 stars counts as 3.
                int ceil = (int) ((float) Math.ceil((double) f));
                // The raw value is posted first. For zero, the second post of 1 follows before the
                // main thread runs, and postValue then dispatches only the latest value, so
                // observers see 1.
                rateOrderPresenter.courierRatingLiveData.postValue(Integer.valueOf(ceil));
                // Zero stars is raised to one; three or more stars count as positive
                if (ceil == 0) {
                    rateOrderPresenter.courierRatingLiveData.postValue(1);
                    rateOrderPresenter.isLoadingLiveData.postValue(Boolean.FALSE);
                    rateOrderPresenter.orderStatusLiveData.postValue(Integer.valueOf(R.string.rate_description_1));
                } else if (ceil == 1) {
                    rateOrderPresenter.isLoadingLiveData.postValue(Boolean.FALSE);
                    rateOrderPresenter.orderStatusLiveData.postValue(Integer.valueOf(R.string.rate_description_1));
                } else if (ceil == 2) {
                    rateOrderPresenter.isLoadingLiveData.postValue(Boolean.FALSE);
                    rateOrderPresenter.orderStatusLiveData.postValue(Integer.valueOf(R.string.rate_description_2));
                } else if (ceil == 3) {
                    rateOrderPresenter.isLoadingLiveData.postValue(Boolean.TRUE);
                    rateOrderPresenter.orderStatusLiveData.postValue(Integer.valueOf(R.string.rate_description_3));
                } else if (ceil == 4) {
                    rateOrderPresenter.isLoadingLiveData.postValue(Boolean.TRUE);
                    rateOrderPresenter.orderStatusLiveData.postValue(Integer.valueOf(R.string.rate_description_4));
                } else if (ceil == 5) {
                    // Values above 5 post only the raw rating and leave loading and status
                    // unchanged.
                    rateOrderPresenter.isLoadingLiveData.postValue(Boolean.TRUE);
                    rateOrderPresenter.orderStatusLiveData.postValue(Integer.valueOf(R.string.rate_description_5));
                }
            }
        } else if (i == 1) {
            if (z) {
                RateOrderPresenter rateOrderPresenter2 = ((RateOrderFragment) this.target).getRateOrderPresenter();
                // Same rounding and thresholds as the courier rating, but these values go to
                // ratingLiveData, isSendingLiveData and orderDetailLiveData.
                int ceil2 = (int) ((float) Math.ceil((double) f));
                rateOrderPresenter2.ratingLiveData.postValue(Integer.valueOf(ceil2));
                if (ceil2 == 0) {
                    rateOrderPresenter2.ratingLiveData.postValue(1);
                    rateOrderPresenter2.isSendingLiveData.postValue(Boolean.FALSE);
                    rateOrderPresenter2.orderDetailLiveData.postValue(Integer.valueOf(R.string.rate_description_1));
                } else if (ceil2 == 1) {
                    rateOrderPresenter2.isSendingLiveData.postValue(Boolean.FALSE);
                    rateOrderPresenter2.orderDetailLiveData.postValue(Integer.valueOf(R.string.rate_description_1));
                } else if (ceil2 == 2) {
                    rateOrderPresenter2.isSendingLiveData.postValue(Boolean.FALSE);
                    rateOrderPresenter2.orderDetailLiveData.postValue(Integer.valueOf(R.string.rate_description_2));
                } else if (ceil2 == 3) {
                    rateOrderPresenter2.isSendingLiveData.postValue(Boolean.TRUE);
                    rateOrderPresenter2.orderDetailLiveData.postValue(Integer.valueOf(R.string.rate_description_3));
                } else if (ceil2 == 4) {
                    rateOrderPresenter2.isSendingLiveData.postValue(Boolean.TRUE);
                    rateOrderPresenter2.orderDetailLiveData.postValue(Integer.valueOf(R.string.rate_description_4));
                } else if (ceil2 == 5) {
                    rateOrderPresenter2.isSendingLiveData.postValue(Boolean.TRUE);
                    rateOrderPresenter2.orderDetailLiveData.postValue(Integer.valueOf(R.string.rate_description_5));
                }
            }
        } else {
            throw null;
        }
    }

    public RateOrderRatingListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
