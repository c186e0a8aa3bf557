package app.util;

import com.valrizo.selrozo.data.model.Unit;

/**
 * Callbacks for unit selection changes
 */
public interface OnUnitSelectedListener {
    /**
     * Called when user selects new unit option
     * @param productId product id of selected product
     * @param unit unit option as object
     * @param position position of option
     */
     void onUnitSelected(Long productId, Unit unit, Integer position);
}
