/*
 * Base for a presenter that drives one diagnoser. initialize builds the diagnoser from the items a
 * subclass adds in addItems, and wires in this object as payload codec, a shared named executor
 * and the given listener. runDiagnosis restarts the diagnoser and release cancels it. As codec,
 * the presenter gzips payloads and RSA-encrypts them with a public key read from the app's assets.
 * initialize must run before runDiagnosis, which otherwise fails on a null diagnoser.
 */
package com.sankuai.android.diagnostics.library.i18n.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dianping.video.log.AppServiceAdapter;
import com.sankuai.android.diagnostics.Diagnoser;
import com.sankuai.android.diagnostics.DiagnosticItem;
import com.sankuai.android.diagnostics.DiagnosticListener;
import com.sankuai.android.diagnostics.DiagnosticsManager;
import com.sankuai.android.diagnostics.PayloadCodec;
import com.sankuai.android.jarvis.JarvisExecutors;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;

public class DiagnosePresenter implements Presenter, PayloadCodec {
    public final Context context;
    public Diagnoser diagnoser;
    /**
     * Static, so every presenter in the process submits its diagnoser work to this single
     * executor.
     */
    public static final ExecutorService executor = JarvisExecutors.createNamedExecutor("Diagnostics");
    public DiagnosticListener handler;

    public DiagnosePresenter(@NonNull Context context) {
        // Only the application context is kept, never the context passed in.
        this.context = context.getApplicationContext();
    }

    public final Diagnoser getDiagnoser() {
        return this.diagnoser;
    }

    public void initialize(DiagnosticListener listener) {
        DiagnosticsManager manager = DiagnosticsManager.getInstance();
        Context context = this.context;
        manager.init(context);
        if (listener == null) {
            // A null listener becomes a no-op listener, so the diagnoser always gets a non-null
            // one.
            listener = new NoOpDiagnoseListener();
        }
        this.handler = listener;
        ArrayList<DiagnosticItem> items = new ArrayList<>();
        // Subclasses fill the list here, and it becomes the diagnoser's item source through
        // DiagnoseItemProvider.
        addItems(items);
        Diagnoser.Builder builder = new Diagnoser.Builder();
        builder.setServiceAdapter(new AppServiceAdapter(context.getApplicationContext()));
        builder.setPayloadCodec(this);
        builder.setExecutor(executor);
        builder.setItemProvider(new DiagnoseItemProvider(items));
        builder.setErrorListener(new NoOpErrorListener());
        builder.setContext(context);
        builder.setListener(this.handler);
        this.diagnoser = builder.build(false);
    }

    @Override // com.sankuai.android.diagnostics.library.i18n.presenter.Presenter
    public void release() {
        Diagnoser current = this.diagnoser;
        if (current != null) {
            current.cancel();
        }
    }

    public void addItems(ArrayList<DiagnosticItem> items) {
        throw null;
    }

    public final void runDiagnosis() {
        // Cancelling first stops any run still in progress, so repeated calls restart from the
        // beginning instead of overlapping.
        this.diagnoser.cancel();
        this.diagnoser.start("");
    }

    @Override // com.sankuai.android.diagnostics.PayloadCodec
    public final byte[] encrypt(byte[] data) {
        try {
            // The key asset is reread on every call, and its bytes must form an X.509-encoded RSA
            // public key.
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(readPublicKey()));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, publicKey);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int length = data.length;
            int i = 0;
            // the payload is encrypted in blocks of at most 117 bytes
            while (length > i) {
                // Each slice is encrypted by its own doFinal call and the outputs are
                // concatenated. For example, 300 bytes give slices at offsets 0, 117 and 234, of
                // 117, 117 and 66 bytes, producing three cipher blocks.
                byteArrayOutputStream.write(cipher.doFinal(data, i, Math.min(117, length - i)));
                i += 117;
            }
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            // Any failure, such as a missing or malformed key, yields null instead of an
            // exception. Empty input with a valid key yields an empty array.
            return null;
        }
    }

    public final byte[] readPublicKey() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        BufferedInputStream bufferedInputStream = null;
        try {
            // A missing asset leaves the output empty, which makes key generation in encrypt fail,
            // so encrypt returns null.
            bufferedInputStream = new BufferedInputStream(this.context.getAssets().open("DiagnosticPublicKey"));
            byte[] buffer = new byte[1024];
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            // whatever was read so far is returned
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override // com.sankuai.android.diagnostics.PayloadCodec
    public final byte[] compress(byte[] data) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        GZIPOutputStream gzipOutputStream = null;
        try {
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(data);
        } catch (Exception e) {
            // whatever was written so far is returned
        } finally {
            if (gzipOutputStream != null) {
                try {
                    // Closing finishes the GZIP stream and writes its trailer, so the bytes
                    // returned below are a complete stream only after this close.
                    gzipOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return byteArrayOutputStream.toByteArray();
    }
}
