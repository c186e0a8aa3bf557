// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview), which no registry here serves: only
// what this app calls.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/** Changes how an item looks depending on how far it is from the centre of the list. */
public interface DiscreteScrollItemTransformer {
    /**
     * position is 0 for the centred item, -1 / 1 for an item one item-width before / after the
     * centre (or further away).
     */
    void transformItem(View item, float position);
}
