package app.core.base.view;

/**
 * The coupon entry view that CouponDialogController drives.
 */
public interface CouponView {
}
