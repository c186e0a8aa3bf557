/*
 * Holds a BannerService created through ServiceFactory when the holder is constructed; this class
 * does not assign the static instance field.
 */
package app.di.service;

import com.valrizo.selrozo.data.api.BannerService;

import app.network.ServiceFactory;

public class BannerServiceHolder {

    public static BannerServiceHolder instance;

    public BannerService bannerService = ServiceFactory.createService(BannerService.class);

}
