package com.valrizo.selrozo.util;

/**
 * Declares no fields or methods, so it has nothing to bind views into.
 */
public class CheckoutStepIndicatorViewHelper {}
