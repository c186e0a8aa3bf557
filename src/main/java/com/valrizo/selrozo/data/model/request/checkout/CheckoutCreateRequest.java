/*
 * Carries the two choices made when creating a checkout: an alternative-product choice as free
 * text and whether a bag was selected.
 */
package com.valrizo.selrozo.data.model.request.checkout;

public class CheckoutCreateRequest {
    public String alternativeProductChoice;

    /**
     * Boxed Boolean, so it stays null if the constructor is given null.
     */
    public Boolean bagSelected;

    public CheckoutCreateRequest(String alternativeProductChoice, Boolean bagSelected) {
        this.alternativeProductChoice = alternativeProductChoice;
        this.bagSelected = bagSelected;
    }

    public String getAlternativeProductChoice() {
        return alternativeProductChoice;
    }

    public Boolean getBagSelected() {
        return bagSelected;
    }

    public void setAlternativeProductChoice(String alternativeProductChoice) {
        this.alternativeProductChoice = alternativeProductChoice;
    }

    public void setBagSelected(Boolean bagSelected) {
        this.bagSelected = bagSelected;
    }
}
