/*
 * Runs the search screen: typed text, voice and barcode search, a recent-search list and a
 * recommendations list. Typed or spoken text of at least two characters goes through
 * performSearch, which records it in searchHistory and in the store through the presenter's
 * searchRepository, then pushes a product list for it onto HomeActivity. The presenter's three
 * LiveData fields carry stored history, errors and barcode products to observers registered in
 * onViewCreated. Bus events received between onStart and onStop deliver speech results, scanned
 * codes and recommendations. Voice and barcode paths first check a runtime permission and resume
 * in onRequestPermissionsResult once it is granted.
 */
package com.valrizo.selrozo.ui.search

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.common.BaseApplication
import com.valrizo.selrozo.common.BaseHomeFragment
import com.valrizo.selrozo.data.model.ProductModel
import com.valrizo.selrozo.data.model.response.product.ProductListCriteria
import com.valrizo.selrozo.ui.cart.usernotloggedin.UserNotLoggedInDialogFragment
import com.valrizo.selrozo.ui.productlist.ProductListFragment
import com.valrizo.selrozo.ui.search.barcodeSearch.BarcodeScannerFragment
import com.valrizo.selrozo.ui.search.vioceSearch.SpeechRecognitionFragment

import app.util.AppUtils
import app.ui.adapter.ProductListAdapter
import app.ui.adapter.RecentSearchAdapter
import app.ui.adapter.ShoppingListAdapter
import app.events.KeyHolder
import app.events.ShoppingCartHolder
import app.events.TextHolder
import app.network.LoadingManager
import app.cart.CartUpdater
import app.di.database.GetProductWithCartUseCase
import app.search.db2.SearchQuery
import app.search.ui.SearchDelayedRunnable
import app.search.ui.SearchEditorActionListener
import app.search.ui.SearchErrorObserver
import app.search.ui.SearchHistoryRemover
import app.search.ui.SearchProductObserver
import app.search.ui.SearchResultsObserver
import app.home.navigation.FilterState
import app.analytics2.WebStatsTracker

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector


import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

/**
 * Implements HasAndroidInjector so Dagger can hand out androidInjector, which it fills together
 * with presenter.
 */
class SearchFragment : BaseHomeFragment(), HasAndroidInjector {

    @Inject
    lateinit var presenter: SearchPresenter

    /**
     * In-memory recent searches, newest at index 0; the history adapter is built over this same
     * list object, so changes here show once the adapter is notified.
     */
    var searchHistory = ArrayList<SearchQuery>()

    /**
     * Stays null until updateHistory first runs; notifyHistoryChanged uses that to choose between
     * refreshing and building the adapter.
     */
    var historyAdapter: RecentSearchAdapter? = null

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Returns false; logScreenView reports the page view to WebStatsTracker with no extra data.
     */
    override fun shouldLogScreen(): Boolean {
        return false
    }

    override fun logScreenView() {
        WebStatsTracker.INSTANCE.trackPageView(this, null)
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so presenter and androidInjector are set before
        // any base-class attach work could use them.
        AppUtils.inject(this)

        super.onAttach(context)
    }

    /**
     * Back on this screen switches the bottom navigation to the action_valrizo tab instead of
     * popping the screen.
     */
    override fun onBackPressed() {
        (delegate as HomeActivity).bottomNavigation.selectedItemId = R.id.action_valrizo
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Registration is tied to the started state, so the @Subscribe handlers below run only
        // while the view exists, which their requireView calls depend on.
        AppUtils.getBus().register(this)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.getBus().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clearing the text triggers searchTextWatcher, which hides this button again.
        view.findViewById<ImageView>(R.id.clearButton).setOnClickListener {
            view.findViewById<EditText>(R.id.searchEditText).setText("")
        }
        view.findViewById<TextView>(R.id.voiceSearchButton).setOnClickListener { onVoiceSearchClicked() }
        view.findViewById<TextView>(R.id.barcodeSearchButton).setOnClickListener { onBarcodeSearchClicked() }
        view.findViewById<TextView>(R.id.clearHistoryButton).setOnClickListener { confirmClearHistory() }
        view.findViewById<EditText>(R.id.searchEditText).setOnEditorActionListener(SearchEditorActionListener(this))
        // Focus only ever shows the clear-history button; losing focus does not hide it.
        view.findViewById<EditText>(R.id.searchEditText).onFocusChangeListener = View.OnFocusChangeListener { focusedView, hasFocus ->
            if (hasFocus) {
                focusedView.rootView.findViewById<TextView>(R.id.clearHistoryButton).visibility = View.VISIBLE
            }
        }

        view.findViewById<EditText>(R.id.searchEditText).addTextChangedListener(searchTextWatcher)

        val recommendationsLayoutManager = LinearLayoutManager(requireActivity())
        view.findViewById<RecyclerView>(R.id.recommendationsRecyclerView).layoutManager = recommendationsLayoutManager
        // Its adapter is set later, in recommendationsShoppingListReceived.
        requireView().findViewById<RecyclerView>(R.id.recommendationsRecyclerView).setHasFixedSize(true)


        // Failures are shown as messages; a barcode's product opens its detail page.
        presenter.errorLiveData.observe(viewLifecycleOwner, SearchErrorObserver(this))
        presenter.itemsLiveData.observe(viewLifecycleOwner, SearchResultsObserver(this))
        presenter.productLiveData.observe(viewLifecycleOwner, SearchProductObserver(this))

        // Reads the stored history through LoadingManager and hands the list to itemsLiveData,
        // whose observer was registered just above; postValue works from whichever thread the
        // result arrives on.
        LoadingManager
            .getInstance()
            .subscribeWithLoadingAndError(
                Observable.fromCallable { presenter.searchRepository.getAll() },
                { presenter.itemsLiveData.postValue(it) },
                { presenter.errorLiveData.postValue(it) }
            )

    }

    /**
     * Shows the clear button only while the field has text: typing "a" shows it, deleting back to
     * "" hides it.
     */
    private val searchTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            requireView().findViewById<ImageView>(R.id.clearButton).visibility = if (s.isEmpty()) View.GONE else View.VISIBLE
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    }

    /**
     * Public so the editor action listener set in onViewCreated, which is given this fragment, can
     * start a search.
     */
    fun onSearchActionDone() {
        performSearch()
    }

    /**
     * Asks for RECORD_AUDIO if it is missing; the answer arrives in onRequestPermissionsResult
     * under REQUEST_RECORD_PERMISSION, and only a grant opens speech recognition.
     */
    private fun onVoiceSearchClicked() {
        AppUtils.hideKeyboard(activity)
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.RECORD_AUDIO),
                REQUEST_RECORD_PERMISSION
            )
        } else {
            openSpeechRecognition()
        }
    }

    /**
     * Barcode search needs a user: if HomeActivity's userFromIntent is false, the not-logged-in
     * dialog is shown and no permission is asked; otherwise CAMERA is checked the same way audio
     * is for voice search.
     */
    private fun onBarcodeSearchClicked() {
        AppUtils.hideKeyboard(activity)
        if (!(delegate as HomeActivity).userFromIntent) {
            val dialog = UserNotLoggedInDialogFragment()
            val arguments = Bundle()
            arguments.putBoolean("ARG_IS_FROM_CART_FRAGMENT", false)
            dialog.arguments = arguments
            dialog.setTargetFragment(this@SearchFragment, 0)
            dialog.show(parentFragmentManager, "UserNotLoggedInDialogFragment")
            return
        }
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.CAMERA),
                REQUEST_BARCODE_PERMISSION
            )
        } else {
            openBarcodeScanner()
        }
    }

    override fun getScreenName(): String {
        return "Search"
    }

    private fun performSearch() {
        val query = requireView().findViewById<EditText>(R.id.searchEditText).text.toString()

        // Shorter queries are ignored silently: "a" does nothing, while "ab" is saved and
        // searched.
        if (query.length < 2) {
            return
        }

        AppUtils.hideKeyboard(activity)
        saveSearchQuery(query)

        // The raw text, with null as the second argument, becomes the criteria for a new
        // ProductListFragment pushed as a child screen.
        val criteria = ProductListCriteria.createFromSearchQuery(query, null)
        (delegate as HomeActivity).pushChildFragment(ProductListFragment.newInstance(criteria))

        AppUtils.hideKeyboard(activity)
    }


    /**
     * Records a query in memory and in the store. The history group is shown for the first entry,
     * because clearHistory hides it and updateHistory only shows it for a non-empty list.
     */
    fun saveSearchQuery(searchQuery: String) {
        val searchItem = SearchQuery(searchQuery, System.currentTimeMillis())
        if (searchHistory.isEmpty()) {
            requireView().findViewById<Group>(R.id.historyGroup).visibility = View.VISIBLE
        }

        // remove drops only an element equal to the new one by SearchQuery's equals; add at index
        // 0 then puts the newest entry at the top.
        searchHistory.remove(searchItem)
        searchHistory.add(0, searchItem)

        notifyHistoryChanged()

        // Success is only logged and a failure goes to errorLiveData; the in-memory list keeps the
        // entry either way.
        LoadingManager.getInstance().subscribeWithLoadingAndError(
            Observable.fromCallable { presenter.searchRepository.update(searchItem) },
            { presenter.logSuccess() },
            { presenter.errorLiveData.postValue(it) })
    }

    /**
     * Before any adapter exists, passes searchHistory itself to updateHistory, which then skips
     * the copy step and only builds the adapter.
     */
    private fun notifyHistoryChanged() {
        if (historyAdapter != null) {
            historyAdapter?.notifyDataSetChanged()
        } else {
            updateHistory(searchHistory)
        }
    }

    /**
     * Each call builds a fresh RecentSearchAdapter. Tapping an entry puts its text back in the
     * field and searches again, which also saves it again at the top; a long press asks before
     * deleting it.
     */
    fun updateHistory(items: List<SearchQuery>) {
        // The loaded entries replace the list's content (the first save passes the list itself),
        // and the adapter is rebuilt over the same list object.
        if (items !== searchHistory) {
            searchHistory.clear()
            searchHistory.addAll(items)
        }

        historyAdapter = RecentSearchAdapter(searchHistory,
            object : RecentSearchAdapter.ItemClickListener {
                override fun onRecentSearchClick(productSearch: SearchQuery) {
                    requireView().findViewById<EditText>(R.id.searchEditText).setText(productSearch.query)
                    requireView().findViewById<ImageView>(R.id.clearButton).visibility = View.VISIBLE
                    performSearch()
                }
            },
            object: RecentSearchAdapter.ItemLongClickListener {
                override fun onRecentSearchLongClick(productSearch: SearchQuery) {
                    confirmDeleteHistory(productSearch)
                }
            }
        )

        requireView().findViewById<RecyclerView>(R.id.searchHistoryRecyclerView).adapter = historyAdapter
        // An empty list leaves the group's visibility as it was.
        if (items.isNotEmpty()) {
            requireView().findViewById<Group>(R.id.historyGroup).visibility = View.VISIBLE
        }
    }

    /**
     * The entry's query text is quoted inside a fixed confirmation message.
     */
    private fun confirmDeleteHistory(productSearch: SearchQuery) {
        AppUtils.showDialog(
            context,
            "",
            "\"${productSearch.query}\" aramasını silmek istiyor musunuz?",
            Runnable {
                // The entry leaves the list at once and the store off the main thread.
                Handler().postDelayed(SearchHistoryRemover(this, productSearch), 300)
            },
            null
        )
    }

    /**
     * Confirming posts SearchDelayedRunnable, given this fragment, 300 ms later on a Handler for
     * the current thread.
     */
    private fun confirmClearHistory() {
        AppUtils.showDialog(
            context,
            "",
            getString(R.string.delete_speech_recognition_histrory_warning),
            Runnable {
                Handler().postDelayed(SearchDelayedRunnable(this), 300)
            },
            null
        )
    }

    /**
     * Hides the history group, empties the in-memory list that the adapter still points to, and
     * clears the store through LoadingManager; a store failure goes to errorLiveData.
     */
    fun clearHistory() {
        requireView().findViewById<Group>(R.id.historyGroup).visibility = View.GONE
        searchHistory.clear()
        LoadingManager.getInstance().subscribeWithLoadingAndError(
            Observable.fromCallable { presenter.searchRepository.clear() },
            { presenter.logSuccess() },
            { presenter.errorLiveData.postValue(it) })
    }

    /**
     * Opens the voice screen only when some activity can handle ACTION_RECOGNIZE_SPEECH; otherwise
     * a short toast says recognition is not installed. The activation is tracked through the data
     * helper before the full-screen fragment is pushed.
     */
    private fun openSpeechRecognition() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        if (AppUtils.isIntentResolvable(context, intent)) {
            val analytics = BaseApplication.getDataHelper()
            analytics.execute(Completable.fromAction(analytics::trackSpeechRecognizerActivation))
            (delegate as HomeActivity).pushFullScreenFragment(SpeechRecognitionFragment())
        } else {
            Toast.makeText(
                context,
                getString(R.string.speech_recognition_not_installed_warning),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Reached only after the login and CAMERA checks, or after a granted request; it tracks the
     * scan and pushes the scanner as a full-screen overlay with empty arguments.
     */
    private fun openBarcodeScanner() {
        val analytics = BaseApplication.getDataHelper()
        analytics.execute(Completable.fromAction(analytics::trackBarcodeScan))

        (delegate as HomeActivity).pushFullScreenFragment(
            BarcodeScannerFragment().apply {
                arguments = Bundle()
                isOverlay = true
            }
        )
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("TAG_SPEECH_RECOGNITION_COMPLETED")])
    fun speechRecognitionCompleted(holder: KeyHolder) {
        // The key is turned into search text; null or empty text is ignored, which is what makes
        // the !! below hold. Otherwise the cursor moves to the end of the text and the search
        // runs.
        val searchText = AppUtils.toSearchText(holder.key)
        if (!TextUtils.isEmpty(searchText)) {
            requireView().findViewById<EditText>(R.id.searchEditText).setText(searchText)
            requireView().findViewById<EditText>(R.id.searchEditText).setSelection(searchText!!.length)
            performSearch()
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("TAG_BARCODE_READ")])
    fun barcodeReadCompleted(event: TextHolder) {
        // Looks up the scanned code and loads cart info in parallel (the use case zips them). Both
        // must succeed, and only the product is posted.
        val code = event.text
        // toObservable lets the use case's single result go through the same LoadingManager call
        // as the other loads.
        LoadingManager.getInstance().subscribeWithLoadingAndError(
            presenter.searchByBarcodeUseCase.execute(GetProductWithCartUseCase.Params(code))
                .toObservable(),
            { presenter.productLiveData.postValue(it) },
            { presenter.errorLiveData.postValue(it) })
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("TAG_RECOMMENDATIONS_SHOPPING_LIST_RECEIVED")])
    fun recommendationsShoppingListReceived(event: ShoppingCartHolder) {
        // Shows the recommendations list with an adapter over the event's one shopping list,
        // wrapped in a list, and its cart.
        requireView().findViewById<RecyclerView>(R.id.recommendationsRecyclerView).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recommendationsRecyclerView).adapter = ShoppingListAdapter(
            arrayListOf(event.shoppingList),
            event.cart,
            delegate,
            object : ProductListAdapter.CartChangeListener {
                override fun onCartChanged(
                    product: ProductModel?,
                    newCount: Int,
                    oldCount: Int,
                    rvPosition: Int,
                    logText: String?,
                    action: String?
                ) {
                    // Cart edits from the list go to changeCartUseCase with the last flag false;
                    // the !! make a null product, logText or action throw here.
                    presenter.changeCartUseCase.updateCart(
                        CartUpdater.Params(
                            product!!,
                            newCount,
                            oldCount,
                            rvPosition,
                            logText!!,
                            action!!,
                            false
                        )
                    )
                }
            },
            this@SearchFragment
        )
    }

    /**
     * Only the first result is checked, because each request asks for one permission; a denial or
     * an empty result array from an interrupted request does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_RECORD_PERMISSION -> if (grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                openSpeechRecognition()
            }

            REQUEST_BARCODE_PERMISSION -> if (grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                openBarcodeScanner()
            }
        }
    }

    companion object {
        /**
         * Request codes that tell the two permission answers apart in onRequestPermissionsResult.
         */
        private const val REQUEST_RECORD_PERMISSION = 14
        private const val REQUEST_BARCODE_PERMISSION = 16
    }

    override fun getHomeItem(): FilterState? {
        return null
    }

}
