/*
 * Shows a web page inside a fragment with back, forward, stop/reload and share buttons. onCreate
 * takes the URL and title from the arguments, or from a Module parcelable whose web URL replaces
 * any URL argument, and passes a non-empty URL through Utils.generateUrlLink. onViewCreated binds
 * the views, configures the WebView and loads the URL. The client's page-start and page-finish
 * callbacks swap the stop button's icon and tag and refresh the back/forward enabled states, and
 * onClick reads that tag to choose between stop and reload. For a module shown with web display
 * under a ParentActivityV2 host, onResume turns the host's title into an editable address field,
 * and onDestroyView releases the WebView and restores the title bar.
 */
package com.alnevo.uclasocial.fragment.webview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.fragment.base.BaseFragment;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.object.Module;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.Utils;

public class WebViewFragment extends BaseFragment {
    public static final String TAG = "WebViewFragment";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_URL = "EXTRA_URL";
    /**
     * Starts empty and may be overwritten by the module's URL in onCreate, then normalized there.
     */
    private String mUrl = "";
    private String mTitle = "";
    @BindView(R.id.lnController)
    LinearLayout lnController;
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;
    @BindView(R.id.fragment_web_view_wv)
    WebView wv;
    @BindView(R.id.button_stop)
    ImageButton button_stop;
    @BindView(R.id.button_back)
    ImageButton button_back;
    @BindView(R.id.button_forward)
    ImageButton button_forward;
    private Module module;
    /**
     * Set only together with module in onCreate, so every later access to module is guarded by
     * this flag.
     */
    private boolean isShowingModule = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    /**
     * With no arguments, onCreate finds none of the keys, so mUrl and mTitle stay empty.
     */
    public static BaseFragment getInstance() {
        return WebViewFragment.getInstance(null);
    }

    public static BaseFragment getInstance(Bundle extras) {
        WebViewFragment fragment = new WebViewFragment();
        if (extras != null) fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(EXTRA_URL)) {
            mUrl = arguments.getString(EXTRA_URL);
        }
        if (arguments != null && arguments.containsKey(EXTRA_TITLE)) {
            mTitle = arguments.getString(EXTRA_TITLE);
        }
        // The key is a literal rather than a constant, and it is checked after EXTRA_URL, so a
        // module's web URL wins over any EXTRA_URL argument.
        if (arguments != null && arguments.containsKey("EXTRA_MODULE")) {
            module = arguments.getParcelable("EXTRA_MODULE");
            mUrl = module.getUrlWeb();
            isShowingModule = true;
        }
        // Update url
        if (!TextUtils.isEmpty(mUrl)) {
            mUrl = Utils.generateUrlLink(mUrl);
        }
        LogUtils.logD(TAG, "URL: " + mUrl);
        LogUtils.logD(TAG, "TITLE: " + mTitle);
    }

    /**
     * Called at page start, at page finish and after the first loadUrl, so the buttons follow the
     * WebView's history.
     */
    private void setEnableButton(WebView view) {
        button_back.setEnabled(view.canGoBack());
        button_forward.setEnabled(view.canGoForward());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isShowingModule) {
            // A module without web display hides the button bar and gets no address field.
            if (!module.isDisplayWeb()) {
                lnController.setVisibility(View.GONE);
            } else {
                if (getActivity() instanceof ParentActivityV2) {
                    final ParentActivityV2 activity = (ParentActivityV2) getActivity();
                    activity.getTitleView().setVisibility(View.GONE);
                    activity.getTitleEditView().setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mUrl)) {
                        activity.getTitleEditView().setText(mUrl);
                    }
                    // Typing in the address field and pressing search, done, next or go hides the
                    // keyboard, normalizes the text and loads it into this WebView. Those actions
                    // are consumed even when the text is empty and nothing loads; any other action
                    // returns false and is passed on.
                    activity.getTitleEditView().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_SEARCH
                                    || actionId == EditorInfo.IME_ACTION_DONE
                                    || actionId == EditorInfo.IME_ACTION_NEXT
                                    || actionId == EditorInfo.IME_ACTION_GO) {
                                // hide virtual keyboard
                                AlnevoApplication.hideKeyboard(getActivity());
                                // load url
                                String url = activity.getTitleEditView().getText().toString();
                                if (!TextUtils.isEmpty(url)) {
                                    url = Utils.generateUrlLink(url);
                                    wv.loadUrl(url);
                                }
                                return true;
                            }
                            return false;
                        }
                    });
                }
            }
        }

        // An explicit title is set here; without one, onPageFinished uses the page's own title
        // instead.
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }

        // Handle the back key on the fragment's view
        if (getView() != null) {
            // The root view must be focusable and hold focus, or its key listener never receives
            // the back key.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener((v, keyCode, event) -> {
                // Make sure we only catch "back" button up events
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Pops the back stack down to and including the entry named TAG, closing
                        // this fragment in a single step.
                        getActivity().getSupportFragmentManager().popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        return true;
                    }
                }
                // Key downs and every other key fall through to normal handling.
                return false;
            });
        }
    }


    /**
     * Does nothing when the host is not a ParentActivityV2.
     */
    private void setTitle(String title) {
        if (getActivity() instanceof ParentActivityV2) {
            ParentActivityV2 activity = (ParentActivityV2) getActivity();
            activity.setTitle(title);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any use of wv or the buttons, which are null until bound.
        ButterKnife.bind(this, view);

        wv.setWebViewClient(new MyWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The tag records which icon is showing, because onClick compares the tag rather
                // than the drawable. While a page loads, the close icon is shown and a press stops
                // loading.
                button_stop.setTag(R.drawable.icon_close_2x_article);
                button_stop.setImageResource(R.drawable.icon_close_2x_article);
                setEnableButton(view);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                button_stop.setTag(R.drawable.icon_refresh_article);
                button_stop.setImageResource(R.drawable.icon_refresh_article);
                setEnableButton(view);
                // Only when no title argument was given, so an explicit title is never
                // overwritten.
                if (TextUtils.isEmpty(mTitle)) {
                    setTitle(view.getTitle());
                }
                // Keeps the address field in step with redirects and followed links.
                if (isShowingModule && module.isDisplayWeb()) {
                    showUrl(view.getUrl());
                }
            }
        });

        wv.setFocusable(true);
        wv.setFocusableInTouchMode(true);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // always load from network

        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setDatabaseEnabled(true);
        wv.getSettings().setAppCacheEnabled(true);

        wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        wv.loadUrl(mUrl);
        // Sets the starting button states before any page callback has fired.
        setEnableButton(wv);
    }

    private void showUrl(String url) {
        if (getActivity() instanceof ParentActivityV2) {
            ParentActivityV2 activity = (ParentActivityV2) getActivity();
            activity.getTitleEditView().setText(url);
        }
    }

    @OnClick({R.id.button_back, R.id.button_forward, R.id.button_stop, R.id.button_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                if (wv.canGoBack()) {
                    wv.goBack();
                }
                break;
            case R.id.button_forward:
                if (wv.canGoForward()) {
                    wv.goForward();
                }
                break;
            case R.id.button_stop:
                // Integer.valueOf matches the int that was boxed by setTag. Before the first
                // onPageStarted the tag is null, so equals is false and a press reloads.
                if (Integer.valueOf(R.drawable.icon_close_2x_article).equals(button_stop.getTag())) {
                    wv.stopLoading();
                } else {
                    wv.reload();
                }
                break;
            case R.id.button_share:
                // Shares whatever URL the WebView currently shows, which may differ from mUrl
                // after navigation.
                Utils.openShareMenu(getActivity(), wv.getUrl());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is released first. The address field's listener is then removed, because it
        // calls wv, which is null after destroyWebView.
        destroyWebView();
        setTitle("");
        if (getActivity() instanceof ParentActivityV2) {
            final ParentActivityV2 activity = (ParentActivityV2) getActivity();
            activity.getTitleView().setVisibility(View.VISIBLE);
            activity.getTitleEditView().setVisibility(View.GONE);
            activity.getTitleEditView().setText("");
            activity.getTitleEditView().setOnEditorActionListener(null);
        }
        super.onDestroyView();
    }

    /**
     * Used as the base for the anonymous client in onViewCreated, which adds the button and title
     * updates.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideKeyEvent(WebView view, android.view.KeyEvent event) {
            // Back inside the WebView steps through page history first and is passed on only when
            // there is no history left. Both the key down and the key up come here; only the key up
            // steps back, so one press goes back one page.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && view.canGoBack()) {
                // WebView handled the key event.
                if (event.getAction() == KeyEvent.ACTION_UP) view.goBack();
                return true;
            }
            // WebView did not handle the key event.
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this same WebView; returning true reports that the navigation
            // was handled here.
            view.loadUrl(url);
            return true;
        }
    }


    public void destroyWebView() {
        // Empties the container before the WebView itself is released.
        rlContainer.removeAllViews();

        // Because wv is set to null at the end, a repeated call skips the teardown.
        if (wv != null) {
            wv.setWebViewClient(null);
            wv.clearCache(true);
            // Switches to a blank page before destroy, so the loaded page stops before the WebView
            // is freed.
            wv.loadUrl("about:blank");
            wv.destroy();
            wv = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
