/*
 * Shows a list of feedback reasons in a dialog and reports the one the user picks. The constructor
 * stores the reasons and listener and sets up the window. onCreate binds views through ButterKnife
 * and gives the adapter the reasons plus notifyReasonSelected, so a tap goes from the adapter to
 * notifyReasonSelected to the listener, and then the dialog closes. The unbinder is shared across
 * show cycles: a detach clears it, and the next attach binds again when it is null.
 */
package com.valrizo.selrozo.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.FeedbackReason;

import java.util.List;

import app.ui.adapter.FeedbackReasonAdapter;
import app.ui.DividerDecoration;

public class OrderFeedbackChoiceDialog extends Dialog {

    public interface FeedbackListener {
        void onReasonSelected(final String reason);
    }

    @BindView(R.id.rv_feedback_categories)
    public RecyclerView feedbackCategoriesRecyclerView;
    public Unbinder unbinder;

    public FeedbackListener listener;
    public List<FeedbackReason> feedbackReasons;

    public OrderFeedbackChoiceDialog(@NonNull Context context, List<FeedbackReason> feedbackReasons,
                                     FeedbackListener listener) {
        super(context, R.style.LoadingDialogTheme);
        this.feedbackReasons = feedbackReasons;
        this.listener = listener;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_order_feedback);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key cancels, but touches outside the window do not; the bound empty-area view
        // dismisses on click instead.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Calls the listener before dismissing, so the callback runs while the dialog is still
     * showing.
     */
    public final void notifyReasonSelected(final String reason) {
        listener.onReasonSelected(reason);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);

        feedbackCategoriesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        feedbackCategoriesRecyclerView.addItemDecoration(new DividerDecoration(getContext()));
        // The adapter gets a method reference rather than the listener itself, so every selection
        // also closes the dialog.
        feedbackCategoriesRecyclerView.setAdapter(new FeedbackReasonAdapter(feedbackReasons,
                this::notifyReasonSelected));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onCreate runs only on the first show; later shows bind again here.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbinder.unbind();
        unbinder = null;
    }

}
