// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview), which no registry here serves: only
// what this app calls.
package com.yarolegovich.discretescrollview;

/** Scroll direction of a {@link DiscreteScrollView}. */
public enum DSVOrientation {
    HORIZONTAL,
    VERTICAL
}
