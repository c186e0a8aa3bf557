// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview), which no registry here serves: only
// what this app calls.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Shrinks items as they move away from the centre: the centred item has the maximum scale (1 by
 * default), items one item away or more the minimum scale (0.8 by default). Items scale around
 * their centre.
 */
public class ScaleTransformer implements DiscreteScrollItemTransformer {

    private float minScale = 0.8f;
    private float maxMinDiff = 0.2f;

    public ScaleTransformer() {
    }

    @Override
    public void transformItem(View item, float position) {
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        float closeness = 1f - Math.min(1f, Math.abs(position));
        float scale = minScale + maxMinDiff * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private float minScale = 0.8f;
        private float maxScale = 1f;

        public Builder setMinScale(float scale) {
            minScale = scale;
            return this;
        }

        public Builder setMaxScale(float scale) {
            maxScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            ScaleTransformer transformer = new ScaleTransformer();
            transformer.minScale = minScale;
            transformer.maxMinDiff = maxScale - minScale;
            return transformer;
        }
    }
}
