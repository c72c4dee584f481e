/*
 * Builds its screen in code, with a toolbar tinted in the caller's color on top and, below it, the
 * camera preview with a viewfinder drawn over it. A single decode is armed at creation. The first
 * code read is returned together with the caller's bundle, and the activity then finishes. The
 * camera runs only between onResume and onPause, and only after the camera permission is granted.
 * A failed permission request closes the screen. The toolbar's back and flash buttons reach the
 * activity through QrToolbarModelCallback.
 */
package co.galtefen.alsma.presentation.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import co.galtefen.alsma.presentation.activity.base.BaseActivity;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandlerImpl;
import co.galtefen.alsma.presentation.fragment.toolbar.model.QrToolbarModel;
import co.galtefen.alsma.presentation.view.QrViewfinderView;
import co.galtefen.alsma.utils.PermissionsUtil;
import co.galtefen.databinding.LayoutToolbarLayoutManagerBinding;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import java.util.List;

/**
 * Scans one QR code with the camera. The result goes back to the fragment that started the scan:
 * request code 9812, the text under KEY_RESULT_QR and the caller's data under KEY_RESULT_QR_EXTRA.
 */
public class QrScannerActivity extends BaseActivity implements QrToolbarModel.QrToolbarModelCallback {

    public static final int REQUEST_CODE = 9812;
    public static final String KEY_RESULT_QR = "KEY_RESULT_QR";
    public static final String KEY_RESULT_QR_EXTRA = "KEY_RESULT_QR_EXTRA";
    private static final String KEY_TOOLBAR_COLOR = "TOOLBAR_COLOR";

    private BarcodeView mBarcodeView;
    private boolean mTorchOn;

    /**
     * The request goes through the fragment, so the fragment's own onActivityResult receives the
     * result. The data bundle comes back unchanged under KEY_RESULT_QR_EXTRA, which lets the
     * caller tell what the scan was for.
     */
    public static void scanQr(Fragment fragment, ToolbarLayoutManager.ToolbarStyle toolbarStyle, Bundle data) {
        Intent intent = new Intent(fragment.getContext(), QrScannerActivity.class)
                .putExtra(KEY_TOOLBAR_COLOR, toolbarStyle.getBackgroundColor())
                .putExtra(KEY_RESULT_QR_EXTRA, data);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LayoutToolbarLayoutManagerBinding toolbar = LayoutToolbarLayoutManagerBinding.inflate(getLayoutInflater(), root, false);
        toolbar.setToolbarConfiguration(new ToolbarLayoutManager.ToolbarConfiguration(
                new ToolbarLayoutManager.ToolbarStyle(getIntent().getIntExtra(KEY_TOOLBAR_COLOR, 0))));
        toolbar.executePendingBindings();
        root.addView(toolbar.getRoot());
        QrToolbarModel model = new QrToolbarModel();
        model.setCallBack(this);
        ToolbarHandlerImpl toolbarHandler = new ToolbarHandlerImpl();
        toolbarHandler.installToolbarHolder(toolbar.toolbarHolder);
        toolbarHandler.setToolbarModel(model);
        toolbarHandler.updateToolbar(null);

        FrameLayout scanner = new FrameLayout(this);
        mBarcodeView = new BarcodeView(this);
        scanner.addView(mBarcodeView);
        QrViewfinderView viewfinder = new QrViewfinderView(this, null);
        viewfinder.setCameraPreview(mBarcodeView);
        scanner.addView(viewfinder);
        // A height of 0 with weight 1 makes the scanner take all of the height left under the
        // toolbar.
        root.addView(scanner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        // decodeSingle delivers only the first decoded code. Finishing in that callback means one
        // scan per launch. Candidate points are ignored.
        mBarcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                setResult(RESULT_OK, new Intent()
                        .putExtra(KEY_RESULT_QR, result.getText())
                        .putExtra(KEY_RESULT_QR_EXTRA, getIntent().getBundleExtra(KEY_RESULT_QR_EXTRA)));
                finish();
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
        // Without the camera there is nothing to scan; once granted, onResume starts it.
        PermissionsUtil.requestPermissions(this, Manifest.permission.CAMERA)
                .subscribe(granted -> {}, e -> finish());
    }

    @Override
    public int getFragmentContainerId() {
        return android.R.id.content;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview starts only with the grant in place. If it is skipped here, the next resume
        // tries again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mBarcodeView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the camera whenever the screen leaves the foreground. This is called even when
        // resume skipped starting the camera.
        mBarcodeView.pause();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onFlashClick() {
        // The flag starts false, so the first tap turns the torch on and each later tap flips it.
        mTorchOn = !mTorchOn;
        mBarcodeView.setTorch(mTorchOn);
    }
}
