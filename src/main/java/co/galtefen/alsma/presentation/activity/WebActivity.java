/*
 * Builds in code a toolbar in the app's primary color, titled from the intent, over a WebView that
 * fills the rest of the screen and loads the intent's URL. JavaScript is enabled in the WebView.
 * The toolbar's back button finishes the activity. Its browser button hands the same URL to
 * another app through ACTION_VIEW.
 */
package co.galtefen.alsma.presentation.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.models.chat.AlsmChatAttachment;
import co.galtefen.alsma.presentation.activity.base.BaseActivity;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandlerImpl;
import co.galtefen.alsma.presentation.fragment.toolbar.model.WebActivityToolbarModel;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.databinding.LayoutToolbarLayoutManagerBinding;

import timber.log.Timber;

/**
 * Shows a web page under a toolbar with back and "open in browser".
 */
public class WebActivity extends BaseActivity implements WebActivityToolbarModel.WebActivityToolbarModelCallback {

    private static final String KEY_URL = "URL";
    private static final String KEY_TITLE = "TITLE";

    /**
     * Opens a chat attachment that is not an image.
     */
    public static void showAttachment(Context context, AlsmChatAttachment attachment) {
        // The attachment's stored file URL is turned into a full URL by the app's file URL
        // provider. The file name becomes the toolbar title.
        String url = App.getApplication(context).getFileUrlProvider()
                .provideFileUrlWithRelativeUrlSlashCheck(attachment.getFileUrl());
        context.startActivity(new Intent(context, WebActivity.class)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_TITLE, attachment.getFileName()));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LayoutToolbarLayoutManagerBinding toolbar = LayoutToolbarLayoutManagerBinding.inflate(getLayoutInflater(), root, false);
        toolbar.setToolbarConfiguration(new ToolbarLayoutManager.ToolbarConfiguration(new ToolbarLayoutManager.ToolbarStyle(
                App.getApplication(this).getColorResources().getColorInt(CR.colorPrimary))));
        toolbar.executePendingBindings();
        root.addView(toolbar.getRoot());
        WebActivityToolbarModel model = new WebActivityToolbarModel(getIntent().getStringExtra(KEY_TITLE));
        model.setCallBack(this);
        ToolbarHandlerImpl toolbarHandler = new ToolbarHandlerImpl();
        toolbarHandler.installToolbarHolder(toolbar.toolbarHolder);
        toolbarHandler.setToolbarModel(model);
        toolbarHandler.updateToolbar(null);

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A WebViewClient, even one with no overrides, makes clicked links load inside this
        // WebView instead of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 gives the WebView all of the height below the toolbar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public int getFragmentContainerId() {
        return android.R.id.content;
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onExternalBrowserButtonClick() {
        try {
            // Opens the URL the activity was started with, not the page reached by later
            // navigation inside the WebView.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra(KEY_URL))));
        } catch (ActivityNotFoundException e) {
            // If no app can open the URL, the failure is only logged and the screen stays as it
            // is.
            Timber.e(e, "No browser");
        }
    }
}
