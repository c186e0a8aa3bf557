package app.core.common;

import com.valrizo.selrozo.R;

/**
 * The attribute sets of the custom views, which read them by index (see res/values/attrs.xml).
 */
public final class AppStyleables {

    public static final int[] NumberPickerButton = R.styleable.NumberPickerButton;

    public static final int[] FixedAspectRatioFrameLayout = R.styleable.FixedAspectRatioFrameLayout;

    public static final int[] OnboardIndicator = R.styleable.OnboardIndicator;

    public static final int[] StepIndicatorView = R.styleable.StepIndicatorView;

    public static final int[] AccountButton = R.styleable.AccountButton;

    public static final int[] AdditionalTreeItem = R.styleable.AdditionalTreeItem;
}
