/*
 * Shows one file upload: a Model supplies the file name and a size string, and upload progress
 * arrives through the listener as a fraction that fills a progress bar. An upload error swaps in a
 * failure icon and message and hides the name and size; setting a model swaps back. The child
 * views come from widget_attachment, inflated into the widget itself.
 */
package co.galtefen.alsma.presentation.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import co.galtefen.R;
import co.galtefen.alsma.data.AlsmApi;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

import java.io.File;
import java.text.DecimalFormat;

public class AttachmentWidget extends RelativeLayout implements AlsmApi.IUploadProgressListener {
    private ProgressBar mProgressBar;
    private ImageView mIconView;
    private AbsTextView mFileNameTextView;
    private AbsTextView mFileSizeTextView;
    private AbsTextView mErrorText;

    public AttachmentWidget (Context context) {
        this (context, null, 0, 0);
    }

    public AttachmentWidget (Context context, AttributeSet attrs) {
        this (context, attrs, 0, 0);
    }

    public AttachmentWidget (Context context, AttributeSet attrs, int defStyleAttr) {
        this (context, attrs, defStyleAttr, 0);
    }

    public AttachmentWidget (Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Every constructor ends here, and this four-argument RelativeLayout constructor exists
        // only from API level 21.
        super (context, attrs, defStyleAttr, defStyleRes);

        // Inflating with this as the root attaches the layout's children, so the findViewById
        // calls below can find them.
        LayoutInflater.from (context).inflate (R.layout.widget_attachment, this);

        mProgressBar = (ProgressBar) findViewById (R.id.progress_bar);
        mIconView = (ImageView) findViewById (R.id.file_icon);
        mFileNameTextView = (AbsTextView) findViewById (R.id.name_text);
        mFileSizeTextView = (AbsTextView) findViewById (R.id.size_text);
        mErrorText = (AbsTextView) findViewById (R.id.error_text);
    }

    public void updateProgress (int percent) {
        mProgressBar.setProgress (percent);
    }

    public void setModel (@NonNull Model model) {
        // Resetting the error state first lets a row that failed be reused for a new file.
        setError (false);
        mFileNameTextView.setText (model.mFileName);
        mFileSizeTextView.setText (model.mFileSize);
    }

    @Override
    public void onProgressUpdate (double progress) {
        // Progress is treated as a fraction: 0.456 becomes 45, because the cast truncates.
        int p = (int) (progress * 100);
        updateProgress (p);
    }

    public void onUploadError (String message) {
        mErrorText.setText (message);
        setError (true);
    }

    public void onUploadError (SR message) {
        mErrorText.setTextCompat (message);
        setError (true);
    }

    private void setError (boolean isError) {
        if (isError) {
            mIconView.setImageResource (R.drawable.ic_upload_failed);
            mErrorText.setVisibility (View.VISIBLE);
            mFileNameTextView.setVisibility (View.GONE);
            mFileSizeTextView.setVisibility (View.GONE);
        } else {
            mIconView.setImageResource (R.drawable.ic_attachment);
            mErrorText.setVisibility (View.GONE);
            mFileNameTextView.setVisibility (View.VISIBLE);
            mFileSizeTextView.setVisibility (View.VISIBLE);
        }
    }

    public static class Model {
        private String mFileName;
        private String mFileSize;

        public Model (@NonNull File file) {
            mFileName = file.getName ();
            mFileSize = getSizeFormatted (file.length ());
        }

        /**
         * Sizes under 1 MB are shown in Kb and larger ones in Mb, each with two decimals: 1536
         * bytes gives 1.50 Kb and 3145728 bytes gives 3.00 Mb. DecimalFormat follows the default
         * locale, so the decimal separator may be a comma.
         */
        private String getSizeFormatted (long length) {
            DecimalFormat df = new DecimalFormat ("0.00");
            float kb = length / 1024f;
            float mb = kb / 1024f;

            if (mb < 1) {
                return df.format (kb).concat (" Kb");
            } else {
                return df.format (mb).concat (" Mb");
            }
        }
    }
}
