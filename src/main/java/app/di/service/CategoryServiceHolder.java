/*
 * Holds a CategoryService created through ServiceFactory on construction; this class itself does
 * not assign the static instance field.
 */
package app.di.service;

import com.valrizo.selrozo.data.api.CategoryService;

import app.network.ServiceFactory;

public class CategoryServiceHolder {

    public static CategoryServiceHolder instance;

    public CategoryService categoryService = ServiceFactory.createService(CategoryService.class);

}
