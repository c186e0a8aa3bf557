/*
 * Holds a StateService created through ServiceFactory when the holder is constructed; this class
 * does not assign the static instance field.
 */
package app.di.service;

import com.valrizo.selrozo.data.api.StateService;

import app.network.ServiceFactory;

public class StateServiceHolder {

    public static StateServiceHolder instance;

    public StateService stateService = ServiceFactory.createService(StateService.class);

}
