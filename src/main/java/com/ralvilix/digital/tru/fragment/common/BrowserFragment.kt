/*
 * Shows a configured static link in a WebView under an app bar and hides chosen page elements by
 * injecting CSS. onViewCreated wires the progress view, title and WebView settings, starts
 * observing the shared configuration, installs a WebViewClient, loads the link and then shows
 * progress. When a page first becomes visible, the client hides progress and injects a style built
 * from webElementsToHide. That field is the state shared between the configuration observer and
 * the client, so each page gets whatever value had arrived before its commit.
 */
package com.ralvilix.digital.tru.fragment.common

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.navArgs
import com.ralvilix.core.base.BaseActivity
import com.ralvilix.core.presentation.common.components.FragmentWithAppBar
import com.ralvilix.core.presentation.config.viewmodel.ConfigViewModel
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.component.CommonView
import com.ralvilix.digital.tru.databinding.FragmentBrowserBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

private const val TAG = "BrowserFragment"

/**
 * Fragment to show static html pages
 */
class BrowserFragment : FragmentWithAppBar(R.layout.fragment_browser) {
    /**
     * Set in onCreateView; reading viewBinding before then throws because the property is
     * lateinit.
     */
    private lateinit var _viewBinding: FragmentBrowserBinding
    private val viewBinding get() = _viewBinding

    override val willHandleProgress: Boolean
        get() = true

    private val configViewModel: ConfigViewModel by sharedViewModel()

    private val args: BrowserFragmentArgs by navArgs()

    /**
     * Written by the configuration observer and read on every page commit to build the injected
     * style.
     */
    private var webElementsToHide: String = ""

    /**
     * Assigned in onViewCreated; while it is null, show and gone are skipped by the safe calls.
     */
    private var progress: View? = null

    /**
     * A new CommonView wrapper is created on each call instead of being kept between calls.
     */
    override fun showProgress() {
        CommonView((requireActivity() as BaseActivity), progress).onLoading(true)
        progress?.show()
    }

    override fun hideProgress() {
        CommonView((requireActivity() as BaseActivity), progress).onLoading(false)
        progress?.gone()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        _viewBinding = FragmentBrowserBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must happen before showProgress at the end of this method, or the progress view
        // would still be null there.
        progress = viewBinding.progressLayout.progressLayout

        enableBackButton(true)
        setAppBarTitle(args.staticLink.title)
        val webSettings = viewBinding.webView.settings
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        // JavaScript must be enabled for the style script injected in onPageCommitVisible to run.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.setAppCacheEnabled(true)

        // The observer is bound to viewLifecycleOwner, so configuration updates stop arriving once
        // the view is destroyed.
        subscribeData()

        viewBinding.webView.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Log.d(TAG, "onPageStarted: $url")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // This replaces the static link title set earlier with the loaded page's own
                // title, or a blank title when the page has none.
                setAppBarTitle(view?.title ?: "")
            }

            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                Log.d(TAG, "doUpdateVisitedHistory: $url")
            }

            override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
            ): Boolean {
                Log.d(TAG, "shouldOverrideUrlLoading: ${view?.url ?: ""}")
                // This only logs, then returns the default result, leaving navigation decisions to
                // the WebView.
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                // hideProgress calls requireActivity, which throws if the fragment is detached
                // when this callback arrives; the exception is recorded instead of crashing the
                // app.
                try {
                    hideProgress()
                } catch (exception: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(exception)
                }
                Log.d(TAG, "onPageCommitVisible: $url")

                // Injects a style element that hides the configured web elements
                val css = "var css = '$webElementsToHide', head = document.head || document.getElementsByTagName('head')[0],style = document.createElement('style');" +
                        "style.type = 'text/css';" +
                        "if (style.styleSheet){style.styleSheet.cssText = css;} else {style.appendChild(document.createTextNode(css));}" +
                        "head.appendChild(style);"
                // The script runs through a javascript: URL in the current page, and because this
                // callback fires on every commit, each page navigated to receives the style.
                view?.loadUrl("javascript:(function() { $css})()")
            }
        }
        // Links not starting with "http" are treated as relative and get a fixed site prefix, so
        // "/help" becomes prefix plus "/help"; both "http" and "https" links load unchanged.
        var url = args.staticLink.link
        if (url.startsWith("http").not()) {
            url = "https://www.shop.example/en-AE" + args.staticLink.link
        }
        viewBinding.webView.loadUrl(url)

        // Progress shows after loading starts and is hidden again from onPageCommitVisible.
        showProgress()
    }


    private fun subscribeData() {
        configViewModel.configuration.observe(viewLifecycleOwner) { configuration ->
            webElementsToHide = configuration.webElementsToHide
        }
    }
}
