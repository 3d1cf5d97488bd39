/*
 * Runs the shop screen's search bar and sends typed text, barcode scans and voice input into one
 * performSearch path, which opens the product listing for the term and logs it with the view
 * model's current searchType. Each entry point sets searchViewModel.searchType just before calling
 * performSearch, so that order decides what is logged. Camera and microphone actions go through
 * FragmentPermissionUtil with onPermissionGranted as the callback, which starts either the barcode
 * reader or a new speech detector. Barcode results return through onActivityResult and voice
 * results through onSuccess or onFailure. While listening, showVoiceDetection makes the window
 * untouchable, and hideVoiceDetection undoes this on both voice outcomes.
 */
package com.ralvilix.digital.tru.fragment.shop

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.findNavController
import com.ralvilix.core.presentation.common.components.FragmentWithAppBar
import com.ralvilix.core.presentation.shop.viewmodel.SearchViewModel
import com.ralvilix.core.presentation.shop.SpeechDetector
import com.ralvilix.digital.core.util.DeviceUtils
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.activity.RootActivity
import com.ralvilix.digital.tru.component.shop.SearchBarView
import com.ralvilix.digital.tru.fragment.shop.category.CategoryFragmentDirections
import com.ralvilix.digital.tru.utilities.openPLP
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.orhanobut.logger.Logger
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ShopFragment :
    FragmentWithAppBar(R.layout.fragment_shop), SpeechDetector.Result {

    /**
     * Shared by every search path: searchType is written just before performSearch reads it for
     * logging, and it also serves suggestion requests.
     */
    private val searchViewModel: SearchViewModel by viewModel()
    /**
     * A new detector on each use, in onPermissionGranted: a detector destroys its recognizer after
     * every outcome, so each listening session needs its own. requireContext() throws if the
     * fragment is detached by then.
     */
    private val speechDetector: SpeechDetector get() = get {
        parametersOf(this, requireContext())
    }

    /**
     * Progress is forwarded to RootActivity only while the current nested child is the
     * Categories/Brands tabs. Otherwise it is ignored.
     */
    override fun showProgress() {
        if (getCurrentNestedChild() is ShopTabsContainerFragment) {
            (requireActivity() as? RootActivity)?.showProgress()
        }
    }

    /**
     * Makes the same check as showProgress, so a hide sent while another child is shown is dropped
     * as well.
     */
    override fun hideProgress() {
        if (getCurrentNestedChild() is ShopTabsContainerFragment) {
            (requireActivity() as? RootActivity)?.hideProgress()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val searchBarView = requireView().findViewById<SearchBarView>(R.id.searchBarView)

        with(searchBarView.searchBar) {
            // The search action trims the text, so "  shoes " searches "shoes" and a blank entry
            // starts nothing.
            findViewById<TextInputEditText>(R.id.searchText).setOnEditorActionListener(object :
                TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    return when (actionId) {
                        EditorInfo.IME_ACTION_SEARCH -> {
                            val searchTerm = v.text.toString().trim()
                            if (searchTerm.isNotBlank()) {
                                DeviceUtils(searchBarView.context).hideKeyboard()
                                // Must be set before performSearch, because performSearch logs
                                // searchType.value at call time.
                                searchViewModel.searchType = SearchViewModel.SEARCH_TYPE.TEXT
                                performSearch(searchTerm)
                            }
                            // The search action is reported as handled even when the term was
                            // blank, while every other IME action returns false and keeps its
                            // default handling.
                            true
                        }
                        else -> false
                    }
                }
            })
        }

        with(searchBarView.searchBar) {
            findViewById<TextInputEditText>(R.id.searchText).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        val query = it.toString()
                        // Suggestions start at three characters and fire on every later edit that
                        // keeps the length at or above three, deletions included: "sh" fetches
                        // nothing and "sho" fetches. The text is not trimmed, so "  a" also counts
                        // as three.
                        if (query.length >= 3) { showSuggestions(query) }
                    }
                }
            })
        }

        with(searchBarView.searchBar) {
            findViewById<ImageButton>(R.id.bBarcodeSearch).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    openBarcodeScanner()
                }
            })
        }

        with(searchBarView.searchBar) {
            findViewById<ImageButton>(R.id.bVoiceSearch).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    openSpeechToText()
                }
            })
        }
    }

    private fun showSuggestions(query: String) {

        // Only the tabs child navigates to the suggestions screen. From any other child,
        // suggestions are fetched without navigating.
        val action = getCurrentNestedChild().let {
            if (it is ShopTabsContainerFragment) {
                CategoryFragmentDirections.actionSearchSuggestions()
            } else {
                null
            }
        }

        action?.let {
            // Navigates with the nested child's own NavController, not ShopFragment's.
            getCurrentNestedChild()?.findNavController()?.navigate(it)
        }

        // Marks the suggestion request as a text search, whichever child is shown.
        searchViewModel.searchType = SearchViewModel.SEARCH_TYPE.TEXT
        searchViewModel.getSuggestions(query)
    }

    /**
     * Opens the listing with this fragment's NavController, using the term as both title and
     * search term. Callers must set searchType first, or the value left by the previous search is
     * logged.
     */
    fun performSearch(term: String) {
        findNavController().openPLP(
            title = term,
            searchTerm = term
        )
        appAnalyticsLogger.logSearchTerm(term, searchViewModel.searchType.value)
    }

    /**
     * Both buttons pass the same callback; onPermissionGranted tells them apart by the permission
     * string it receives.
     */
    private fun openBarcodeScanner() {
        FragmentPermissionUtil.checkPermissions(
            _fragment = this@ShopFragment,
            _permission = Manifest.permission.CAMERA,
            _callback = ::onPermissionGranted
        )
    }

    private fun openSpeechToText() {
        FragmentPermissionUtil.checkPermissions(
            _fragment = this@ShopFragment,
            _permission = Manifest.permission.RECORD_AUDIO,
            _callback = ::onPermissionGranted
        )
    }

    private fun onPermissionGranted(permission: String) {
        when (permission) {
            // A permission other than camera or microphone only produces a debug log.
            Manifest.permission.CAMERA -> FragmentBarcodeReaderUtil.readBarcode(this@ShopFragment)
            Manifest.permission.RECORD_AUDIO -> {
                // The fragment is passed to the detector as its first parameter, and results come
                // back through onSuccess and onFailure.
                speechDetector.start()
                showVoiceDetection()
            }
            else -> Logger.d("onPermissionGranted: $permission not handled")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The result reaches super only when FragmentPermissionUtil returns false for it.
        if (!FragmentPermissionUtil.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        ) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results carrying the barcode request code are read here; any other code goes to
        // super and returns early, so no search starts.
        val barcode: String? = when (requestCode) {
            REST_CODE_FULL_RECOGNITION -> FragmentBarcodeReaderUtil.onBarcodeActivityResult(
                resultCode,
                data,
                activity as AppCompatActivity
            )
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
                return
            }
        }

        // A null barcode starts no search.
        barcode?.let {
            searchViewModel.searchType = SearchViewModel.SEARCH_TYPE.BARCODE
            performSearch(it)
        }
    }

    private fun showVoiceDetection() {
        // Block touches on the window while listening
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        // The voiceSearch overlay stays visible until hideVoiceDetection sets it to GONE.
        requireView().findViewById<View>(R.id.voiceSearch).visibility = View.VISIBLE

        // Fades from 0 to 1 over 1000 ms after a 20 ms delay, then reverses and repeats without
        // end, so the microphone pulses while the overlay is shown.
        val startAnimation = AlphaAnimation(0.0f, 1.0f)
        startAnimation.duration = 1000
        startAnimation.startOffset = 20
        startAnimation.repeatMode = Animation.REVERSE
        startAnimation.repeatCount = Animation.INFINITE

        requireView().findViewById<View>(R.id.voiceSearch)
            .findViewById<AppCompatImageView>(R.id.loadingMicrophone)
            .startAnimation(startAnimation)
    }

    /**
     * The search starts before the overlay and the touch block are removed.
     */
    override fun onSuccess(detectedText: String) {
        searchViewModel.searchType = SearchViewModel.SEARCH_TYPE.AUDIO
        performSearch(term = detectedText)
        hideVoiceDetection()
    }

    /**
     * Uses safe calls rather than require*, so a voice callback that arrives after the view or
     * activity is gone does nothing instead of throwing.
     */
    private fun hideVoiceDetection() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        view?.findViewById<View>(R.id.voiceSearch)?.visibility = View.GONE
    }

    /**
     * The touch block is lifted first, and the error Snackbar is shown only while a view exists.
     */
    override fun onFailure(error: String) {
        hideVoiceDetection()
        view?.let {
            Snackbar.make(it, error, Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Does nothing when the fragment has no view.
     */
    fun clearQuery() {
        view?.findViewById<SearchBarView>(R.id.searchBarView)?.clear()
    }

    override val willHandleProgress: Boolean
        get() = true

    companion object {
        /**
         * The only request code onActivityResult treats as a barcode result.
         */
        private const val REST_CODE_FULL_RECOGNITION = 9001
    }
}
