/*
 * Shows the rear camera preview and runs ML Kit barcode detection on each analysis frame, then
 * acts on the recognized code. onResume clears foundQR and calls startCameraX, which waits for the
 * camera provider and binds a preview and an analysis use case to this fragment's lifecycle. QR
 * codes go to showQRLink, which parses query parameters and either opens a web view or looks up an
 * album. EAN-13 codes go to addBookToPreferences, which looks up a barcode record. The lookup
 * callbacks save the found code in shared preferences and show a dialog that navigates on or
 * clears foundQR to resume scanning; foundQR is the shared flag that makes the analyzer ignore
 * detections while a result is pending.
 */
package at.melvotec.michlbauer.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.Image;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.fragment.NavHostFragment;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.database.models.AlbumDO;
import at.melvotec.michlbauer.database.models.BarcodeDO;
import at.melvotec.michlbauer.database.tasks.DBParams;
import at.melvotec.michlbauer.database.tasks.DBTaskFactory;
import at.melvotec.michlbauer.database.tasks.QueryTaskCallBack;
import at.melvotec.michlbauer.databinding.FragmentQrScannerBinding;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScannerFragment extends Fragment {
    /**
     * Key names handed to DBParams along with the scanned value: the barcode key for EAN-13
     * lookups, the album key for method-book codes taken from QR links.
     */
    private static final String HASHKEY_BARCODE = "BARCODE";
    private static final String HASHKEY_ALBUM = "ALBUM";

    /**
     * Tag taken from the runtime class name, so a subclass logs under its own name.
     */
    private final String LOG_TAG = this.getClass().getSimpleName();

    private FragmentQrScannerBinding binding;
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    private Executor cameraExecutor;
    private ImageAnalysis analysisUseCase;
    private Preview previewUseCase;
    private CameraSelector cameraSelector;
    private BarcodeScanner scanner;
    /**
     * Set true just before each scanner.process call and back to false in that task's completion
     * listener.
     */
    private AtomicBoolean processingBarcode = new AtomicBoolean(false);
    /**
     * Set true by showQRLink and addBookToPreferences, and reset by onResume and the dialogs'
     * continue-scanning buttons; while true, onSuccess drops every detected barcode, so one result
     * is handled at a time.
     */
    private boolean foundQR;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_qr_scanner, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The main executor is used both for the provider listener and for the analyzer, so
        // analyze and the UI work it triggers run on the main thread.
        cameraExecutor = ContextCompat.getMainExecutor(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the camera restarts, so returning to this screen re-enables scanning even
        // if a code was handled before leaving.
        foundQR = false;
        startCameraX();
    }

    /**
     * Builds a back-lens selector, then waits for the provider future on the main executor.
     * bindAllCameraUseCases creates and binds fresh preview and analysis use cases; the block
     * below then unbinds all and binds both again in one call before attaching the preview
     * surface.
     */
    private void startCameraX() {
        cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build();
        Log.d(LOG_TAG, String.format("cameraSelector: %s", cameraSelector.toString()));
        cameraProviderFuture = ProcessCameraProvider.getInstance(getContext());
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();

                bindAllCameraUseCases(cameraProvider);
                try {
                    // Drops the separate bindings made while the use cases were built, so preview
                    // and analysis end up bound together by the single call that follows.
                    cameraProvider.unbindAll();
                    Log.d(LOG_TAG, String.format("bindToLifecycle: %s", cameraProvider.toString()));
                    cameraProvider.bindToLifecycle(this, cameraSelector, previewUseCase, analysisUseCase);
                    // The surface is connected after binding, using the preview view from the
                    // inflated layout.
                    previewUseCase.setSurfaceProvider(cameraExecutor, binding.previewView.getSurfaceProvider());
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Use case binding failed", e);
                }
            } catch (ExecutionException | InterruptedException e) {
            }
        }, cameraExecutor);
    }

    /**
     * A null provider leaves everything unbound. Preview is built first because
     * bindAnalysisUseCase binds previewUseCase together with the analysis use case and so needs it
     * already set.
     */
    private void bindAllCameraUseCases(@Nullable ProcessCameraProvider cameraProvider) {
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
            bindPreviewUseCase(cameraProvider);
            bindAnalysisUseCase(cameraProvider);
        }
    }

    /**
     * Replaces the analysis pipeline: any earlier analysis use case is unbound and any earlier
     * scanner client is closed before new ones are made. The target rotation is read from the
     * preview view's display, so this needs the view attached.
     */
    private void bindAnalysisUseCase(@Nullable ProcessCameraProvider cameraProvider) {
        if (cameraProvider == null) {
            return;
        }
        if (analysisUseCase != null) {
            cameraProvider.unbind(analysisUseCase);
        }
        if (scanner != null) {
            scanner.close();
        }
        analysisUseCase = new ImageAnalysis.Builder().setTargetAspectRatio(AspectRatio.RATIO_16_9)
                .setTargetRotation(binding.previewView.getDisplay().getRotation())
                .build();
        Log.d(LOG_TAG, String.format("imageAnalysis: %s", analysisUseCase.toString()));

        // The barcode formats can be specified to restrict which type of barcode will be scanned.
        final BarcodeScannerOptions scannerOptions = new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_EAN_13, Barcode.FORMAT_QR_CODE, Barcode.FORMAT_AZTEC).build();
        Log.d(LOG_TAG, String.format("scannerOptions: %s", scannerOptions.toString()));
        // The client only reports EAN-13, QR and Aztec; Aztec results reach the default case of
        // the format switch below.
        scanner = BarcodeScanning.getClient(scannerOptions);
        Log.d(LOG_TAG, String.format("scanner: %s", scanner.toString()));

        // Parse QR code
        analysisUseCase.setAnalyzer(cameraExecutor, new ImageAnalysis.Analyzer() {

            // Called once per camera frame. The frame is handed to ML Kit asynchronously, and the
            // frame is released in the task's completion listener.
            @Override
            public void analyze(ImageProxy imageProxy) {
                Log.d(LOG_TAG, String.format("analyze: %s", imageProxy.toString()));
                @SuppressLint("UnsafeExperimentalUsageError")
                Image mediaImage = imageProxy.getImage();
                Log.d(LOG_TAG, String.format("mediaImage: %s", mediaImage));
                // Frames without a backing media image are not passed to the scanner.
                if (mediaImage != null) {
                    // Passing the frame's rotation lets ML Kit read codes in the orientation in
                    // which they were captured.
                    InputImage inputImage = InputImage.fromMediaImage(mediaImage, imageProxy.getImageInfo().getRotationDegrees());
                    Log.d(LOG_TAG, String.format("inputImage: %s", inputImage.toString()));
                    // Pass image to the MLKit scanner.
                    if (!processingBarcode.get()) {
                        Lifecycle.State state = getLifecycle().getCurrentState();
                        if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                        }
                    }
                    // Marks a scan as in flight; the completion listener clears it whatever the
                    // outcome.
                    processingBarcode.set(true);
                    @SuppressLint("UnsafeExperimentalUsageError")
                    Task<List<Barcode>> barcodeList = scanner.process(inputImage)
                            .addOnCompleteListener(new OnCompleteListener<List<Barcode>>() {
                                @Override
                                public void onComplete(@NonNull Task<List<Barcode>> task) {
                                    // Runs on success and on failure alike, so the flag is reset
                                    // and the frame closed in both cases. The frame can only be
                                    // closed after ML Kit has finished reading it, and
                                    // ImageAnalysis delivers the next frame only after the current
                                    // one is closed.
                                    processingBarcode.set(false);
                                    imageProxy.close();
                                    Log.i(LOG_TAG, "onComplete -> scanner");
                                }
                            })
                            .addOnSuccessListener(new OnSuccessListener<List<Barcode>>() {
                                @Override
                                public void onSuccess(List<Barcode> barcodes) {
                                    Log.e(LOG_TAG, "Task completed successfully");
                                    Log.e(LOG_TAG, "barcodes: " + barcodes.size());
                                    // A result is already being handled (a lookup or dialog is
                                    // pending), so this frame's detections are discarded.
                                    if (foundQR) {
                                        Log.d(LOG_TAG, "foundQR" + foundQR);
                                        return;
                                    }
                                    // Task completed successfully
                                    for (Barcode b : barcodes) {
                                        String rawValue = b.getRawValue();
                                        Log.e(LOG_TAG, "qr rawValue: " + rawValue);
                                        Log.e(LOG_TAG, "qr format: " + b.getFormat());
                                        Log.e(LOG_TAG, "qr display-value: " + b.getDisplayValue());

                                        int valueType = b.getValueType();
                                        Log.e(LOG_TAG, String.format("valueType: %d", valueType));
                                        // See API reference for complete list of supported types
                                        switch (b.getFormat()) {
                                            // QR codes open links and EAN-13 codes start a book
                                            // lookup. Any other format (Aztec here) returns from
                                            // onSuccess, so later barcodes in the same list are
                                            // not examined. foundQR is not rechecked inside the
                                            // loop, so every QR or EAN-13 code ahead of such a
                                            // return in one frame is handled.
                                            case Barcode.FORMAT_QR_CODE:
                                                showQRLink(rawValue);
                                                break;
                                            case Barcode.FORMAT_EAN_13:
                                                addBookToPreferences(b.getRawValue());
                                                break;
                                            default:
                                                return;
                                        }
                                    }
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    // Failures are only logged; the completion listener still
                                    // frees the frame and clears processingBarcode, so the next
                                    // frame is scanned.
                                    Log.e(LOG_TAG, "onFailure scanner: " + e.getLocalizedMessage());
                                    e.printStackTrace();
                                }
                            });
                    // The returned Task is only logged; results arrive through the listeners
                    // above.
                    Log.d(LOG_TAG, "barcodeList " + barcodeList.toString());
                }
            }
        });

        // Binds preview and analysis together to this fragment; startCameraX repeats this binding
        // after an unbindAll.
        cameraProvider.bindToLifecycle(this, cameraSelector, previewUseCase, analysisUseCase);
    }

    /**
     * Unbinds any earlier preview use case, builds a 16:9 preview matching the analysis ratio and
     * rotated like the preview view's display, and binds it alone.
     */
    private void bindPreviewUseCase(@Nullable ProcessCameraProvider cameraProvider) {
        if (cameraProvider == null) {
            return;
        }
        if (previewUseCase != null) {
            cameraProvider.unbind(previewUseCase);
        }

        previewUseCase = new Preview.Builder().setTargetAspectRatio(AspectRatio.RATIO_16_9)
                .setTargetRotation(binding.previewView.getDisplay().getRotation())
                .build();
        Log.d(LOG_TAG, String.format("Preview: %s", previewUseCase.toString()));
        cameraProvider.bindToLifecycle(this, cameraSelector, previewUseCase);
    }

    /**
     * The scanner client is closed when the fragment pauses; onResume goes back through
     * startCameraX, which creates a new client in bindAnalysisUseCase.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (scanner != null) {
            scanner.close();
        }
    }

    /**
     * foundQR is set before the asynchronous lookup starts, so frames arriving while the query
     * runs are ignored. The query matches the raw EAN-13 value under the barcode key, and the
     * matches are delivered to BookQueryCB.listResult.
     */
    private void addBookToPreferences(String rawValue) {
        Log.d(LOG_TAG, "show Barcode");
        Log.d(LOG_TAG, String.format("ScannerFragment: %s", rawValue));
        foundQR = true;

        DBParams<BarcodeDO> queryParams = new DBParams<>(getContext(), BarcodeDO.class, HASHKEY_BARCODE, rawValue, new BookQueryCB(HASHKEY_BARCODE));
        new DBTaskFactory<BarcodeDO>().queryEqualsObject(queryParams);
    }

    /**
     * Collects key=value pairs from every '?'-separated section, with pairs split on '&'. Example:
     * "a?band=EC3132x&lang=de" gives sections "a" and "band=EC3132x&lang=de". "a" has no '=' and
     * is skipped, leaving band=EC3132x and lang=de. band starts with EC3132, so code becomes
     * EC3132 and the album lookup runs. Pairs with zero or several '=' are dropped, and a repeated
     * key keeps its last value.
     */
    private void showQRLink(String rawValue) {
        Log.d(LOG_TAG, "show QR");
        Log.d(LOG_TAG, String.format("qr value: %s", rawValue));
        foundQR = true;

        try {
            Map<String, String> parameters = new HashMap<>();
            String[] sections = rawValue.split("\\?");
            for (String section : sections) {
                if (section != null) {
                    String[] params = section.split("&");
                    for (String param : params) {
                        if (param != null) {
                            String[] values = param.split("=");
                            if (values != null && values.length == 2) {
                                parameters.put(values[0], values[1]);
                            }
                        }
                    }
                }
            }
            String url = "";
            String code = "";
            String title = "";
            // The tests run in priority order: bio=teacher, then path=homepage, then any tplayback
            // value, then the band prefixes. If none matches, code stays empty and openWebContent
            // receives an empty title and url.
            if (parameters.get("bio") != null && parameters.get("bio").equals("teacher")) {
                Log.i(LOG_TAG, "Found teacher bio");

                title = getString(R.string.qr_bio_title);
                // The teacher bio URL comes from a format string resource filled with the tname
                // parameter.
                url = String.format(Locale.GERMAN, getString(R.string.qr_bio_url), parameters.get("tname"));
            } else if (parameters.get("path") != null && parameters.get("path").equals("homepage")) {
                Log.i(LOG_TAG, "Path to home page");

                title = getString(R.string.app_name);
                url = getString(R.string.qr_homepage_url);
            } else if (parameters.get("tplayback") != null) {
                title = getString(R.string.app_name);
                // With a tplayback parameter the whole scanned text is opened as the URL.
                url = rawValue;
            } else if (parameters.get("band") != null && parameters.get("band").startsWith("EC3131")) {
                Log.i(LOG_TAG, "Lehrbuch: EC3131");
                url = "https://www.music-method.example/methode/band-1.html";
                code = "EC3131";
                title = "Beispiel-Methode: Band 1";
            } else if (parameters.get("band") != null && parameters.get("band").startsWith("EC3132")) {
                Log.i(LOG_TAG, "Lehrbuch: EC3132");
                url = "https://www.music-method.example/methode/band-2.html";
                code = "EC3132";
                title = "Beispiel-Methode: Band 2";
            } else if (parameters.get("band") != null && parameters.get("band").startsWith("EC3133")) {
                Log.i(LOG_TAG, "Lehrbuch: EC3133");
                url = "https://www.music-method.example/methode/band-3.html";
                code = "EC3133";
                title = "Beispiel-Methode: Band 3";
            } else if (parameters.get("band") != null && parameters.get("band").startsWith("EC3134")) {
                Log.i(LOG_TAG, "Lehrbuch: EC3134");
                url = "https://www.music-method.example/methode/band-4.html";
                code = "EC3134";
                title = "Beispiel-Methode: Band 4";
            } else if (parameters.get("band") != null && parameters.get("band").startsWith("EC3136")) {
                Log.i(LOG_TAG, "Lehrbuch: EC3136");
                url = "https://www.music-method.example/methode/band-5.html";
                code = "EC3136";
                title = "Beispiel-Methode: Band 5";
            }
            // With no book code the page opens directly. With a code, the album table is queried
            // first, and the page is offered from that query's dialog.
            if (code.isEmpty()) {
                openWebContent(title, url);
            } else {
                loadArchiveForBook(code, title, url);
            }
        } catch (Exception e) {
            Log.d(LOG_TAG, "invalid QR Code");
            Log.d(LOG_TAG, "invalid QR Code: " + e.getMessage());
            e.printStackTrace();
            CharSequence text = "Dieser QR-Code ist leider ungültig.";
            int duration = Toast.LENGTH_SHORT;
            Toast.makeText(getContext(), text, duration).show();
        }
    }

    /**
     * Title and URL go into the bundle under keys from string resources. The scanner is popped off
     * the back stack before the web view opens, so going back skips the scanner.
     */
    private void openWebContent(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.web_title), title);
        bundle.putString(getString(R.string.web_url), url);

        NavHostFragment.findNavController(this).popBackStack();
        NavHostFragment.findNavController(this).navigate(R.id.webViewFragment, bundle);
    }

    /**
     * Looks up the album whose album key equals the book code. BandQueryCB keeps the title and url
     * so its dialog can still offer the book page.
     */
    private void loadArchiveForBook(String code, String title, String url) {
        DBParams<AlbumDO> queryParams = new DBParams<>(getContext(), AlbumDO.class, HASHKEY_ALBUM, code, new BandQueryCB(code, title, url));
        new DBTaskFactory<AlbumDO>().queryEqualsObject(queryParams);
    }

    /**
     * Receives the barcode query result. For each BarcodeDO it records the code in preferences and
     * shows a dialog. A null list returns without a dialog, leaving foundQR true, so scanning
     * stays paused until onResume.
     */
    private class BookQueryCB implements QueryTaskCallBack {
        public BookQueryCB(String hashkeyBarcode) {
        }

        @Override
        public void listResult(@Nullable List<?> list) {
            if (list == null) {
                return;
            }
            for (Object o : list) {
                if (o instanceof BarcodeDO) {
                    Log.d(LOG_TAG, "barcode: " + o.toString());
                    final Object itemDO = o;
                    // The preference file and the key inside it share the same resource name. The
                    // empty default means no customer ID is stored.
                    String customerId = requireActivity().getSharedPreferences(getString(R.string.customer), Context.MODE_PRIVATE).getString(getString(R.string.customer), "");
                    if (!customerId.isEmpty()) {
                        SharedPreferences preferences = requireActivity().getSharedPreferences(getString(R.string.customer), Context.MODE_PRIVATE);
                        // The stored set is copied before adding, because a set returned by
                        // SharedPreferences must not be modified in place.
                        Set<String> customerOrders = new HashSet<>(preferences.getStringSet(getString(R.string.pref_customer_orders), new HashSet<>()));
                        customerOrders.add(((BarcodeDO) itemDO).getmCode());
                        preferences.edit()
                                .putStringSet(getString(R.string.pref_customer_orders), customerOrders)
                                .apply();
                    }
                    String milaId = requireActivity().getSharedPreferences(getString(R.string.mila), Context.MODE_PRIVATE).getString(getString(R.string.mila), "");
                    if (!milaId.isEmpty()) {
                        SharedPreferences preferences = requireActivity().getSharedPreferences(getString(R.string.mila), Context.MODE_PRIVATE);
                        Set<String> milaOrders = new HashSet<>(preferences.getStringSet(getString(R.string.pref_orders_mila), new HashSet<>()));
                        milaOrders.add(((BarcodeDO) itemDO).getmCode());
                        preferences.edit()
                                .putStringSet(getString(R.string.pref_orders_mila), milaOrders)
                                .apply();
                    }
                    // Only when neither ID is stored, the code is saved as the single guest order,
                    // replacing any earlier one.
                    if (customerId.isEmpty() && milaId.isEmpty()) {
                        SharedPreferences preferences = requireActivity().getSharedPreferences(getString(R.string.guest), Context.MODE_PRIVATE);
                        preferences.edit()
                                .putString(getString(R.string.pref_guest_order), ((BarcodeDO) itemDO).getmCode())
                                .apply();
                    }
                    // Posts the dialog to the UI thread, whatever thread the query callback runs
                    // on. Each matching row in the list gets its own dialog.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder scanDialog = new AlertDialog.Builder(getContext());
                            scanDialog.setMessage(String.format(Locale.GERMAN, "CD Code '%s' gefunden. Dieser wird dem Noten CD Archiv hinzugefügt", ((BarcodeDO) itemDO).getmCode()));
                            // Opens the archive screen with the scanned code in the bundle;
                            // foundQR stays true.
                            scanDialog.setPositiveButton(R.string.go_to_noten_archive, (dialog, which) -> {
                                Bundle bundle = new Bundle();
                                bundle.putString(getString(R.string.scanned_code), ((BarcodeDO) itemDO).getmCode());
                                NavHostFragment.findNavController(ScannerFragment.this).navigate(R.id.notenArchivFragment, bundle);

                            });
                            // Clearing foundQR lets the next frames' detections be handled again.
                            scanDialog.setNegativeButton(getString(R.string.continue_scanning), (dialog, which) -> {
                                foundQR = false;
                                dialog.dismiss();
                            });
                            scanDialog.create().show();
                        }
                    });
                }
            }
        }
    }

    /**
     * Works like BookQueryCB but for AlbumDO rows: the album's sort key is the code that is stored
     * and passed on, and its dialog adds a button that opens the book page found in showQRLink.
     */
    private class BandQueryCB implements QueryTaskCallBack {
        private String code;
        private String title;
        private String url;

        /**
         * Keeps the book code, title and URL chosen in showQRLink for the dialog's log line and
         * its book button.
         */
        public BandQueryCB(String code, String title, String url) {
            this.code = code;
            this.title = title;
            this.url = url;
        }

        @Override
        public void listResult(@Nullable List<?> list) {
            if (list == null) {
                return;
            }
            for (Object o : list) {
                if (o instanceof AlbumDO) {
                    Log.d(LOG_TAG, "qrCode: " + o.toString());
                    final Object itemDO = o;
                    String customerId = requireActivity().getSharedPreferences(getString(R.string.customer), Context.MODE_PRIVATE).getString(getString(R.string.customer), "");
                    if (!customerId.isEmpty()) {
                        SharedPreferences preferences = requireActivity().getSharedPreferences(getString(R.string.customer), Context.MODE_PRIVATE);
                        Set<String> customerOrders = new HashSet<>(preferences.getStringSet(getString(R.string.pref_customer_orders), new HashSet<>()));
                        // The album's sort key, not the book code from the QR link, is what gets
                        // recorded.
                        customerOrders.add(((AlbumDO) itemDO).getSortKey());
                        preferences.edit()
                                .putStringSet(getString(R.string.pref_customer_orders), customerOrders)
                                .apply();
                    }
                    String milaId = requireActivity().getSharedPreferences(getString(R.string.mila), Context.MODE_PRIVATE).getString(getString(R.string.mila), "");
                    if (!milaId.isEmpty()) {
                        SharedPreferences preferences = requireActivity().getSharedPreferences(getString(R.string.mila), Context.MODE_PRIVATE);
                        Set<String> milaOrders = new HashSet<>(preferences.getStringSet(getString(R.string.pref_orders_mila), new HashSet<>()));
                        milaOrders.add(((AlbumDO) itemDO).getSortKey());
                        preferences.edit()
                                .putStringSet(getString(R.string.pref_orders_mila), milaOrders)
                                .apply();
                    }
                    // Guest fallback: one code is kept, overwritten by each new scan.
                    if (customerId.isEmpty() && milaId.isEmpty()) {
                        SharedPreferences preferences = requireActivity().getSharedPreferences(getString(R.string.guest), Context.MODE_PRIVATE);
                        preferences.edit()
                                .putString(getString(R.string.pref_guest_order), ((AlbumDO) itemDO).getSortKey())
                                .apply();
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder scanDialog = new AlertDialog.Builder(getContext());
                            scanDialog.setMessage(String.format(Locale.GERMAN, "CD Code '%s' gefunden. Dieser wird dem Noten CD Archiv hinzugefügt", ((AlbumDO) itemDO).getSortKey()));
                            scanDialog.setPositiveButton(R.string.go_to_noten_archive, (dialog, which) -> {
                                Bundle bundle = new Bundle();
                                bundle.putString(getString(R.string.scanned_code), ((AlbumDO) itemDO).getSortKey());
                                NavHostFragment.findNavController(ScannerFragment.this).navigate(R.id.notenArchivFragment, bundle);

                            });
                            // Opens the book page only when a URL was chosen; openWebContent also
                            // pops the scanner off the back stack.
                            scanDialog.setNegativeButton(getString(R.string.go_to_book), (dialog, which) -> {
                                if (!url.isEmpty()) {
                                    Log.d(LOG_TAG, String.format(Locale.GERMAN, "code: %s \t title: %s \t url: %s", code, title, url));
                                    openWebContent(title, url);
                                }
                            });
                            // Dismisses the dialog and clears foundQR so scanning continues.
                            scanDialog.setNeutralButton(R.string.continue_scanning, (dialog, which) -> {
                                foundQR = false;
                                dialog.dismiss();
                            });
                            scanDialog.create().show();
                        }
                    });
                }
            }
        }
    }
}
