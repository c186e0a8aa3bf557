/*
 * Shows a form for adding or editing a delivery, personal invoice or corporate invoice address,
 * from the home screen or from checkout. onCreate reads the type, the operation and a prefill
 * address, preferring the form saved by onSaveInstanceState over the arguments. Spinner choices go
 * to the presenter, and its show callbacks rebuild the next spinner with a prompt row and a
 * preselected item. The fetched profile fills the empty name fields and starts the region load.
 * Save runs the validators in order, reshapes the request by address type and passes it to the
 * presenter; hideProgress then announces the save and closes the form.
 */
package com.valrizo.selrozo.account.addresses

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.valrizo.selrozo.R
import com.valrizo.selrozo.account.region.RegionSavePresenter
import app.region.RegionSaveDefaultLocationCallback
import app.region.RegionSaveView
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.ui.checkout.CheckoutActivity
import app.ui.adapter.BaseSpinnerAdapter
import com.valrizo.selrozo.common.BaseHomeFragment
import com.valrizo.selrozo.data.model.ServiceArea
import com.valrizo.selrozo.data.model.request.address.AddressSaveRequest
import com.valrizo.selrozo.data.model.request.address.CorporateInvoiceAddressSaveRequest
import com.valrizo.selrozo.data.model.request.address.CorporateInvoiceAddressUpdateRequest
import com.valrizo.selrozo.data.model.request.address.DeliveryAddressSaveRequest
import com.valrizo.selrozo.data.model.request.address.DeliveryAddressUpdateRequest
import com.valrizo.selrozo.data.model.request.address.PersonalInvoiceAddressSaveRequest
import com.valrizo.selrozo.data.model.request.address.PersonalInvoiceAddressUpdateRequest
import com.valrizo.selrozo.data.model.response.DistrictBase
import com.valrizo.selrozo.data.model.response.location.Address
import com.valrizo.selrozo.data.model.response.location.City
import com.valrizo.selrozo.data.model.response.location.DefaultLocation
import com.valrizo.selrozo.data.model.response.location.District
import com.valrizo.selrozo.data.model.response.location.Street
import com.valrizo.selrozo.data.model.response.location.Town
import com.valrizo.selrozo.data.user.model.UserInfo
import app.events.EmptyHolder
import app.home.navigation.ChangeType
import app.home.navigation.FilterState
import app.home.navigation.InvoiceType
import app.network.LoadingManager
import app.ui.LoadingDialog
import app.util.AppUtils
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import kotlinx.android.synthetic.main.add_address.*

class AddressFormFragment : BaseHomeFragment(), RegionSaveView, HasAndroidInjector {

    // Set by AppUtils.inject in onAttach and returned by androidInjector(), so child components
    // can be injected from this fragment.
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    // Read from the arguments in onCreate and never reassigned there; it picks the visible info
    // layout, the shape of the request, the title and which region list is loaded. A null value
    // takes the personal invoice path in typedSaveRequest.
    var fragAddressType: InvoiceType? = null
    // True when the form is opened from checkout: back goes to the activity instead of
    // HomeActivity, the header is shown, getHomeItem returns null and a new delivery address
    // carries the checkout's id.
    var fragIsCheckout = false
    // ChangeType.UPDATE makes typedSaveRequest build update requests carrying fragAddress's id and
    // hides useSameCheckbox. Only ADD lets fillUserFields fetch a default location.
    var fragOperationType: ChangeType? = null
    // The address being edited or a restored form. When it is non-null, the profile no longer
    // overwrites the name fields and the spinner setups preselect its city, town, district and
    // street.
    var fragAddress: Address? = null

    // Created in onViewCreated only when an address is edited or restored, so the region lists
    // load behind it; the setup methods, error handlers and onDestroyView dismiss it.
    var progressDialog: LoadingDialog? = null

    // Also owns the userInfo LiveData, the repositories and the composite disposable used by this
    // fragment and by fillUserFields.
    @Inject
    lateinit var presenter: RegionSavePresenter

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    // Injection fills the lateinit presenter and androidInjector; reading either before it has run
    // throws UninitializedPropertyAccessException.
    override fun onAttach(context: Context) {
        AppUtils.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, every field keeps its default: no type, no operation, no address, not
        // in checkout.
        getArguments()?.let {
            // A form saved by onSaveInstanceState wins over the argument address, so after
            // rotation the user's unsaved edits come back instead of the original address.
            if (savedInstanceState != null && savedInstanceState.getSerializable(ARG_ADDRESS) != null) {
                fragAddress = savedInstanceState.getSerializable(ARG_ADDRESS) as Address?
            } else {
                if (it.getSerializable(ARG_ADDRESS) != null) {
                    fragAddress = it.getSerializable(ARG_ADDRESS) as Address?
                }
            }
            // The null checks keep a missing key from being cast; newInstance stores null for a
            // null type or operation.
            if (it.getSerializable(ARG_ADDRESS_TYPE) != null) {
                fragAddressType = it.getSerializable(ARG_ADDRESS_TYPE) as InvoiceType?
            }
            if (it.getSerializable(ARG_OPERATION_TYPE) != null) {
                fragOperationType = it.getSerializable(ARG_OPERATION_TYPE) as ChangeType?
            }
            fragIsCheckout = it.getBoolean(ARG_IS_CHECKOUT, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.add_address, container, false)
    }

    // Outside checkout the delegate is cast to HomeActivity, which removes this overlay; in
    // checkout the activity handles back. ivClose and hideProgress route through here too.
    override fun onBackPressed() {
        if (!fragIsCheckout)
            (delegate as HomeActivity).removeFragment(this)
        else
            requireActivity().onBackPressed()
    }

    // Dismissing here, before the view goes away, keeps a showing dialog from outliving the
    // screen.
    override fun onDestroyView() {
        dismissProgress()
        super.onDestroyView()
    }

    // Captures the current form as an Address under ARG_ADDRESS, reusing buildSaveRequest for the
    // shared fields. The street is kept only when a real street, not the prompt at position 0, is
    // selected. Because onCreate prefers this copy, a restored form counts as an edit for prefill:
    // fragAddress becomes non-null, fields are refilled and spinners preselect these items.
    override fun onSaveInstanceState(outState: Bundle) {
        val model = buildSaveRequest()
        val address = Address()
        address.billTo = model.billTo
        address.shipTo = model.shipTo
        address.name = model.name
        address.phoneNumber = model.phoneNumber
        address.city = (citySpinner.selectedItem as? City)
        address.town = (townSpinner.selectedItem as? Town)
        address.district = (districtSpinner.selectedItem as? District)
        if (streetSpinner.selectedItemPosition > 0) {
            (streetSpinner.selectedItem as? Street)?.let {
                address.street = it
            }
        }
        address.detail = model.detail
        address.direction = model.direction
        address.firstName = nameEditText.text.toString()
        address.lastName = surnameEditText.text.toString()
        address.taxPayer = companyNameTextView.text.toString()

        address.taxOffice = taxOfficeTextView.text.toString()
        address.taxNumber = taxNumberTextView.text.toString()
        outState.putSerializable(ARG_ADDRESS, address)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each region spinner forwards a real choice to the presenter. A prompt row has id -1 and
        // is ignored, so picking "pick" leaves the lower spinners as they are.
        citySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
            ) {
                val item = parent.getItemAtPosition(position) as DistrictBase
                if (item.id == -1L) {
                    return
                }
                if (item is City) {
                    val city = item
                    // The !! throws if a real city reaches here with a null id; only -1 is
                    // filtered above.
                    presenter.onCitySelected(city.id!!)
                }
            }
        }

        townSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
            ) {
                val item = parent.getItemAtPosition(position) as DistrictBase
                if (item.id == -1L) {
                    return
                }
                if (item is Town) {
                    // Passes the town's cityId along with its own id, so the presenter gets both
                    // levels.
                    presenter.onTownSelected(item.id, item.cityId)
                }
            }
        }

        districtSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
            ) {
                val item = parent.getItemAtPosition(position) as DistrictBase
                if (item.id == -1L) {
                    return
                }
                if (item is District) {
                    // Passes the parent townId along with the district id.
                    presenter.onDistrictSelected(item.id, item.townId)
                }
            }
        }

        ivClose.setOnClickListener {
            onBackPressed()
        }
        // Checks run top to bottom and stop at the first failure, so only one field at a time
        // shows an error: name, surname, the corporate tax fields, phone, region, address name,
        // then address detail.
        btnSave.setOnClickListener {

            if (!validateName()) {
                return@setOnClickListener
            }
            if (!validateSurname()) {
                return@setOnClickListener
            }

            // The three corporate fields are all-or-nothing. All empty passes; any filled one
            // requires the other two. For example, a company name with an empty tax office marks
            // the tax office. When all three are filled, the tax number must match the
            // tax_number_format pattern.
            if (fragAddressType == InvoiceType.CORPORATE_INVOICE) {
                if (!companyNameTextView.text.toString()
                                .isEmpty()
                ) {
                    if (taxOfficeTextView.text.toString()
                                    .isEmpty()
                    ) {
                        taxOfficeTextView.error =
                                getString(R.string.tax_office_valid_warning)
                        taxOfficeTextView.requestFocus()
                        return@setOnClickListener
                    }
                    if (taxNumberTextView.text.toString()
                                    .isEmpty()
                    ) {
                        taxNumberTextView.error =
                                getString(R.string.tax_number_valid_warning)
                        taxNumberTextView.requestFocus()
                        return@setOnClickListener
                    }
                }
                if (!taxOfficeTextView.text.toString()
                                .isEmpty()
                ) {
                    if (companyNameTextView.text.toString()
                                    .isEmpty()
                    ) {
                        companyNameTextView.error =
                                getString(R.string.company_valid_warning)
                        companyNameTextView.requestFocus()
                        return@setOnClickListener
                    }
                    if (taxNumberTextView.text.toString()
                                    .isEmpty()
                    ) {
                        taxNumberTextView.error =
                                getString(R.string.tax_number_valid_warning)
                        taxNumberTextView.requestFocus()
                        return@setOnClickListener
                    }
                }
                if (!taxNumberTextView.text.toString()
                                .isEmpty()
                ) {
                    if (taxOfficeTextView.text.toString()
                                    .isEmpty()
                    ) {
                        taxOfficeTextView.error =
                                getString(R.string.tax_office_valid_warning)
                        taxOfficeTextView.requestFocus()
                        return@setOnClickListener
                    }
                    if (companyNameTextView.text.toString()
                                    .isEmpty()
                    ) {
                        companyNameTextView.error =
                                getString(R.string.company_valid_warning)
                        companyNameTextView.requestFocus()
                        return@setOnClickListener
                    }
                }
                if (!companyNameTextView.text.toString()
                                .isEmpty() && !taxOfficeTextView.text.toString()
                                .isEmpty() && !taxNumberTextView.text.toString()
                                .isEmpty()
                ) {
                    if (!taxNumberTextView.text.toString()
                                    .matches(getString(R.string.tax_number_format)
                                                    .toRegex())
                    ) {
                        taxNumberTextView.error =
                                getString(R.string.tax_number_format_warning)
                        taxNumberTextView.requestFocus()
                        return@setOnClickListener
                    }
                }
            }

            if (!validatePhone()) {
                return@setOnClickListener
            }

            if (!validateRegion()) {
                return@setOnClickListener
            }

            if (!validateAddressName()) {
                return@setOnClickListener
            }

            if (!validateAddressDetail()) {
                return@setOnClickListener
            }

            // The base request from the form is turned into the type-specific request before it is
            // sent.
            val saveRequest = typedSaveRequest(buildSaveRequest())
            presenter.saveAddress(saveRequest)
        }
        // The observer is tied to viewLifecycleOwner, so it is removed with the view. Each user
        // value, including the one set by the fetch below, reruns fillUserFields.
        presenter.userInfo.observe(viewLifecycleOwner, Observer {
            fillUserFields(this, it)
        })

        // A failed user fetch leaves the fields as they are and shows its message. The
        // subscription is added to the presenter's composite disposable.
        val disposable = LoadingManager.getInstance().subscribeWithLoadingAndError(
                presenter.userRepositoryV2.getUser()
                        .toObservable(),
                { presenter.userInfo.value = it },
                { showErrorMessage(it.message) }
        )
        disposable.addTo(presenter.disposables)
        // The header with its title is shown only in checkout; on the home screen getHomeItem
        // supplies the title instead.
        if (fragIsCheckout) {
            titleTextView.text = getAddressTitle()
            headerLayout.visibility = View.VISIBLE
        }
        fragAddressType?.let {
            presenter.addressType = it
        }
        // The tax number watcher is attached only for corporate addresses, the only type that
        // shows the tax fields.
        if (fragAddressType == InvoiceType.CORPORATE_INVOICE) {
            taxNumberTextView.addTextChangedListener(taxNumberWatcher)
            companyInfoLayout.visibility = View.VISIBLE
            personalInfoLayout.visibility = View.GONE
        } else {
            companyInfoLayout.visibility = View.GONE
            personalInfoLayout.visibility = View.VISIBLE
        }
        // useSameCheckbox stays visible only when adding a delivery address, including when the
        // operation type is null; updates and invoice addresses hide it.
        if (ChangeType.UPDATE == fragOperationType || InvoiceType.DELIVERY != fragAddressType) {
            useSameCheckbox.visibility = View.GONE
        }
        // For an edit or a restored form, the text fields are filled at once. The region lists
        // load next, with the dialog shown until a spinner setup dismisses it. isProgressShowing
        // is read before the dialog exists, so the loads get false here.
        if (fragOperationType == ChangeType.UPDATE || fragAddress != null) {
            fragAddress?.let { address ->
                addressNameEditText.setText(address.name)
                nameEditText.setText(address.firstName)
                surnameEditText.setText(address.lastName)
                companyNameTextView.setText(address.taxPayer)
                taxOfficeTextView.setText(address.taxOffice)
                taxNumberTextView.setText(address.taxNumber)
                phoneNumberEditText.setText(address.phoneNumber)
                addressDetailEditText.setText(address.detail)
                addressDirectionEditText.setText(address.direction)
            }

            if (fragAddressType == InvoiceType.DELIVERY) {
                presenter.loadServiceAreas(isProgressShowing(), ServiceArea.DISTRICT)
            } else {
                presenter.loadCities(isProgressShowing())
            }
            progressDialog = progressDialog ?: LoadingDialog(requireActivity())
            if (!progressDialog!!.isShowing)
                progressDialog!!.show()
        }

        // Touches on the form outside an input hide the keyboard.
        AppUtils.hideKeyboardOnTouch(view as ViewGroup, activity)
    }

    // Reads the current spinner and text values into a base request shared by all address types.
    // billTo and shipTo come from the checkbox only on the side that is not the address's own
    // type. A delivery address with the box checked gives billTo=true and shipTo=true; unchecked
    // gives billTo=false and shipTo=true. An invoice address gets billTo=true, and shipTo from the
    // box.
    fun buildSaveRequest(): AddressSaveRequest {
        val city = citySpinner.selectedItem as? City
        val town = townSpinner.selectedItem as? Town
        val district = districtSpinner.selectedItem as? District
        val model = AddressSaveRequest().apply {
            billTo = if (fragAddressType == InvoiceType.DELIVERY) useSameCheckbox.isChecked else true
            shipTo = if (fragAddressType != InvoiceType.DELIVERY) useSameCheckbox.isChecked else true
            name = addressNameEditText.text.toString()
            phoneNumber = phoneNumberEditText.text.toString()
            // A spinner holding something other than its model type leaves that id unset.
            city?.let { cityId = it.id }
            town?.let { townId = it.id }
            district?.let { districtId = it.id }
            // position 0 holds the "pick" prompt
            if (streetSpinner.selectedItemPosition > 0) {
                (streetSpinner.selectedItem as? Street)?.let { streetId = it.id }
            }
            // Trimming with it <= ' ' drops spaces and control characters at both ends, so "
            // Block 5\n" becomes "Block 5". The direction text is kept as typed.
            detail = addressDetailEditText.text.toString().trim { it <= ' ' }
            direction = addressDirectionEditText.text.toString()
        }
        return model
    }

    // The request in the shape the address type asks for: the person's names for delivery and
    // personal invoice addresses, the company fields for corporate ones; an update also carries
    // the edited address's id, and a delivery address added in checkout the checkout's id.
    fun typedSaveRequest(base: AddressSaveRequest): AddressSaveRequest {
        // Only UPDATE builds update requests; ADD and a null operation both build save requests.
        val update = fragOperationType == ChangeType.UPDATE
        val firstName = nameEditText.text.toString()
        val lastName = surnameEditText.text.toString()
        // The checkout id is taken only in checkout and only when the activity is a
        // CheckoutActivity; otherwise it is null.
        val checkoutId = if (fragIsCheckout) (activity as? CheckoutActivity)?.checkoutActivityPresenter?.checkoutId else null
        return when (fragAddressType) {
            // The delivery update passes null where the save passes the checkbox state, matching
            // the checkbox being hidden on updates.
            InvoiceType.DELIVERY -> if (update) DeliveryAddressUpdateRequest(base, firstName, lastName, null, fragAddress?.id, checkoutId)
                else DeliveryAddressSaveRequest(base, firstName, lastName, useSameCheckbox.isChecked, checkoutId)
            InvoiceType.CORPORATE_INVOICE -> if (update) CorporateInvoiceAddressUpdateRequest(base, companyNameTextView.text.toString(),
                    taxOfficeTextView.text.toString(), taxNumberTextView.text.toString(), fragAddress?.id)
                else CorporateInvoiceAddressSaveRequest(base, companyNameTextView.text.toString(),
                    taxOfficeTextView.text.toString(), taxNumberTextView.text.toString())
            else -> if (update) PersonalInvoiceAddressUpdateRequest(base, firstName, lastName, fragAddress?.id)
                else PersonalInvoiceAddressSaveRequest(base, firstName, lastName)
        }
    }

    // These RegionSaveView callbacks have empty bodies in this form.
    override fun showAddresses(addresses: List<Address>) {

    }

    override fun showNoAddresses() {

    }

    override fun showShipToAddresses(shipToAddresses: List<Address>) {

    }

    override fun showCities(cities: List<City>) {

    }

    // Stores the location first, so the spinner setups that follow can preselect it when no
    // address is being edited. The location then starts the same region load that onViewCreated
    // and fillUserFields use.
    override fun showDefaultLocation(location: DefaultLocation) {
        this.defaultLocation = location
        if (InvoiceType.DELIVERY == fragAddressType) {
            presenter.loadServiceAreas(isProgressShowing(), ServiceArea.DISTRICT)
        } else {
            presenter.loadCities(isProgressShowing())
        }
    }

    // Preselection order is the edited address, then the default location, then -1, which matches
    // the prompt. An address without a city gets the prompt; the default location must have a
    // city, or the !! throws.
    override fun showCityOptions(cities: List<City>) {
        fragAddress?.let {
            setupCitySpinner(cities.toMutableList(), it.city?.getId() ?: -1L)
        } ?: defaultLocation?.let {
            setupCitySpinner(cities.toMutableList(), it.city!!.getId())
        } ?: setupCitySpinner(cities.toMutableList(), -1L)
    }

    // Same order as showCityOptions: the edited address's town or the prompt, then the default
    // location's town, whose !! throws if it is missing.
    override fun showTowns(towns: List<Town>) {
        fragAddress?.let {
            setupTownSpinner(towns.toMutableList(), it.town?.getId() ?: -1L)
        } ?: defaultLocation?.let {
            setupTownSpinner(towns.toMutableList(), it.town!!.getId())
        } ?: setupTownSpinner(towns.toMutableList(), -1L)
    }

    // Empty body in this form.
    override fun showDistrictTowns(towns: List<Town>) {}

    // Unlike city and town, a missing district on the address falls through to the default
    // location instead of the prompt.
    override fun showDistricts(districts: List<District>) {
        // For example, with no address and a default district of id 12, the district with id 12 is
        // preselected.
        fragAddress?.district?.let {
            setupDistrictSpinner(districts.toMutableList(), it.getId())
        } ?: defaultLocation?.let {
            setupDistrictSpinner(districts.toMutableList(), it.district!!.getId())
        } ?: setupDistrictSpinner(districts.toMutableList(), -1L)

    }

    // With a street on the address, that street is preselected and the method returns early; any
    // dismissal then comes from setupStreetSpinner. Otherwise the prompt is selected, and an
    // edited or restored form dismisses the dialog here.
    override fun showStreets(streets: List<Street>) {
        fragAddress?.street?.let {
            setupStreetSpinner(streets.toMutableList(), it.getId())
            return
        }
        setupStreetSpinner(streets.toMutableList(), -1L)
        if (fragAddress != null) {
            progressDialog?.dismiss()
        }
    }

    // Picks between two string resources: the delivery title for DELIVERY, the bill title for
    // every other type, including null.
    fun getAddressTitle(): String {
        val title: String
        title = if (InvoiceType.DELIVERY == fragAddressType) {
            getString(R.string.add_new_delivery_address_title)
        } else {
            getString(R.string.add_new_bill_address_title)
        }
        return title
    }

    // False when no dialog exists, which is the case before onViewCreated creates one and after
    // dismissProgress clears it.
    fun isProgressShowing(): Boolean {
        return progressDialog?.isShowing ?: false
    }

    // The dialog is dismissed only while the fragment is added, but the reference is cleared in
    // every case, so a later isProgressShowing returns false.
    fun dismissProgress() {
        progressDialog?.let {
            if (isAdded) {
                it.dismiss()
            }
        }
        progressDialog = null
    }

    // Used as the success path after a save: posts TAG_ACCOUNT_ADDRESS_SAVED with an EmptyHolder
    // on the app bus, hides the keyboard on the current activity, then leaves the form through
    // onBackPressed. Outside checkout the delegate cast to HomeActivity must hold.
    override fun hideProgress() {
        AppUtils.getBus()
                .post("TAG_ACCOUNT_ADDRESS_SAVED", EmptyHolder())
        val activity: FragmentActivity? = if (fragIsCheckout) this.activity else delegate as HomeActivity
        AppUtils.hideKeyboard(activity)
        onBackPressed()
    }

    // Both error paths also clear the progress dialog, so a failed load does not leave it
    // spinning.
    override fun showGeneralError() {
        super.showGeneralError()
        dismissProgress()
    }

    // Outside checkout, returns a FilterState with the page index and the form title, marked
    // expanded and not visible. In checkout it returns null, matching the header shown in
    // onViewCreated.
    override fun getHomeItem(): FilterState? {
        return if (!fragIsCheckout) FilterState(
                viewPagerIndex,
                false,
                getAddressTitle()
        ).apply {
            expanded = true
            visible = false
        } else null
    }

    override fun showErrorMessage(message: String?) {
        dismissProgress()
        super.showErrorMessage(message)
    }

    // The prompt row is added only when more than one city is given; with a single city, that city
    // sits at index 0 and is selected. The dialog is dismissed only when the prompt exists and is
    // selected, so a preselected real city keeps it up for the town step. For example, 3 cities
    // become 4 items, and a selection at index 0 dismisses.
    fun setupCitySpinner(
            cities: MutableList<City>,
            selectedIn: Long?
    ) {
        if (cities.size > 1) {
            cities.add(0, City().apply {
                id = -1L
                name = getString(R.string.info_prompt_pick)
            })
        }
        val cityAdapter = object : BaseSpinnerAdapter<City>(cities, context) {

            override fun extractId(`object`: City): Long {
                // The !! throws on a city with a null id or name; the prompt row always has both.
                return `object`.getId()!!
            }

            override fun extractLabel(`object`: City): String {
                return `object`.getName()!!
            }
        }
        val selectedItemIndex = cityAdapter
                .indexOfId(selectedIn)
        citySpinner.adapter = cityAdapter
        // false turns off the selection animation.
        citySpinner.setSelection(selectedItemIndex, false)
        if (cities.size > 1 && selectedItemIndex == 0) {
            dismissProgress()
        }

    }

    // The prompt is always inserted at 0, so a list of n towns becomes n + 1 items. Selecting the
    // prompt ends the load and dismisses the dialog; a real preselection leaves it up while the
    // districts load.
    fun setupTownSpinner(
            towns: MutableList<Town>,
            selectedIn: Long?
    ) {
        val prompt = Town().apply {
            id = -1L
            name = getString(R.string.info_prompt_pick)
        }
        towns.add(0, prompt)
        val townAdapter = object : BaseSpinnerAdapter<Town>(towns, context) {

            override fun extractId(`object`: Town): Long {
                return `object`.getId()!!
            }

            override fun extractLabel(`object`: Town): String {
                return `object`.getName()!!
            }
        }
        val selectedItemIndex = townAdapter
                .indexOfId(selectedIn)
        townSpinner.adapter = townAdapter
        townSpinner.setSelection(selectedItemIndex, false)
        if (selectedItemIndex == 0) {
            dismissProgress()
        }
    }

    // Same layout as the town spinner: the prompt at 0, with the dialog dismissed only when the
    // prompt is selected.
    fun setupDistrictSpinner(
            districts: MutableList<District>,
            selectedIn: Long?
    ) {
        val prompt = District().apply {
            id = -1L
            name = getString(R.string.info_prompt_pick)
        }
        districts.add(0, prompt)

        val districtAdapter = object : BaseSpinnerAdapter<District>(districts, context) {

            override fun extractId(`object`: District): Long {
                return `object`.getId()!!
            }

            override fun extractLabel(`object`: District): String {
                return `object`.getName()!!
            }
        }
        val selectedItemIndex = districtAdapter
                .indexOfId(selectedIn)
        districtSpinner.adapter = districtAdapter
        districtSpinner.setSelection(selectedItemIndex, false)
        if (selectedItemIndex == 0) {
            dismissProgress()
        }
    }

    // The reverse of the others: the dialog is dismissed when a real street is preselected, since
    // the street is the last level. A prompt selection is left to showStreets.
    fun setupStreetSpinner(
            streets: MutableList<Street>,
            selectedIn: Long?
    ) {
        val prompt = Street().apply {
            id = -1L
            name = getString(R.string.info_prompt_pick)
        }
        streets.add(0, prompt)
        val streetAdapter = object : BaseSpinnerAdapter<Street>(streets, context) {

            override fun extractId(`object`: Street): Long {
                return `object`.getId()!!
            }

            override fun extractLabel(`object`: Street): String {
                return `object`.getName()!!
            }
        }
        val selectedItemIndex = streetAdapter
                .indexOfId(selectedIn)
        streetSpinner.adapter = streetAdapter
        streetSpinner.setSelection(selectedItemIndex, false)
        if (selectedItemIndex > 0) {
            dismissProgress()
        }
    }

    // Holds the profile handling, the argument keys and the only factory that sets the arguments
    // onCreate reads.
    companion object Factory {
        /**
         * Fills name, surname and phone with the profile values unless an address is being
         * edited or restored.
         */
        fun fillUserFields(
                fragment: AddressFormFragment,
                userInfo: UserInfo
        ) {
            // A non-null fragAddress, from an edit or a restored form, keeps its own names and
            // phone.
            if (fragment.fragAddress == null) {
                fragment.nameEditText.setText(userInfo.user?.firstName)
                fragment.surnameEditText.setText(userInfo.user?.lastName)
                fragment.phoneNumberEditText.setText(userInfo.user?.phoneNumber)
            }
            // a new address for a user whose service area is a district starts from that district's location
            if (userInfo.locationInfo.serviceAreaObjectId != null &&
                    userInfo.locationInfo.serviceAreaObjectType == ServiceArea.DISTRICT &&
                    ChangeType.ADD == fragment.fragOperationType
            ) {
                // The default-location result goes to RegionSaveDefaultLocationCallback, and its
                // subscription joins the presenter's disposables like the user fetch. In every
                // other case the region list loads directly, by service area for delivery and by
                // city otherwise.
                val presenter = fragment.presenter
                LoadingManager.getInstance().subscribeWithLoadingAndError(
                        presenter.locationRepository.locationService.getDefaultLocation(
                                userInfo.locationInfo
                                        .serviceAreaObjectId!!
                        ),
                        RegionSaveDefaultLocationCallback(presenter),
                        { fragment.showErrorMessage(it.message) }
                ).addTo(presenter.disposables)
            } else {
                if (fragment.fragAddressType == InvoiceType.DELIVERY) {
                    fragment.presenter.loadServiceAreas(
                            fragment.isProgressShowing(),
                            ServiceArea.DISTRICT
                    )
                } else {
                    fragment.presenter.loadCities(fragment.isProgressShowing())
                }
            }
        }

        private const val ARG_ADDRESS = "ARG_ADDRESS"
        private const val ARG_ADDRESS_TYPE = "ARG_ADDRESS_TYPE"
        private const val ARG_OPERATION_TYPE = "ARG_OPERATION_TYPE"
        private const val ARG_IS_CHECKOUT = "ARG_IS_CHECKOUT"

        /**
         * Null address, type and operation are stored as null, and onCreate skips them. isOverlay
         * is set on every instance.
         */
        fun newInstance(
                addressType: InvoiceType?,
                isCheckout: Boolean,
                operation: ChangeType?,
                address: Address?
        ): AddressFormFragment {
            val fragment = AddressFormFragment()
            val args = Bundle()
            args.putSerializable(ARG_ADDRESS, address)
            args.putSerializable(ARG_ADDRESS_TYPE, addressType)
            args.putSerializable(ARG_OPERATION_TYPE, operation)
            args.putBoolean(ARG_IS_CHECKOUT, isCheckout)
            fragment.arguments = args
            fragment.isOverlay = true
            return fragment
        }
    }

    // Set by showDefaultLocation; the spinner setups use it as the second choice after
    // fragAddress.
    var defaultLocation: DefaultLocation? = null

    // Attached only for corporate addresses. It clears the error shown by the save check once the
    // text is exactly 10 characters long, without checking the format; the save check runs again
    // on the next tap.
    val taxNumberWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (s.length == 10)
                taxNumberTextView.error = null
        }
    }

    // Only the prompt's -1 counts as invalid; a null id passes. For example, 34 passes, null
    // passes, and -1 fails.
    fun isValidRegionItem(districtBase: DistrictBase): Boolean {
        val id = districtBase.id
        return id == null || id != -1L
    }

    // Whitespace-only input such as "   " counts as empty and sets the error.
    fun validateName(): Boolean {
        if (nameEditText.text.toString()
                        .trim { it <= ' ' }.isEmpty()
        ) {
            nameEditText.error = getString(R.string.error_name)
            return false
        }
        return true
    }

    fun validateSurname(): Boolean {
        if (surnameEditText.text.toString()
                        .trim { it <= ' ' }.isEmpty()
        ) {
            surnameEditText.error = getString(R.string.error_surname)
            return false
        }
        return true
    }

    // After trimming, the number must be exactly ten digits: " 5321234567 " passes, while
    // "+905321234567" and "532 123 45 67" fail.
    fun validatePhone(): Boolean {

        if (phoneNumberEditText.text.toString().trim { it <= ' ' }.isEmpty()
        ) {
            phoneNumberEditText.error = getString(R.string.error_phone)
            return false
        }

        if (!phoneNumberEditText.text.toString()
            .trim { it <= ' ' }.matches("^[0-9]{10}$".toRegex())
        ) {
            phoneNumberEditText.error = getString(R.string.error_violation_phone)
            return false
        }

        return true
    }

    // Any spinner without a selection fails first; otherwise city, town and district must be real
    // items. The street is not checked here, so it may stay on the prompt, which buildSaveRequest
    // then leaves out of the request. The message is shown only while the fragment is attached,
    // but false is returned either way.
    fun validateRegion(): Boolean {

        if (citySpinner.selectedItem == null || townSpinner.selectedItem == null || districtSpinner.selectedItem == null || streetSpinner.selectedItem == null) {
            if (activity != null && isAdded) {
                AppUtils.showMessage(context, getString(R.string.error_message_pick_region))
            }
            return false
        }

        val city: City = citySpinner.selectedItem as City
        val town: Town = townSpinner.selectedItem as Town
        val district: District = districtSpinner.selectedItem as District
        val street: Street = streetSpinner.selectedItem as Street

        if (!isValidRegionItem(city) || !isValidRegionItem(town) || !isValidRegionItem(district)) {
            if (activity != null && isAdded) {
                AppUtils.showMessage(context, getString(R.string.error_message_pick_region))
            }
            return false
        }

        return true
    }

    // Uses the same whitespace-only rule as the name check, and marks the address name field.
    fun validateAddressName(): Boolean {

        if (addressNameEditText.text.toString().trim { it <= ' ' }.isEmpty()
        ) {
            addressNameEditText.error = getString(R.string.error_address_name)
            return false
        }

        return true
    }

    // Uses the same trim as buildSaveRequest, so a detail that passes here is never sent empty.
    fun validateAddressDetail(): Boolean {

        if (addressDetailEditText.text.toString().trim { it <= ' ' }.isEmpty()
        ) {
            addressDetailEditText.error = getString(R.string.error_address_detail)
            return false
        }

        return true
    }
}
