/*
 * Drives the phone-choice step of a password reset, using the phones from the start response. The
 * first phone is shown by default, and a drop-down list lets the user pick another. The pick sets
 * `selectedPhoneIndex`, the only link between the list and the request sent on continue. That
 * request carries the chosen phone's encrypted value and the user id. Its reply feeds a new
 * completion request, which the flow manager opens on the next screen.
 */
package com.lantefen.mobil.bexflowsdk.ui.register;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.enums.ContactType;
import com.lantefen.mobil.bexflowsdk.api.ApiClient;
import com.lantefen.mobil.bexflowsdk.api.BexCallback;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.error.FlowError;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.ResetPasswordCompleteRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.ResetPasswordPhoneSelectRequest;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.ResetPasswordPhoneSelectResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.ResetPasswordStartResponse;
import com.lantefen.mobil.bexflowsdk.ui.adapter.PhoneListAdapter;
import com.lantefen.mobil.bexflowsdk.ui.fragment.ResetPasswordFragment2;
import com.lantefen.mobil.bexflowsdk.ui.ac.FlowSession;
import com.lantefen.mobil.bexflowsdk.util.DialogHelper;
import com.lantefen.mobil.bexflowsdk.util.ExpandCollapseAnimation;

import lombok.Data;

@Data
public class PhoneSelectHolder {
    public AppCompatButton dropDownButton;
    public AppCompatButton continueButton;
    public AppCompatTextView phoneLabel;
    public AppCompatImageView dropDownImage;
    public boolean dropDownOpen = false;
    public ResetPasswordFragment2 fragment;
    public ResetPasswordStartResponse response;
    public ListView dropDownList;
    public RelativeLayout dropDownLayout;
    public PhoneListAdapter phoneListAdapter;
    public int selectedPhoneIndex = 0;

    /**
     * `setResponse` must come before `populatePhoneList`, which reads the response at once.
     */
    public PhoneSelectHolder(ResetPasswordFragment2 fragment, View v, ResetPasswordStartResponse r) {
        setFragment(fragment);
        setDropDownButton(v.findViewById(R.id.drop_down_btn));
        setContinueButton(v.findViewById(R.id.appcmpbtn_continue2));
        setPhoneLabel(v.findViewById(R.id.selection_label));
        setDropDownImage(v.findViewById(R.id.down_arrow));
        setDropDownList(v.findViewById(R.id.phone_list_view));
        setDropDownLayout(v.findViewById(R.id.rl_dropdownList));
        setResponse(r);
        continueButton.setOnClickListener(fragment);
        dropDownButton.setOnClickListener(fragment);
        populatePhoneList();
    }

    private void populatePhoneList() {
        // The first phone is shown to match the initial `selectedPhoneIndex` of 0. An empty phone
        // array makes this index access throw.
        phoneLabel.setText(response.getData().getPhoneList()[0].getPhone());

        // The adapter is built from the same array that the click handler and the request index
        // into, so a list position maps straight to a phone.
        phoneListAdapter = new PhoneListAdapter(fragment.getFlowActivity(), response.getData().getPhoneList());
        dropDownList.setAdapter(phoneListAdapter);

        dropDownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position becomes the index used by the label and by the next
                // continue request.
                selectedPhoneIndex = position;
                phoneLabel.setText(response.getData().getPhoneList()[selectedPhoneIndex].getPhone());
                // Choosing a phone closes the list through the same toggle the drop-down button
                // uses.
                animateDropDown();
            }
        });
    }

    private void requestPhoneSelectReset() {
        fragment.getFlowActivity().showLoading();
        // The request pairs the selected phone's encrypted value with the user id from the start
        // response.
        ApiClient.getService().requestPhoneSelectPasswordReset(
                new ResetPasswordPhoneSelectRequest(
                    response.getData().getPhoneList()[selectedPhoneIndex].getEncrypt(),
                    response.getData().getUserId()
                ),
                fragment.getString(R.string.bxflow_rp_ph_s)
        ).enqueue(new BexCallback<ResetPasswordPhoneSelectResponse>(fragment.getFlowActivity()) {
            @Override
            public void onError(FlowError error) {
                fragment.getFlowActivity().hideLoading();
                DialogHelper.showErrorAndExit(fragment.getFlowActivity(), error.getError(), false);
            }

            @Override
            public void onSuccess(ResetPasswordPhoneSelectResponse body) {
                fragment.getFlowActivity().hideLoading();
                // The SMS id and user id come from this reply, and the TCKN comes from the
                // session. The empty arguments are left for the completion screen, which sets the
                // code, the new password and, when asked, the TCKN.
                ResetPasswordCompleteRequest request = new ResetPasswordCompleteRequest(body.getData().getSmsId(), "", FlowSession.getInstance().getCitizenId(), body.getData().getUserId(), fragment.getFlowActivity().getFlowManager().getUserIdentifier(), "");
                // The contact type is always `PHONE` on this path, and the chosen phone number is
                // passed along with the request.
                fragment.getFlowActivity().getFlowManager().showCompleteFragment(request, ContactType.PHONE, response.getData().getPhoneList()[selectedPhoneIndex].getPhone());
            }
        });
    }

    private void animateDropDown() {
        ExpandCollapseAnimation expandCollapseAnimation = new ExpandCollapseAnimation(dropDownLayout, 200, dropDownButton);
        // The flag flips on every call, so it matches the list's state only as long as every open
        // and close goes through this method.
        dropDownOpen = !dropDownOpen;
        dropDownLayout.startAnimation(expandCollapseAnimation);
    }

    /**
     * Dropdown visibility, not the flag, decides whether back closes the list.
     */
    public void handleBack() {
        // An open phone list is closed first; otherwise the flow steps back
        if (dropDownLayout.getVisibility() == RelativeLayout.VISIBLE)
            animateDropDown();
        else
            fragment.getFlowActivity().goBack();
    }

    /**
     * Clicks arrive here by view id, because the fragment is the listener for both buttons.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.appcmpbtn_continue2) {
            requestPhoneSelectReset();
        } else if (view.getId() == R.id.drop_down_btn)  {
            animateDropDown();
        }
    }

    @Override
    public String toString() {
        // Lists every view and field under the labels given here.
        return "FPRH2(drop_down_btn=" + getDropDownButton() + ", continue_btn=" + getContinueButton()
                + ", phone_text_label=" + getPhoneLabel() + ", drop_down_img=" + getDropDownImage() + ", mActive="
                + isDropDownOpen() + ", fragmento=" + getFragment() + ", resetPasswordStartResponse=" + getResponse()
                + ", dropDownList=" + getDropDownList() + ", rl_dropDownList=" + getDropDownLayout()
                + ", phoneListAdapter=" + getPhoneListAdapter() + ", selectedPhoneIndex=" + getSelectedPhoneIndex() + ")";
    }
}
