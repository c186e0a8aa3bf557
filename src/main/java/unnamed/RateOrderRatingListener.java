/*
 * Turns star changes on two rating bars of a RateOrderFragment into values on the LiveData of its
 * RateOrderPresenter. Each change made by the user is rounded up to whole stars and posted as the
 * rating. It is then mapped to a positive flag and a description string resource. The order bar
 * and the courier bar feed separate sets of three LiveData fields, so the two ratings share no
 * state here.
 */
package unnamed;

import android.widget.RatingBar;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.ui.rateorder.RateOrderFragment;
import com.valrizo.selrozo.ui.rateorder.RateOrderPresenter;

/**
 * Kind 0 handles the order rating bar and kind 1 the courier rating bar. Any other kind throws a
 * NullPointerException.
 */
public final class RateOrderRatingListener implements RatingBar.OnRatingBarChangeListener {
    // Selects which of the merged listeners runs
    public final int kind;
    /**
     * The RateOrderFragment whose presenter receives the posted values.
     */
    public final Object target;

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float f, boolean z) {
        int i = this.kind;
        if (i == 0) {
            // Changes with fromUser false, such as a rating set from code, are ignored, so
            // restoring a rating posts nothing.
            if (z) {
                RateOrderPresenter rateOrderPresenter = ((RateOrderFragment) this.target).getRateOrderPresenter();
                // Rounds up, so 2.5 stars becomes 3, which is positive with rate_description_3,
                // and 0.5 becomes 1.
                int ceil = (int) ((float) Math.ceil((double) f));
                rateOrderPresenter.orderRatingLiveData.postValue(Integer.valueOf(ceil));
                // Zero stars is raised to one; three or more stars count as positive
                if (ceil == 0) {
                    // The raw 0 was already posted above, and this second post replaces it with 1.
                    // Because postValue keeps only the latest value posted before the main thread
                    // dispatches, observers may see only the 1.
                    rateOrderPresenter.orderRatingLiveData.postValue(1);
                    rateOrderPresenter.orderRatingPositiveLiveData.postValue(Boolean.FALSE);
                    rateOrderPresenter.orderDescriptionLiveData.postValue(Integer.valueOf(R.string.rate_description_1));
                } else if (ceil == 1) {
                    rateOrderPresenter.orderRatingPositiveLiveData.postValue(Boolean.FALSE);
                    rateOrderPresenter.orderDescriptionLiveData.postValue(Integer.valueOf(R.string.rate_description_1));
                } else if (ceil == 2) {
                    rateOrderPresenter.orderRatingPositiveLiveData.postValue(Boolean.FALSE);
                    rateOrderPresenter.orderDescriptionLiveData.postValue(Integer.valueOf(R.string.rate_description_2));
                } else if (ceil == 3) {
                    rateOrderPresenter.orderRatingPositiveLiveData.postValue(Boolean.TRUE);
                    rateOrderPresenter.orderDescriptionLiveData.postValue(Integer.valueOf(R.string.rate_description_3));
                } else if (ceil == 4) {
                    rateOrderPresenter.orderRatingPositiveLiveData.postValue(Boolean.TRUE);
                    rateOrderPresenter.orderDescriptionLiveData.postValue(Integer.valueOf(R.string.rate_description_4));
                } else if (ceil == 5) {
                    // Values above 5 post only the raw rating and leave the positive flag and
                    // the description unchanged.
                    rateOrderPresenter.orderRatingPositiveLiveData.postValue(Boolean.TRUE);
                    rateOrderPresenter.orderDescriptionLiveData.postValue(Integer.valueOf(R.string.rate_description_5));
                }
            }
        } else if (i == 1) {
            if (z) {
                RateOrderPresenter rateOrderPresenter2 = ((RateOrderFragment) this.target).getRateOrderPresenter();
                // Same rounding and thresholds as the order rating, but these values go to
                // courierRatingLiveData, courierRatingPositiveLiveData and courierDescriptionLiveData.
                int ceil2 = (int) ((float) Math.ceil((double) f));
                // Posted before any branch, so every change made by the user sends at least this
                // raw value.
                rateOrderPresenter2.courierRatingLiveData.postValue(Integer.valueOf(ceil2));
                if (ceil2 == 0) {
                    // As for the order bar, the raw 0 is immediately overwritten with 1 and marked
                    // not positive.
                    rateOrderPresenter2.courierRatingLiveData.postValue(1);
                    rateOrderPresenter2.courierRatingPositiveLiveData.postValue(Boolean.FALSE);
                    rateOrderPresenter2.courierDescriptionLiveData.postValue(Integer.valueOf(R.string.rate_description_1));
                } else if (ceil2 == 1) {
                    rateOrderPresenter2.courierRatingPositiveLiveData.postValue(Boolean.FALSE);
                    rateOrderPresenter2.courierDescriptionLiveData.postValue(Integer.valueOf(R.string.rate_description_1));
                } else if (ceil2 == 2) {
                    rateOrderPresenter2.courierRatingPositiveLiveData.postValue(Boolean.FALSE);
                    rateOrderPresenter2.courierDescriptionLiveData.postValue(Integer.valueOf(R.string.rate_description_2));
                } else if (ceil2 == 3) {
                    rateOrderPresenter2.courierRatingPositiveLiveData.postValue(Boolean.TRUE);
                    rateOrderPresenter2.courierDescriptionLiveData.postValue(Integer.valueOf(R.string.rate_description_3));
                } else if (ceil2 == 4) {
                    rateOrderPresenter2.courierRatingPositiveLiveData.postValue(Boolean.TRUE);
                    rateOrderPresenter2.courierDescriptionLiveData.postValue(Integer.valueOf(R.string.rate_description_4));
                } else if (ceil2 == 5) {
                    rateOrderPresenter2.courierRatingPositiveLiveData.postValue(Boolean.TRUE);
                    rateOrderPresenter2.courierDescriptionLiveData.postValue(Integer.valueOf(R.string.rate_description_5));
                }
            }
        } else {
            throw null;
        }
    }

    /**
     * The kind is not checked here; a wrong kind fails only when a rating changes.
     */
    public RateOrderRatingListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
