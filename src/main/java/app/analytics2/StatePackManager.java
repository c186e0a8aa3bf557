/*
 * Fetches state-pack items from the state service and hands them to AppUtils.resolveUpdateType
 * when the response is successful; errors go to PrimaryErrorLogger. loadStatePack disposes any
 * still-running previous subscription before subscribing again, so at most one load is active and
 * only its result is applied.
 */
package app.analytics2;

import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.response.statepack.StatePackItem;

import io.reactivex.disposables.Disposable;

import java.util.List;

import app.network.LoadingManager;
import app.di.service.StateServiceHolder;
import app.util.AppUtils;

public class StatePackManager {

    public static StatePackManager instance;

    public Disposable disposable;

    public StatePackManager() {
    }

    public final void onStateItemsLoaded(AppResponse<List<StatePackItem>> response) {
        // Unsuccessful responses are ignored.
        if (response.getSuccessful()) {
            AppUtils.resolveUpdateType(response.getData());
        }
    }

    public void loadStatePack() {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }

        LoadingManager loadingManager = LoadingManager.getInstance();
        // The service holder is created on first use.
        if (StateServiceHolder.instance == null) {
            StateServiceHolder.instance = new StateServiceHolder();
        }

        disposable = loadingManager
                .subscribeSilentlyWithError((
                        StateServiceHolder.instance.stateService
                                .getStateItems()), this::onStateItemsLoaded, new PrimaryErrorLogger(this));
    }
}
