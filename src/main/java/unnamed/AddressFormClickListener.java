/*
 * Handles a click on the address form of AddressFormFragment, with the action code set at
 * construction choosing what happens. Action 0 calls the fragment's onBackPressed. Action 1
 * validates the form and, if it passes, submits it. Both validation and the request that follows
 * depend on the fragment's addressType (delivery, personal invoice or corporate invoice). The
 * fragment's operationType picks an add request when it equals ChangeType.ADD and an update
 * request otherwise. Each request wraps the result of buildSaveRequest together with field texts,
 * and is handed to LoadingManager with a success consumer and an error consumer, both bound to the
 * fragment's RegionSavePresenter.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.textfield.TextInputEditText;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.account.addresses.AddressFormFragment;
import com.valrizo.selrozo.account.region.RegionSavePresenter;
import com.valrizo.selrozo.data.model.request.address.AddressSaveRequest;
import com.valrizo.selrozo.data.model.request.address.CorporateInvoiceAddressSaveRequest;
import com.valrizo.selrozo.data.model.request.address.CorporateInvoiceAddressUpdateRequest;
import com.valrizo.selrozo.data.model.request.address.DeliveryAddressSaveRequest;
import com.valrizo.selrozo.data.model.request.address.DeliveryAddressUpdateRequest;
import com.valrizo.selrozo.data.model.request.address.PersonalInvoiceAddressSaveRequest;
import com.valrizo.selrozo.data.model.request.address.PersonalInvoiceAddressUpdateRequest;
import com.valrizo.selrozo.data.model.response.location.Address;
import com.valrizo.selrozo.ui.checkout.CheckoutActivity;
import com.valrizo.selrozo.ui.checkout.CheckoutActivityPresenter;

import app.core.ResourceIds;
import app.account.region.AddCorporateInvoiceAddressConsumer;
import app.account.region.AddCorporateInvoiceAddressErrorConsumer;
import app.account.region.AddDeliveryAddressConsumer;
import app.account.region.AddDeliveryAddressErrorConsumer;
import app.account.region.AddPersonalInvoiceAddressConsumer;
import app.account.region.AddPersonalInvoiceAddressErrorConsumer;
import app.account.region.UpdateCorporateInvoiceAddressConsumer;
import app.account.region.UpdateCorporateInvoiceAddressErrorConsumer;
import app.account.region.UpdateDeliveryAddressConsumer;
import app.account.region.UpdateDeliveryAddressErrorConsumer;
import app.account.region.UpdatePersonalInvoiceAddressConsumer;
import app.account.region.UpdatePersonalInvoiceAddressErrorConsumer;
import app.home.navigation.ChangeType;
import app.home.navigation.InvoiceType;
import app.network.LoadingManager;
import app.di.service.LocationRepository;
import app.util.AppUtils;
import app.util.Util;

import kotlin.jvm.internal.Intrinsics;

/**
 * Both handled actions cast target to AddressFormFragment, so a listener built with any other
 * target fails on its first click, not at construction.
 */
public final class AddressFormClickListener implements View.OnClickListener {
    /**
     * 0 goes back and 1 validates and saves; the value is only read when a click arrives.
     */
    public final int action;
    /**
     * Held as Object and cast inside onClick each time, so the cast is checked per click rather
     * than when the listener is created.
     */
    public final Object target;

    public AddressFormClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // Action 0 takes the outermost else at the end and only calls onBackPressed; everything
        // between is the save path of action 1.
        if (action != 0) {
            // Used as a flag: it becomes 1 only when every check for the current addressType
            // passes. It stays 0 for an addressType that matches none of the three branches, which
            // then ends at the error dialog.
            int isValid = 0;
            if (action == 1) {
                AddressFormFragment addressFormFragment = (AddressFormFragment) this.target;
                // Filled in later. For delivery addresses it carries the checkout address id. For
                // invoice updates it is reused for the edited address's id. It stays null where
                // neither applies.
                Long linkedId = null;
                if (InvoiceType.DELIVERY == addressFormFragment.addressType) {
                    // Because && short-circuits, the chain stops at the first check returning
                    // false, so the fields after it are not checked on that click.
                    if (addressFormFragment.validateAddressName() && addressFormFragment.validateName() && addressFormFragment.validateSurname() && addressFormFragment.validatePhone() && addressFormFragment.validateRegion() && addressFormFragment.validateAddressDetail()) {
                        isValid = 1;
                    }
                } else if (InvoiceType.PERSONAL_INVOICE == addressFormFragment.addressType) {
                    // Same chain as for delivery addresses; the two types differ only in the
                    // request built afterwards.
                    if (addressFormFragment.validateAddressName() && addressFormFragment.validateName() && addressFormFragment.validateSurname() && addressFormFragment.validatePhone() && addressFormFragment.validateRegion() && addressFormFragment.validateAddressDetail()) {
                        isValid = 1;
                    }
                } else if (InvoiceType.CORPORATE_INVOICE == addressFormFragment.addressType) {
                    // Corporate forms are checked in stages: address name, company name, tax
                    // office, tax number, then phone, region and address detail. Each stage runs
                    // only if the one before it passed.
                    if (addressFormFragment.validateAddressName()) {
                        TextInputEditText companyNameText = (TextInputEditText) addressFormFragment.getViewById(ResourceIds.companyNameTextView);
                        // Throws IllegalStateException if the view lookup returned null, instead
                        // of failing later on getText.
                        Intrinsics.checkExpressionValueIsNotNull(companyNameText, "companyNameTextView");
                        String companyName = String.valueOf(companyNameText.getText());
                        // Skips leading and trailing whitespace
                        int companyEnd = companyName.length() - 1;
                        int companyStart = 0;
                        boolean companyStartFound = false;
                        // Walks inward from both ends. It first advances companyStart past every
                        // character up to and including the space (so tabs, newlines and other
                        // control characters count as blank), then moves companyEnd back. For "
                        // Acme " (length 7), start goes 0→2 and end goes 6→5, giving "Acme". For "
                        // ", start passes end, leaving start 3 and end 2, so the range below is
                        // empty.
                        while (companyStart <= companyEnd) {
                            // The index tested depends on the phase: the start index until a
                            // non-blank character is found, the end index afterwards.
                            boolean isBlank = companyName.charAt(!companyStartFound ? companyStart : companyEnd) <= ' ';
                            if (!companyStartFound) {
                                if (!isBlank) {
                                    companyStartFound = true;
                                } else {
                                    companyStart++;
                                }
                            } else if (!isBlank) {
                                break;
                            } else {
                                companyEnd--;
                            }
                        }
                        boolean companyNameValid;
                        // An empty trimmed range means the field was empty or held only blanks.
                        // The error is set on the field itself and the following stages are
                        // skipped.
                        if (companyName.subSequence(companyStart, companyEnd + 1).toString().length() == 0) {
                            TextInputEditText companyNameErrorText = (TextInputEditText) addressFormFragment.getViewById(ResourceIds.companyNameTextView);
                            Intrinsics.checkExpressionValueIsNotNull(companyNameErrorText, "companyNameTextView");
                            companyNameErrorText.setError(addressFormFragment.getString(R.string.error_company_name));
                            companyNameValid = false;
                        } else {
                            companyNameValid = true;
                        }
                        // Tax office is checked only once the company name has passed, so at most
                        // one of these two fields gets a new error per click.
                        if (companyNameValid) {
                            TextInputEditText taxOfficeText = (TextInputEditText) addressFormFragment.getViewById(ResourceIds.taxOfficeTextView);
                            Intrinsics.checkExpressionValueIsNotNull(taxOfficeText, "taxOfficeTextView");
                            String taxOffice = String.valueOf(taxOfficeText.getText());
                            // Skips leading and trailing whitespace
                            int officeEnd = taxOffice.length() - 1;
                            int officeStart = 0;
                            boolean officeStartFound = false;
                            // Same two-phase trim as for the company name, applied to the tax
                            // office text.
                            while (officeStart <= officeEnd) {
                                boolean isBlank = taxOffice.charAt(!officeStartFound ? officeStart : officeEnd) <= ' ';
                                if (!officeStartFound) {
                                    if (!isBlank) {
                                        officeStartFound = true;
                                    } else {
                                        officeStart++;
                                    }
                                } else if (!isBlank) {
                                    break;
                                } else {
                                    officeEnd--;
                                }
                            }
                            boolean taxOfficeValid;
                            // A blank tax office sets its error and stops here; the tax number,
                            // phone, region and address detail are then not checked.
                            if (taxOffice.subSequence(officeStart, officeEnd + 1).toString().length() == 0) {
                                TextInputEditText taxOfficeErrorText = (TextInputEditText) addressFormFragment.getViewById(ResourceIds.taxOfficeTextView);
                                Intrinsics.checkExpressionValueIsNotNull(taxOfficeErrorText, "taxOfficeTextView");
                                taxOfficeErrorText.setError(addressFormFragment.getString(R.string.error_tax_office));
                                taxOfficeValid = false;
                            } else {
                                taxOfficeValid = true;
                            }
                            if (taxOfficeValid) {
                                TextInputEditText taxNumberText = (TextInputEditText) addressFormFragment.getViewById(ResourceIds.taxNumberTextView);
                                Intrinsics.checkExpressionValueIsNotNull(taxNumberText, "taxNumberTextView");
                                String rawTaxNumber = String.valueOf(taxNumberText.getText());
                                // Skips leading and trailing whitespace
                                int numberEnd = rawTaxNumber.length() - 1;
                                int numberStart = 0;
                                boolean numberStartFound = false;
                                // Same trim again. Here the trimmed text is kept, because its
                                // length picks the validation rule below.
                                while (numberStart <= numberEnd) {
                                    boolean isBlank = rawTaxNumber.charAt(!numberStartFound ? numberStart : numberEnd) <= ' ';
                                    if (!numberStartFound) {
                                        if (!isBlank) {
                                            numberStartFound = true;
                                        } else {
                                            numberStart++;
                                        }
                                    } else if (!isBlank) {
                                        break;
                                    } else {
                                        numberEnd--;
                                    }
                                }
                                String taxNumber = rawTaxNumber.subSequence(numberStart, numberEnd + 1).toString();
                                boolean taxNumberValid;
                                // The length of the trimmed number picks the check. An empty
                                // number fails at once, exactly 11 characters goes to
                                // Util.isValidIdentityNumber, and any other length goes to
                                // Util.isValidTaxNumber. For example, "12345678901" takes the
                                // identity path and "1234567890" the tax-number path.
                                if (taxNumber.length() == 0) {
                                    taxNumberValid = false;
                                } else if (taxNumber.length() == 11) {
                                    Boolean bool = Util.isValidIdentityNumber(taxNumber);
                                    // Both Util checks return a boxed Boolean; this check throws
                                    // on a null result rather than letting the unboxing fail.
                                    Intrinsics.checkExpressionValueIsNotNull(bool, "Util.isValidIdentityNumber(taxNumber)");
                                    taxNumberValid = bool.booleanValue();
                                } else {
                                    Boolean bool2 = Util.isValidTaxNumber(taxNumber);
                                    Intrinsics.checkExpressionValueIsNotNull(bool2, "Util.isValidTaxNumber(taxNumber)");
                                    taxNumberValid = bool2.booleanValue();
                                }
                                // An empty number also gets this error, since the branch above
                                // marks it invalid without setting a message of its own.
                                if (!taxNumberValid) {
                                    TextInputEditText taxNumberErrorText = (TextInputEditText) addressFormFragment.getViewById(ResourceIds.taxNumberTextView);
                                    Intrinsics.checkExpressionValueIsNotNull(taxNumberErrorText, "taxNumberTextView");
                                    taxNumberErrorText.setError(addressFormFragment.getString(R.string.error_tax_number));
                                }
                                // Phone, region and address detail are only validated after the
                                // tax number passes, and isValid becomes 1 only if all three also
                                // pass.
                                if (taxNumberValid && addressFormFragment.validatePhone() && addressFormFragment.validateRegion() && addressFormFragment.validateAddressDetail()) {
                                    isValid = 1;
                                }
                            }
                        }
                    }
                }
                // Any failure shows one general error dialog and returns before a request is
                // built. This includes an addressType that matched no branch.
                if (isValid == 0) {
                    AppUtils.showErrorDialog(addressFormFragment.getContext(), R.string.error_address_form);
                    return;
                }
                // Holds the fields shared by every address type; each typed request below wraps it
                // with its own extra fields.
                AddressSaveRequest buildSaveRequest = addressFormFragment.buildSaveRequest();
                // Compared with operationType below: equal means a new address is added, and any
                // other value means the existing one is updated.
                ChangeType changeType = ChangeType.ADD;
                // Name, surname, company name, tax office and tax number are read for every type,
                // each as the raw field text. The trimmed copies made above were used only for
                // validation, so the values sent may keep surrounding blanks.
                TextInputEditText nameText = (TextInputEditText) addressFormFragment.getViewById(ResourceIds.nameEditText);
                Intrinsics.checkExpressionValueIsNotNull(nameText, "nameEditText");
                String name = String.valueOf(nameText.getText());
                TextInputEditText surnameText = (TextInputEditText) addressFormFragment.getViewById(ResourceIds.surnameEditText);
                Intrinsics.checkExpressionValueIsNotNull(surnameText, "surnameEditText");
                String surname = String.valueOf(surnameText.getText());
                TextInputEditText companyNameText = (TextInputEditText) addressFormFragment.getViewById(ResourceIds.companyNameTextView);
                Intrinsics.checkExpressionValueIsNotNull(companyNameText, "companyNameTextView");
                String companyName = String.valueOf(companyNameText.getText());
                TextInputEditText taxOfficeText = (TextInputEditText) addressFormFragment.getViewById(ResourceIds.taxOfficeTextView);
                Intrinsics.checkExpressionValueIsNotNull(taxOfficeText, "taxOfficeTextView");
                String taxOffice = String.valueOf(taxOfficeText.getText());
                TextInputEditText taxNumberText = (TextInputEditText) addressFormFragment.getViewById(ResourceIds.taxNumberTextView);
                Intrinsics.checkExpressionValueIsNotNull(taxNumberText, "taxNumberTextView");
                String taxNumber = String.valueOf(taxNumberText.getText());
                if (InvoiceType.DELIVERY == addressFormFragment.addressType) {
                    if (changeType == addressFormFragment.operationType) {
                        // The checkbox state is sent only with a new delivery address; the update
                        // request passes null in that position.
                        AppCompatCheckBox useSameCheckbox = (AppCompatCheckBox) addressFormFragment.getViewById(ResourceIds.useSameCheckbox);
                        Intrinsics.checkExpressionValueIsNotNull(useSameCheckbox, "useSameCheckbox");
                        Boolean useSame = Boolean.valueOf(useSameCheckbox.isChecked());
                        // In checkout, the linked id comes from the CheckoutActivity's presenter,
                        // and it stays null if the activity or its presenter is null. The cast
                        // requires the fragment's host to be a CheckoutActivity whenever
                        // isCheckout is true.
                        if (addressFormFragment.isCheckout) {
                            CheckoutActivity checkoutActivity = (CheckoutActivity) addressFormFragment.getActivity();
                            if (checkoutActivity != null) {
                                CheckoutActivityPresenter presenter = checkoutActivity.getPresenter();
                                if (presenter != null) {
                                    linkedId = presenter.checkoutAddressId;
                                }
                            }
                        } else {
                            linkedId = null;
                        }
                        // Arguments: shared fields, name, surname, the checkbox value, and the
                        // checkout-linked id (null outside checkout).
                        DeliveryAddressSaveRequest deliveryAddressSaveRequest = new DeliveryAddressSaveRequest(buildSaveRequest, name, surname, useSame, linkedId);
                        // The presenter is read at click time. If it is null, an
                        // UninitializedPropertyAccessException is thrown and no request is sent.
                        RegionSavePresenter regionSavePresenter = addressFormFragment.presenter;
                        if (regionSavePresenter != null) {
                            Intrinsics.checkParameterIsNotNull(deliveryAddressSaveRequest, "request");
                            LoadingManager loadingManager = LoadingManager.getInstance();
                            LocationRepository locationRepository = regionSavePresenter.locationRepository;
                            if (locationRepository == null) {
                                throw null;
                            }
                            Intrinsics.checkParameterIsNotNull(deliveryAddressSaveRequest, "request");
                            // The service call's result goes to AddDeliveryAddressConsumer and any
                            // error to AddDeliveryAddressErrorConsumer. Both wrap the presenter,
                            // so the outcome is handled there rather than in this listener.
                            loadingManager.subscribeWithLoadingAndError(locationRepository.locationService.addDeliveryAddress(deliveryAddressSaveRequest), new AddDeliveryAddressConsumer<>(regionSavePresenter), new AddDeliveryAddressErrorConsumer(regionSavePresenter));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("presenter");
                            throw null;
                        }
                    } else {
                        Address address = addressFormFragment.address;
                        // The edited address id is null when the fragment holds no address, and
                        // the update request is then sent with that null id.
                        Long id = address != null ? address.getId() : null;
                        // Same checkout lookup as when adding a delivery address.
                        if (addressFormFragment.isCheckout) {
                            CheckoutActivity checkoutActivity = (CheckoutActivity) addressFormFragment.getActivity();
                            if (checkoutActivity != null) {
                                CheckoutActivityPresenter presenter = checkoutActivity.getPresenter();
                                if (presenter != null) {
                                    linkedId = presenter.checkoutAddressId;
                                }
                            }
                        } else {
                            linkedId = null;
                        }
                        // Arguments: shared fields, name, surname, null where the add request
                        // takes the checkbox value, the edited address id, and the checkout-linked
                        // id.
                        DeliveryAddressUpdateRequest deliveryAddressUpdateRequest = new DeliveryAddressUpdateRequest(buildSaveRequest, name, surname, null, id, linkedId);
                        RegionSavePresenter regionSavePresenter = addressFormFragment.presenter;
                        if (regionSavePresenter != null) {
                            Intrinsics.checkParameterIsNotNull(deliveryAddressUpdateRequest, "request");
                            LoadingManager loadingManager = LoadingManager.getInstance();
                            LocationRepository locationRepository = regionSavePresenter.locationRepository;
                            if (locationRepository == null) {
                                throw null;
                            }
                            Intrinsics.checkParameterIsNotNull(deliveryAddressUpdateRequest, "request");
                            // Update results and errors go to the update consumers of the same
                            // presenter.
                            loadingManager.subscribeWithLoadingAndError(locationRepository.locationService.updateDeliveryAddress(deliveryAddressUpdateRequest), new UpdateDeliveryAddressConsumer<>(regionSavePresenter), new UpdateDeliveryAddressErrorConsumer(regionSavePresenter));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("presenter");
                            throw null;
                        }
                    }
                } else if (InvoiceType.PERSONAL_INVOICE == addressFormFragment.addressType) {
                    if (changeType == addressFormFragment.operationType) {
                        // Personal invoice addresses carry only the shared fields plus name and
                        // surname, with no checkbox value or checkout link.
                        PersonalInvoiceAddressSaveRequest personalInvoiceAddressSaveRequest = new PersonalInvoiceAddressSaveRequest(buildSaveRequest, name, surname);
                        RegionSavePresenter regionSavePresenter = addressFormFragment.presenter;
                        if (regionSavePresenter != null) {
                            Intrinsics.checkParameterIsNotNull(personalInvoiceAddressSaveRequest, "request");
                            LoadingManager loadingManager = LoadingManager.getInstance();
                            LocationRepository locationRepository = regionSavePresenter.locationRepository;
                            if (locationRepository == null) {
                                throw null;
                            }
                            Intrinsics.checkParameterIsNotNull(personalInvoiceAddressSaveRequest, "request");
                            loadingManager.subscribeWithLoadingAndError(locationRepository.locationService.addPersonalInvoiceAddress(personalInvoiceAddressSaveRequest), new AddPersonalInvoiceAddressConsumer<>(regionSavePresenter), new AddPersonalInvoiceAddressErrorConsumer(regionSavePresenter));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("presenter");
                            throw null;
                        }
                    } else {
                        // For invoice updates, linkedId holds the edited address's id, or null if
                        // the fragment has no address.
                        Address address = addressFormFragment.address;
                        if (address != null) {
                            linkedId = address.getId();
                        }
                        PersonalInvoiceAddressUpdateRequest personalInvoiceAddressUpdateRequest = new PersonalInvoiceAddressUpdateRequest(buildSaveRequest, name, surname, linkedId);
                        RegionSavePresenter regionSavePresenter = addressFormFragment.presenter;
                        if (regionSavePresenter != null) {
                            Intrinsics.checkParameterIsNotNull(personalInvoiceAddressUpdateRequest, "request");
                            LoadingManager loadingManager = LoadingManager.getInstance();
                            LocationRepository locationRepository = regionSavePresenter.locationRepository;
                            if (locationRepository == null) {
                                throw null;
                            }
                            Intrinsics.checkParameterIsNotNull(personalInvoiceAddressUpdateRequest, "request");
                            loadingManager.subscribeWithLoadingAndError(locationRepository.locationService.updatePersonalInvoiceAddress(personalInvoiceAddressUpdateRequest), new UpdatePersonalInvoiceAddressConsumer<>(regionSavePresenter), new UpdatePersonalInvoiceAddressErrorConsumer(regionSavePresenter));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("presenter");
                            throw null;
                        }
                    }
                } else if (InvoiceType.CORPORATE_INVOICE == addressFormFragment.addressType) {
                    if (changeType == addressFormFragment.operationType) {
                        // Corporate requests take company name, tax office and tax number in place
                        // of name and surname.
                        CorporateInvoiceAddressSaveRequest corporateInvoiceAddressSaveRequest = new CorporateInvoiceAddressSaveRequest(buildSaveRequest, companyName, taxOffice, taxNumber);
                        RegionSavePresenter regionSavePresenter = addressFormFragment.presenter;
                        if (regionSavePresenter != null) {
                            Intrinsics.checkParameterIsNotNull(corporateInvoiceAddressSaveRequest, "request");
                            LoadingManager loadingManager = LoadingManager.getInstance();
                            LocationRepository locationRepository = regionSavePresenter.locationRepository;
                            if (locationRepository == null) {
                                throw null;
                            }
                            Intrinsics.checkParameterIsNotNull(corporateInvoiceAddressSaveRequest, "request");
                            loadingManager.subscribeWithLoadingAndError(locationRepository.locationService.addCorporateInvoiceAddress(corporateInvoiceAddressSaveRequest), new AddCorporateInvoiceAddressConsumer<>(regionSavePresenter), new AddCorporateInvoiceAddressErrorConsumer(regionSavePresenter));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("presenter");
                            throw null;
                        }
                    } else {
                        Address address = addressFormFragment.address;
                        if (address != null) {
                            linkedId = address.getId();
                        }
                        // Same fields as the corporate add request, plus the edited address's id
                        // carried in linkedId.
                        CorporateInvoiceAddressUpdateRequest corporateInvoiceAddressUpdateRequest = new CorporateInvoiceAddressUpdateRequest(buildSaveRequest, companyName, taxOffice, taxNumber, linkedId);
                        RegionSavePresenter regionSavePresenter = addressFormFragment.presenter;
                        if (regionSavePresenter != null) {
                            Intrinsics.checkParameterIsNotNull(corporateInvoiceAddressUpdateRequest, "request");
                            LoadingManager loadingManager = LoadingManager.getInstance();
                            LocationRepository locationRepository = regionSavePresenter.locationRepository;
                            if (locationRepository == null) {
                                throw null;
                            }
                            Intrinsics.checkParameterIsNotNull(corporateInvoiceAddressUpdateRequest, "request");
                            // Each of the six type-and-operation combinations calls its own
                            // service method with its own pair of consumers, so changing one
                            // branch leaves the others untouched.
                            loadingManager.subscribeWithLoadingAndError(locationRepository.locationService.updateCorporateInvoiceAddress(corporateInvoiceAddressUpdateRequest), new UpdateCorporateInvoiceAddressConsumer<>(regionSavePresenter), new UpdateCorporateInvoiceAddressErrorConsumer(regionSavePresenter));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("presenter");
                            throw null;
                        }
                    }
                }
            } else {
                throw null;
            }
        } else {
            ((AddressFormFragment) this.target).onBackPressed();
        }
    }
}
