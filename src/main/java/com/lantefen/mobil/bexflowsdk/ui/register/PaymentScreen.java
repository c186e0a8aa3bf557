/*
 * Runs a payment screen inside a FlowActivity, using views passed to the constructor: it fetches
 * installment options for the session's cards, shows the cards in a pager with a trailing "ADD"
 * entry, and starts payment with the chosen card and installment. Construction calls initialize.
 * initialize either requests installments for every card id or, with no cards, opens CA unless
 * byPassNonCardUser is set. A successful response is stored in installmentResponse before
 * populateCards binds the first card. Page changes then rebind selectedCard, selectedCardIndex and
 * selectedCardInstallments, all indexed by pager position into installmentResponse.getData(). The
 * host activity forwards onActivityResult and onClick here, which start payment, open dialogs or
 * finish the activity with a result code.
 */
package com.lantefen.mobil.bexflowsdk.ui.register;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.util.DialogHelper;
import com.lantefen.mobil.bexflowsdk.util.FormatterUtil;
import com.lantefen.mobil.bexflowsdk.util.ImageLoader;
import com.lantefen.mobil.bexflowsdk.util.ScalePageTransformer;
import com.lantefen.mobil.bexflowsdk.enums.FlowType;
import com.lantefen.mobil.bexflowsdk.api.ApiClient;
import com.lantefen.mobil.bexflowsdk.api.BexCallback;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.card.CardInfo;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.error.FlowError;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.installment.Installment;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.installment.InstallmentList;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.InstallmentRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.PaymentStartRequest;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.InstallmentResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.PaymentStartResponse;
import com.lantefen.mobil.bexflowsdk.ui.a.CardsPagerAdapter;
import com.lantefen.mobil.bexflowsdk.ui.ac.CA;
import com.lantefen.mobil.bexflowsdk.ui.ac.FlowSession;
import com.lantefen.mobil.bexflowsdk.ui.ac.FlowActivity;
import com.lantefen.mobil.bexflowsdk.ui.ac.OB;
import com.lantefen.mobil.bexflowsdk.ui.adapter.InstallmentOptionsAdapter;
import com.lantefen.mobil.bexflowsdk.ui.dialog.AlertDialogBuilder;
import com.lantefen.mobil.bexflowsdk.ui.v.CVP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.grantland.widget.AutofitTextView;

/**
 * Receives pager card taps through CardSelectionListener.onCardSelected; equals, hashCode and
 * toString cover every field below except pageChangeListener.
 */
public class PaymentScreen implements CardsPagerAdapter.CardSelectionListener {

    public Toolbar toolbar;
    public AppCompatTextView unusableCardMessage;
    public AppCompatTextView paymentInfoTitle;
    public AutofitTextView amountText;
    public AppCompatImageView merchantLogo;
    public AppCompatButton continueButton;
    public AppCompatImageButton addCardButton;
    public CVP cardsPager;
    public CardsPagerAdapter cardsAdapter;
    public FlowActivity activity;
    public RelativeLayout installmentContainer;
    public AppCompatTextView installmentText;
    public AppCompatButton installmentButton;
    /**
     * Set to true only by showInstallmentSummary and reset by every bindCard; startPayment reads
     * it together with selectedInstallmentPosition.
     */
    public boolean installmentSelected;
    /**
     * Pager position of selectedCard, also used as the index into installmentResponse.getData();
     * with cards A and B the ADD entry sits at position 2.
     */
    public int selectedCardIndex = 0;
    /**
     * -1 means no installment has been chosen; the dialog's item click sets it and each bindCard
     * puts it back to -1.
     */
    public int selectedInstallmentPosition = -1;
    /**
     * The card last bound by bindCard; onCardSelected ignores taps on any card that does not equal
     * it.
     */
    public CardInfo selectedCard;
    /**
     * Taken from installmentResponse.getData() at the selected position; on the ADD page
     * onPageSelected returns before updating it, so it keeps the previous card's list.
     */
    public InstallmentList selectedCardInstallments;
    /**
     * Null until requestInstallments2 succeeds, and stays null on the path where there are no
     * cards and the bypass is set.
     */
    public InstallmentResponse installmentResponse;
    /**
     * Set when CA returns 2007, so the next initialize shows the pager with only the ADD entry
     * instead of reopening CA.
     */
    public boolean byPassNonCardUser = false;
    /**
     * Kept so populateCards can remove the listener it added earlier, since populateCards runs
     * again after every initialize.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public PaymentScreen(FlowActivity activity, Toolbar toolbar, AppCompatTextView unusableCardMessage,
            AppCompatTextView paymentInfoTitle,
            AutofitTextView amountText,
            AppCompatImageView merchantLogo,
            AppCompatButton continueButton,
            AppCompatImageButton addCardButton,
            CVP cardsPager,
            RelativeLayout installmentContainer,
            AppCompatTextView installmentText,
            AppCompatButton installmentButton) {
        // The constructor stores the views and then runs initialize immediately, so the activity
        // must already be able to show loading and accept a support action bar at this point.
        setActivity(activity);
        setToolbar(toolbar);
        setUnusableCardMessage(unusableCardMessage);
        setPaymentInfoTitle(paymentInfoTitle);
        setAmountText(amountText);
        setMerchantLogo(merchantLogo);
        setContinueButton(continueButton);
        setAddCardButton(addCardButton);
        setCardsPager(cardsPager);
        setCardsAdapter(cardsAdapter);
        setInstallmentContainer(installmentContainer);
        setInstallmentText(installmentText);
        setInstallmentButton(installmentButton);
        setInstallmentSelected(false);
        initialize();
    }

    private void setupToolbar() {
        // Clicks on the add-card button go to the activity as listener; onClick here handles the
        // toolbar_add_card id by opening CA.
        toolbar.setTitle(R.string.bxflow_payment_title);
        addCardButton.setOnClickListener(activity);
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Pager ile kart bilgisini dolduran metod
     */
    private void populateCards() {
        // Builds the pager list as the session cards plus a synthetic CardInfo with id "ADD", so
        // cards A and B give A, B, ADD at positions 0, 1 and 2. Positions 0 and 1 line up with
        // installmentResponse.getData().
        CardInfo[] cardsArray = FlowSession.getInstance().getCards();
        List<CardInfo> cards = new ArrayList<>(Arrays.asList(cardsArray));
        CardInfo addCard = new CardInfo();
        addCard.setCardId("ADD");
        cards.add(addCard);
        cardsArray = cards.toArray(new CardInfo[cards.size()]);
        // Each call builds a new adapter and registers this screen as its selection listener, so
        // the pager always reflects the current session cards.
        cardsAdapter = new CardsPagerAdapter(activity, cardsArray);
        cardsAdapter.setCardSelectionListener(this);
        cardsPager.setAdapter(cardsAdapter);
        // The offscreen limit equals the item count, so every card page stays created while the
        // user swipes.
        cardsPager.setOffscreenPageLimit(cardsArray.length);
        cardsPager.setPageMargin(activity.getResources().getDimensionPixelOffset(R.dimen.viewpager_margin_short));
        cardsPager.setPageTransformer(false, new ScalePageTransformer());
        // Without this removal, each rerun of populateCards would add another listener and rebind
        // on every page change more than once.
        if (pageChangeListener != null) {
            cardsPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // bindCard first clears the installment state for the new page. The ADD page then
                // returns before updateInstallmentViews, which reads installmentResponse.getData()
                // at this position and expects a card entry there.
                bindCard(cardsAdapter.getCard(position));
                selectedCardIndex = position;
                if ("ADD".equals(selectedCard.getCardId())) return;
                updateInstallmentViews(position);
                if (installmentResponse != null && installmentResponse.getData() != null) {
                    selectedCardInstallments = installmentResponse.getData()[position];
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        cardsPager.addOnPageChangeListener(pageChangeListener);

        // Binds position 0 directly because no page-selected event fires for the initial page. On
        // the bypass path with no cards only ADD exists and installmentResponse is null, so the
        // installment views are left untouched.
        bindCard(cardsArray[0]);
        selectedCardIndex = 0;
        if (installmentResponse != null && installmentResponse.getData() != null) {
            selectedCardInstallments = installmentResponse.getData()[0];
            updateInstallmentViews(0);
        }
    }

    /**
     * Gelen kart bilgisini UI tarafında bind eden metod
     *
     * @param card
     */
    private void bindCard(CardInfo card) {
        // Any installment choice is dropped whenever a card is bound, so moving to another page
        // forces a fresh pick before payment.
        installmentSelected = false;
        selectedInstallmentPosition = -1;
        this.selectedCard = card;
        // A card counts as usable when it is not blocked and is active; the warning shows only for
        // unusable real cards. The installment container and continue button show only for usable
        // real cards, and ADD hides all three. Example: a blocked card shows the warning and hides
        // continue.
        unusableCardMessage.setVisibility(!card.isBlocked() && card.isActive()
                || "ADD".equals(card.getCardId()) ? View.GONE : View.VISIBLE);
        installmentContainer.setVisibility(card.isBlocked() || !card.isActive()
                || "ADD".equals(card.getCardId()) ? View.GONE : View.VISIBLE);
        continueButton.setVisibility(card.isBlocked() || !card.isActive()
                || "ADD".equals(card.getCardId()) ? View.GONE : View.VISIBLE);
        // The ADD page asks the user to add a card, while every real card, usable or not, shows
        // the select-card prompt.
        paymentInfoTitle.setText("ADD".equals(card.getCardId()) ? R.string.bxflow_purchase_add_card_text
                : R.string.bxflow_purchase_select_card_text);

    }

    /**
     * Taksit bilgisini UI tarafında gösteren metod
     *
     * @param index
     */
    private void updateInstallmentViews(int index) {
        // With exactly one option, the button is centred, has no arrow and is not clickable, and
        // the text shows the single-installment label. With several options, the text is cleared
        // and both arrows appear.
        boolean isSingleInstallment = hasSingleInstallment(index);
        installmentText.setText(isSingleInstallment ? activity.getString(R.string.bxflow_installment_1_exp)
                : "");
        installmentButton.setGravity("ADD".equals(cardsAdapter.getCard(index).getCardId())
                || isSingleInstallment ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.START);
        installmentButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, "ADD"
                .equals(cardsAdapter.getCard(index).getCardId()) || isSingleInstallment
                ? 0 : R.drawable.ic_white_arrow_down, 0);
        // Clickability also requires the button to be visible, and the alpha below mirrors it: 1
        // when clickable, 0.5 otherwise.
        installmentButton.setClickable(installmentButton.getVisibility() == View.VISIBLE && !isSingleInstallment);
        installmentText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                isSingleInstallment ? 0 : R.drawable.ic_right_arrow, 0);
        ViewCompat
                .setAlpha(installmentButton, installmentButton.isClickable() ? 1f : .5f);
        // installmentResponse is dereferenced without a null check, so this runs only after a
        // response has been stored. The amount shown before any selection is the total of the
        // first option.
        InstallmentList list = installmentResponse.getData()[index];
        if (list != null && list.getInstallments() != null && list.getInstallments().length > 0) {
            double amount = FormatterUtil.parseAmount(list.getInstallments()[0].getTotalAmount(), true);
            showAmountText(
                    FormatterUtil.formatAmount(activity, amount, true, true));
        }
    }

    /**
     * Tutar bilgisini UI tarafında gösteren metod
     */
    private void showAmountText(String amount) {
        // The span runs from the last comma to the end at 70% size; for "150,00" the ",00" part is
        // smaller. The string needs a comma, since lastIndexOf returns -1 otherwise and setSpan
        // rejects a negative start.
        SpannableString spannableString = new SpannableString(amount);
        spannableString.setSpan(new RelativeSizeSpan(.7f), amount.lastIndexOf(","), amount.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        amountText.setText(spannableString);
    }

    /**
     * Servisten taksitleri çeken ve taksit listesini dolduran metod
     */
    private void requestInstallments2(String[] cardIds) {
        // Sends all card ids in one request, along with the session token, the ticket, a parameter
        // string formatted from ticket and token, and a parameter name from resources. Either
        // callback hides the loading shown by initialize.
        InstallmentRequest request = new InstallmentRequest(cardIds);
        ApiClient.getService()
                .requestInstallments(request, FlowSession.getInstance().getToken(),
                        FlowSession.getInstance().getTicket(),
                        activity.getString(R.string.bxflow_ins_p,
                                FlowSession.getInstance().getTicket(), FlowSession.getInstance().getToken()),
                        activity
                                .getString(R.string.bxflow_param_name_installmentsByCard))
                .enqueue(new BexCallback<InstallmentResponse>(activity) {
                    @Override
                    public void onError(final FlowError error) {
                        // On error, confirming the dialog copies the status and message into the
                        // activity's own intent as errorId and error. It then finishes with 2001,
                        // the same code onActivityResult forwards from child screens.
                        activity.hideLoading();
                        DialogHelper.showConfirmDialog(activity,
                                activity.getString(R.string.bxflow_error_title), error.getError(),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        activity.getIntent().putExtra("errorId", error.getStatus());
                                        activity.getIntent().putExtra("error", error.getError());
                                        activity.setResult(2001,
                                                activity.getIntent());
                                        activity.finish();
                                    }});
                    }

                    @Override
                    public void onSuccess(InstallmentResponse response) {
                        // The response must be stored before populateCards, which reads
                        // installmentResponse to bind position 0.
                        setInstallmentResponse(response);
                        populateCards();
                        activity.hideLoading();
                    }
                });
    }

    /**
     * Taksit listesi açan metod
     */
    private void showInstallmentDialog() {
        // Requires selectedCardInstallments to be non-null. The adapter gets
        // selectedInstallmentPosition, so an earlier choice, or -1 for none, is passed along.
        final InstallmentOptionsAdapter adapter = new InstallmentOptionsAdapter(activity,
                selectedCardInstallments
                        .getInstallments(), false, selectedInstallmentPosition);
        // Inflated with a null parent because the view only becomes the dialog's content through
        // setView.
        final View dialogView = activity.getLayoutInflater()
                .inflate(R.layout.bxflow_dialog_installment_options, null);
        final InstallmentOptionsHolder holder = new InstallmentOptionsHolder(dialogView);
        holder.listView.setAdapter(adapter);
        // The positive button has no listener, so it only closes the dialog and leaves the current
        // choice unchanged.
        final AlertDialog dialog = new AlertDialogBuilder(activity,
                activity.getString(R.string.bxflow_installment_options))
                .setCancelable(true)
                .setPositiveButton(R.string.bxflow_dialog_close, null)
                .setView(dialogView)
                .create();
        // The clicked position indexes the same installments array that startPayment later reads
        // with selectedInstallmentPosition.
        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                selectedInstallmentPosition = position;
                showInstallmentSummary(adapter.getInstallment(position));
            }

        });
        dialog.show();
    }

    private void showInstallmentSummary(Installment installment) {
        // If the formatted count equals the single-installment label, only that label is shown.
        // Otherwise the summary resource combines the count with the per-installment amount.
        String numberOfInst = FormatterUtil
                .formatInstallments(activity, installment.getNumberOfInstallment(), "", false);
        final double installmentAmount = FormatterUtil.parseAmount(
                installment.getInstallmentAmount(), true);
        installmentText.setText(numberOfInst.equals(activity.getString(R.string.bxflow_installment_1_exp))
                ? numberOfInst : activity.getString(R.string.bxflow_selected_installment_summary,
                numberOfInst, FormatterUtil.formatAmount(
                        activity, installmentAmount, true, true)));
        // The headline amount switches from the first option's total to the chosen option's total.
        double amount = FormatterUtil.parseAmount(installment.getTotalAmount(), true);
        showAmountText(
                FormatterUtil.formatAmount(activity, amount, true, true));
        // Marks the choice so startPayment uses selectedInstallmentPosition instead of opening the
        // dialog.
        installmentSelected = true;
    }

    /**
     * Kart ekleme ekranını açan metod
     */
    private void openAddCard() {
        // Request code 1002 routes the result to the 1002 branch of onActivityResult, which ends
        // the flow or reruns initialize.
        Intent intent = new Intent(activity, CA.class);
        activity.startActivityForResult(intent, 1002);
    }

    /**
     * Ödeme başlatma işlemini yapan metod
     */
    private void startPayment() {
        // A single option is used at index 0, and a chosen option is used at its position.
        // Otherwise, if the installment button is clickable, the dialog opens and no payment
        // starts yet. If the button is not clickable, the code falls through and pays with index
        // 0.
        if (hasSingleInstallment(selectedCardIndex)) {
            Installment installment = installmentResponse.getData()[selectedCardIndex]
                    .getInstallments()[0];
            installment.getNumberOfInstallment();
        } else if (installmentSelected && selectedInstallmentPosition != -1) {
            Installment installment = installmentResponse.getData()[selectedCardIndex]
                    .getInstallments()[selectedInstallmentPosition];
            installment.getNumberOfInstallment();
        } else {
            if (installmentButton.isClickable() && !installmentSelected && !hasSingleInstallment(selectedCardIndex)) {
                showInstallmentDialog();
                return;
            }
        }
        activity.showLoading();
        // Example: selected card 1 with chosen position 2 reads
        // getData()[1].getInstallments()[2].getExtra(); with no choice (-1) index 0 is used.
        final String extra = installmentResponse.getData()[selectedCardIndex]
                .getInstallments()[selectedInstallmentPosition == -1
                ? 0 : selectedInstallmentPosition].getExtra();
        // The request carries the selected card's id, the chosen option's extra value and false,
        // and it is also passed on to OB.
        final PaymentStartRequest request = new PaymentStartRequest(selectedCard.getCardId(), extra, false);
        ApiClient.getService()
                .requestPaymentStart(request, FlowSession.getInstance().getToken(),
                        FlowSession.getInstance().getTicket(),
                        activity.getString(R.string.bxflow_pym_p, FlowSession.getInstance().getTicket(),
                                FlowSession.getInstance().getToken()),
                        activity.getString(R.string.bxflow_param_name_start))
                .enqueue(new BexCallback<PaymentStartResponse>(activity) {
                    @Override
                    public void onError(FlowError error) {
                        activity.hideLoading();
                        // A failed start hides loading and hands the message to
                        // DialogHelper.showErrorAndExit with false.
                        DialogHelper.showErrorAndExit(activity, error.getError(), false);
                    }

                    @Override
                    public void onSuccess(PaymentStartResponse response) {
                        activity.hideLoading();
                        // Starts OB with FlowType.PAYMENT and the response and request under
                        // "otpType", "pymstrtresp" and "pymstrtreq". Request code 1003 sends its
                        // result to the 1003 branch of onActivityResult.
                        Intent intent = new Intent(activity, OB.class);
                        intent.putExtra("otpType", FlowType.PAYMENT);
                        intent.putExtra("pymstrtresp", response);
                        intent.putExtra("pymstrtreq", request);
                        activity.startActivityForResult(intent, 1003);
                    }
                });
    }

    private boolean hasSingleInstallment(int cardIndex) {
        // Returns true only when the card's list and its installments array both exist and hold
        // exactly one entry; zero or several options give false. installmentResponse must be
        // non-null and cardIndex within getData().
        return installmentResponse.getData()[cardIndex]
                != null && installmentResponse.getData()[cardIndex].getInstallments() != null
                && installmentResponse.getData()[cardIndex].getInstallments().length == 1;
    }

    public void initialize() {
        // Loading is shown first and hidden on every path, either directly below or in one of the
        // installment request's callbacks.
        activity.showLoading();
        setupToolbar();
        // The merchant logo URL comes from the session's merchant profile, with a placeholder
        // drawable passed for the image.
        ImageLoader.getInstance().displayImage(activity,
                FlowSession.getInstance().getMerchantProfile().getLogoUrl(), merchantLogo, null,
                R.drawable.isyerleri_logo_emptydata);
        CardInfo[] cards = FlowSession.getInstance().getCards();
        // With no cards and no bypass, CA opens with 1002. Once CA returns 2007, the bypass shows
        // the pager holding only ADD.
        if (cards.length == 0) {
            if (!byPassNonCardUser) {
                activity.hideLoading();
                Intent intent = new Intent(activity, CA.class);
                activity.startActivityForResult(intent, 1002);
            } else {
                populateCards();
                activity.hideLoading();
            }
        } else {
            // Collects the ids in the same order as the pager's cards, which is the order the code
            // relies on when it indexes getData() by pager position.
            String[] ids = new String[cards.length];
            for (int i = 0; i < cards.length; i++) {
                ids[i] = cards[i].getCardId();
            }
            requestInstallments2(ids);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2001 is handled before the request code: the child's errorId and error extras are copied
        // into this activity's intent, which then finishes with 2001. data must be non-null here.
        if (resultCode == 2001) {
            activity.getIntent().putExtra("errorId", data.getStringExtra("errorId"));
            activity.getIntent().putExtra("error", data.getStringExtra("error"));
            activity.setResult(2001, activity.getIntent());
            activity.finish();
            return;
        }
        switch (requestCode) {
            // From CA, 2005 finishes the flow with 2005. Any other result reruns initialize, which
            // reloads cards from FlowSession; 2007 first sets the bypass so an empty card list
            // does not reopen CA.
            case 1002:
                if (resultCode == 2005) {
                    activity.setResult(2005);
                    activity.finish();
                } else {
                    if (resultCode == 2007) {
                        byPassNonCardUser = true;
                    }
                    initialize();
                }
                return;
            case 1003:
                // A cancelled result keeps this screen open; OK finishes with OK, and 2005
                // finishes with 2005. Result codes not listed here are ignored.
                switch (resultCode) {
                    case Activity.RESULT_CANCELED:
                        break;
                    case Activity.RESULT_OK:
                        activity.hideLoading();
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                        break;
                    case 2005:
                        activity.setResult(2005);
                        activity.finish();
                        break;
                    // 2009 is reported to the caller as a cancelled flow
                    case 2009:
                        activity.setResult(2005);
                        activity.finish();
                        break;
                }
                return;
        }
    }

    public void onClick(final View view) {
        // Dispatches by view id; ids not listed here still get the short disable below.
        if (view.getId() == R.id.appbtn_continue) {
            startPayment();
        } else if (view.getId() == R.id.appbtn_installment) {
            showInstallmentDialog();
        } else if (view.getId() == R.id.toolbar_add_card) {
            openAddCard();
        }
        // The clicked view is made unclickable for 300 ms so a quick second tap cannot start
        // payment or open a dialog twice. The Handler posts to the current thread's looper.
        view.setClickable(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, 300);
    }

    @Override
    public void onCardSelected(CardInfo card) {
        // Only a tap on the currently bound card, compared with CardInfo.equals, has any effect;
        // taps on other visible pages return here.
        if (!selectedCard.equals(card)) return;
        // Tapping ADD opens CA with 1002, while tapping a real card opens the dialog only when it
        // has more than one option.
        if ("ADD".equals(card.getCardId())) {
            Intent intent = new Intent(activity, CA.class);
            activity.startActivityForResult(intent, 1002);
        } else {
            if (selectedCardInstallments != null
                    && selectedCardInstallments.getInstallments() != null
                    && selectedCardInstallments.getInstallments().length > 1) {
                showInstallmentDialog();
            }
        }
    }

    public void setInstallmentResponse(InstallmentResponse installmentResponse) {
        // Only stores the value; populateCards must run afterwards for the views and
        // selectedCardInstallments to reflect it.
        this.installmentResponse = installmentResponse;
    }

    public void setCardsAdapter(CardsPagerAdapter cardsAdapter) {
        this.cardsAdapter = cardsAdapter;
    }

    public void setActivity(FlowActivity activity) {
        this.activity = activity;
    }

    public void setCardsPager(CVP cardsPager) {
        this.cardsPager = cardsPager;
    }

    public void setAmountText(AutofitTextView amountText) {
        this.amountText = amountText;
    }

    public void setInstallmentSelected(boolean installmentSelected) {
        this.installmentSelected = installmentSelected;
    }

    public void showCancelDialog() {
        // On confirm, the activity finishes with 2005, the same code used when child screens
        // report 2005.
        DialogHelper.showAgreementDialog(activity,
                activity.getString(R.string.bxflow_dialog_info_title),
                activity.getString(R.string.bxflow_dialog_payment_cancel_text),
                new DialogHelper.AgreementListener() {
                    @Override
                    public void onConfirm() {
                        activity.setResult(2005);
                        activity.finish();
                    }
                });
    }

    public void setContinueButton(AppCompatButton continueButton) {
        this.continueButton = continueButton;
    }

    public void setInstallmentButton(AppCompatButton installmentButton) {
        this.installmentButton = installmentButton;
    }

    public void setPaymentInfoTitle(AppCompatTextView paymentInfoTitle) {
        this.paymentInfoTitle = paymentInfoTitle;
    }

    public void setInstallmentText(AppCompatTextView installmentText) {
        this.installmentText = installmentText;
    }

    public void setInstallmentContainer(RelativeLayout installmentContainer) {
        this.installmentContainer = installmentContainer;
    }

    public void setAddCardButton(AppCompatImageButton addCardButton) {
        this.addCardButton = addCardButton;
    }

    public void setMerchantLogo(AppCompatImageView merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public void setUnusableCardMessage(AppCompatTextView unusableCardMessage) {
        this.unusableCardMessage = unusableCardMessage;
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }


    /**
     * Compares the same fields that hashCode combines, calling each object's own equals and
     * treating two nulls as equal. canEqual is consulted so a subclass can refuse equality.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PaymentScreen)) return false;
        final PaymentScreen other = (PaymentScreen) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$toolbar = getToolbar();
        final Object other$toolbar = other.getToolbar();
        if (this$toolbar == null ? other$toolbar != null : !this$toolbar.equals(other$toolbar))
            return false;
        final Object this$unusableCardMessage = getUnusableCardMessage();
        final Object other$unusableCardMessage = other.getUnusableCardMessage();
        if (this$unusableCardMessage == null
                ? other$unusableCardMessage != null
                : !this$unusableCardMessage.equals(other$unusableCardMessage)) {
            return false;
        }
        final Object this$paymentInfoTitle = getPaymentInfoTitle();
        final Object other$paymentInfoTitle = other.getPaymentInfoTitle();
        if (this$paymentInfoTitle == null
                ? other$paymentInfoTitle != null
                : !this$paymentInfoTitle.equals(other$paymentInfoTitle)) {
            return false;
        }
        final Object this$amountText = getAmountText();
        final Object other$amountText = other.getAmountText();
        if (this$amountText == null
                ? other$amountText != null
                : !this$amountText.equals(other$amountText)) {
            return false;
        }
        final Object this$merchantLogo = getMerchantLogo();
        final Object other$merchantLogo = other.getMerchantLogo();
        if (this$merchantLogo == null
                ? other$merchantLogo != null
                : !this$merchantLogo.equals(other$merchantLogo)) {
            return false;
        }
        final Object this$continueButton = getContinueButton();
        final Object other$continueButton = other.getContinueButton();
        if (this$continueButton == null
                ? other$continueButton != null
                : !this$continueButton.equals(other$continueButton)) {
            return false;
        }
        final Object this$addCardButton = getAddCardButton();
        final Object other$addCardButton = other.getAddCardButton();
        if (this$addCardButton == null
                ? other$addCardButton != null
                : !this$addCardButton.equals(other$addCardButton)) {
            return false;
        }
        final Object this$cardsPager = getCardsPager();
        final Object other$cardsPager = other.getCardsPager();
        if (this$cardsPager == null
                ? other$cardsPager != null
                : !this$cardsPager.equals(other$cardsPager)) {
            return false;
        }
        final Object this$cardsAdapter = getCardsAdapter();
        final Object other$cardsAdapter = other.getCardsAdapter();
        if (this$cardsAdapter == null
                ? other$cardsAdapter != null
                : !this$cardsAdapter.equals(other$cardsAdapter)) {
            return false;
        }
        final Object this$activity = getActivity();
        final Object other$activity = other.getActivity();
        if (this$activity == null
                ? other$activity != null
                : !this$activity.equals(other$activity)) {
            return false;
        }
        final Object this$installmentContainer = getInstallmentContainer();
        final Object other$installmentContainer = other.getInstallmentContainer();
        if (this$installmentContainer == null
                ? other$installmentContainer != null
                : !this$installmentContainer.equals(other$installmentContainer)) {
            return false;
        }
        final Object this$installmentText = getInstallmentText();
        final Object other$installmentText = other.getInstallmentText();
        if (this$installmentText == null
                ? other$installmentText != null
                : !this$installmentText.equals(other$installmentText)) {
            return false;
        }
        final Object this$installmentButton = getInstallmentButton();
        final Object other$installmentButton = other.getInstallmentButton();
        if (this$installmentButton == null
                ? other$installmentButton != null
                : !this$installmentButton.equals(other$installmentButton)) {
            return false;
        }
        if (isInstallmentSelected() != other.isInstallmentSelected()) return false;
        if (getSelectedCardIndex() != other.getSelectedCardIndex()) return false;
        if (getSelectedInstallmentPosition() != other.getSelectedInstallmentPosition())
            return false;
        final Object this$selectedCard = getSelectedCard();
        final Object other$selectedCard = other.getSelectedCard();
        if (this$selectedCard == null
                ? other$selectedCard != null
                : !this$selectedCard.equals(other$selectedCard)) {
            return false;
        }
        final Object this$selectedCardsInstList = getSelectedCardInstallments();
        final Object other$selectedCardsInstList = other.getSelectedCardInstallments();
        if (this$selectedCardsInstList == null
                ? other$selectedCardsInstList != null
                : !this$selectedCardsInstList.equals(other$selectedCardsInstList)) {
            return false;
        }
        final Object this$installmentResponse = getInstallmentResponse();
        final Object other$installmentResponse = other.getInstallmentResponse();
        if (this$installmentResponse == null
                ? other$installmentResponse != null
                : !this$installmentResponse.equals(other$installmentResponse)) {
            return false;
        }
        return isByPassNonCardUser() == other.isByPassNonCardUser();
    }

    /**
     * Returns true for any PaymentScreen, including subclasses, unless a subclass overrides it.
     */
    public boolean canEqual(final Object other) {
        return other instanceof PaymentScreen;
    }

    @Override
    public int hashCode() {
        // Uses 59 as multiplier, 43 for a null field and 79 or 97 for booleans, so screens that
        // are equal under equals produce the same hash.
        final int PRIME = 59;
        int result = 1;
        final Object $toolbar = getToolbar();
        result = result * PRIME + ($toolbar == null ? 43 : $toolbar.hashCode());
        final Object $unusableCardMessage = getUnusableCardMessage();
        result = result * PRIME + ($unusableCardMessage == null ? 43 : $unusableCardMessage.hashCode());
        final Object $paymentInfoTitle = getPaymentInfoTitle();
        result = result * PRIME + ($paymentInfoTitle == null ? 43 : $paymentInfoTitle.hashCode());
        final Object $amountText = getAmountText();
        result = result * PRIME + ($amountText == null ? 43 : $amountText.hashCode());
        final Object $merchantLogo = getMerchantLogo();
        result = result * PRIME + ($merchantLogo == null ? 43 : $merchantLogo.hashCode());
        final Object $continueButton = getContinueButton();
        result = result * PRIME + ($continueButton == null ? 43 : $continueButton.hashCode());
        final Object $addCardButton = getAddCardButton();
        result = result * PRIME + ($addCardButton == null ? 43 : $addCardButton.hashCode());
        final Object $cardsPager = getCardsPager();
        result = result * PRIME + ($cardsPager == null ? 43 : $cardsPager.hashCode());
        final Object $cardsAdapter = getCardsAdapter();
        result = result * PRIME + ($cardsAdapter == null ? 43 : $cardsAdapter.hashCode());
        final Object $activity = getActivity();
        result = result * PRIME + ($activity == null ? 43 : $activity.hashCode());
        final Object $installmentContainer = getInstallmentContainer();
        result = result * PRIME + ($installmentContainer == null ? 43 : $installmentContainer.hashCode());
        final Object $installmentText = getInstallmentText();
        result = result * PRIME + ($installmentText == null ? 43 : $installmentText.hashCode());
        final Object $installmentButton = getInstallmentButton();
        result = result * PRIME + ($installmentButton == null ? 43 : $installmentButton.hashCode());
        result = result * PRIME + (isInstallmentSelected() ? 79 : 97);
        result = result * PRIME + getSelectedCardIndex();
        result = result * PRIME + getSelectedInstallmentPosition();
        final Object $selectedCard = getSelectedCard();
        result = result * PRIME + ($selectedCard == null ? 43 : $selectedCard.hashCode());
        final Object $selectedCardsInstList = getSelectedCardInstallments();
        result = result * PRIME + ($selectedCardsInstList == null ? 43 : $selectedCardsInstList.hashCode());
        final Object $installmentResponse = getInstallmentResponse();
        result = result * PRIME + ($installmentResponse == null ? 43 : $installmentResponse.hashCode());
        result = result * PRIME + (isByPassNonCardUser() ? 79 : 97);
        return result;
    }

    public String toString() {
        // Prints every compared field under fixed labels that differ from the field names;
        // toolbar, for example, appears as "tlbrGreen".
        return "PYH(tlbrGreen=" + getToolbar() + ", apptxt_unusable_card_message=" + getUnusableCardMessage() + ", apptxt_payment_info_title=" + getPaymentInfoTitle() + ", aftxt_amount=" + getAmountText() + ", appimg_merchant=" + getMerchantLogo() + ", appbtn_continue=" + getContinueButton() + ", appbtn_toolbar_addCard=" + getAddCardButton() + ", pager_cards=" + getCardsPager() + ", cardsViewPagerAdapter=" + getCardsAdapter() + ", pActivity=" + getActivity() + ", installment_container_rl=" + getInstallmentContainer() + ", installment_text=" + getInstallmentText() + ", appbtn_installment=" + getInstallmentButton() + ", installmentSelected=" + isInstallmentSelected() + ", selectedCardIndex=" + getSelectedCardIndex() + ", selectedInstallmentPosition=" + getSelectedInstallmentPosition() + ", selectedCard=" + getSelectedCard() + ", selectedCardsInstList=" + getSelectedCardInstallments() + ", installmentResponse=" + getInstallmentResponse() + ", byPassNonCardUser=" + isByPassNonCardUser() + ")";
    }


    public AppCompatTextView getUnusableCardMessage() {
        return this.unusableCardMessage;
    }

    public AppCompatTextView getPaymentInfoTitle() {
        return this.paymentInfoTitle;
    }

    public AutofitTextView getAmountText() {
        return this.amountText;
    }

    public AppCompatImageView getMerchantLogo() {
        return this.merchantLogo;
    }

    public AppCompatButton getContinueButton() {
        return this.continueButton;
    }

    public AppCompatImageButton getAddCardButton() {
        return this.addCardButton;
    }

    public CVP getCardsPager() {
        return this.cardsPager;
    }

    public CardsPagerAdapter getCardsAdapter() {
        return this.cardsAdapter;
    }

    public FlowActivity getActivity() {
        return this.activity;
    }

    public RelativeLayout getInstallmentContainer() {
        return this.installmentContainer;
    }

    public AppCompatTextView getInstallmentText() {
        return this.installmentText;
    }

    public AppCompatButton getInstallmentButton() {
        return this.installmentButton;
    }

    public boolean isInstallmentSelected() {
        return this.installmentSelected;
    }

    public int getSelectedCardIndex() {
        return this.selectedCardIndex;
    }

    public int getSelectedInstallmentPosition() {
        return this.selectedInstallmentPosition;
    }

    public CardInfo getSelectedCard() {
        return this.selectedCard;
    }

    public InstallmentList getSelectedCardInstallments() {
        return this.selectedCardInstallments;
    }

    public InstallmentResponse getInstallmentResponse() {
        return this.installmentResponse;
    }

    public boolean isByPassNonCardUser() {
        return this.byPassNonCardUser;
    }

    public Toolbar getToolbar() {
        return this.toolbar;
    }


    /**
     * Holds the list view of the installment dialog layout; as a non-static inner class it needs a
     * PaymentScreen instance, which showInstallmentDialog supplies.
     */
    public class InstallmentOptionsHolder {

        public ListView listView;

        public InstallmentOptionsHolder(View dialogView) {
            // Looks the list up by the id lsv_installment_options_dialog, so the inflated layout
            // must contain a ListView with that id.
            listView = (ListView) dialogView.findViewById(R.id.lsv_installment_options_dialog);
        }
    }
}
