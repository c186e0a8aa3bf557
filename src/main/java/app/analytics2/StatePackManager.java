package app.analytics2;

import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.response.statepack.StatePackItem;

import h1.a.b0.c_2;

import java.util.List;

import app.network.LoadingManager;
import app.di.service.StateServiceHolder;
import n0.k.c.a.a.b.w;

public class StatePackManager {

    public static StatePackManager instance;

    public c_2 disposable;

    public StatePackManager() {
    }

    public final void onStateItemsLoaded(AppResponse<List<StatePackItem>> response) {
        // Data is passed on only for a successful response.
        if (response.getSuccessful()) {
            w.T4(response.getData());
        }
    }

    public void loadStatePack() {
        // Cancels any earlier request that is still running, so only the latest response reaches
        // onStateItemsLoaded.
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }

        LoadingManager loadingManager = LoadingManager.getInstance();
        // Creates the service holder on first use.
        if (StateServiceHolder.instance == null) {
            StateServiceHolder.instance = new StateServiceHolder();
        }

        disposable = loadingManager
                .subscribeSilentlyWithError((
                        StateServiceHolder.instance.service
                                .getStateItems()), this::onStateItemsLoaded, new PrimaryErrorLogger(this));
    }
}
