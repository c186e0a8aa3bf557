/*
 * Holds a DynamicPageService created through ServiceFactory when constructed; this class itself
 * does not assign the static instance field.
 */
package app.di.service;

import com.valrizo.selrozo.data.api.DynamicPageService;

import app.network.ServiceFactory;

public class DynamicPageServiceHolder {

    public static DynamicPageServiceHolder instance;

    public DynamicPageService dynamicPageService = ServiceFactory.createService(DynamicPageService.class);

}
