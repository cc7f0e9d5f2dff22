/*
 * Builds the diagnoser configuration for this screen and serves as its payload codec. buildConfig
 * collects service-loaded modules plus the request and Picasso modules into a ModuleProvider. It
 * registers the activity itself as codec, so compress gzips payloads and encrypt RSA-encrypts them
 * with a public key read from an asset. While the activity is open, the value Picasso returns from
 * z() is kept in originalClient and a copy carrying the tracer's event listener is set through
 * V(). onCreate turns this on and finish puts the kept value back, while the tracing flag stops a
 * swap from repeating.
 */
package com.sankuai.android.diagnostics.library;

import android.os.Bundle;

import com.dianping.video.log.AppServiceAdapter;
import com.sankuai.android.diagnostics.AbsDiagnosticModule;
import com.sankuai.android.diagnostics.Diagnoser;
import com.sankuai.android.diagnostics.PayloadEncoder;
import com.sankuai.android.diagnostics.ui.AbsDiagnosticActivity;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;

import okhttp3.OkHttpClient;

public class DiagnosticActivity extends AbsDiagnosticActivity implements PayloadEncoder {

  public Object originalClient;
  public boolean tracing;

  @Override
  public final Diagnoser.Builder buildConfig() {
    // Modules found through ServiceLoader2 come first and the two built-in ones last; a null
    // result leaves only the built-ins.
    ArrayList<AbsDiagnosticModule> list = new ArrayList<AbsDiagnosticModule>();
    List<AbsDiagnosticModule> extern = ServiceLoader2
        .load(AbsDiagnosticModule.class, null);
    if (extern != null) {
      list.addAll(extern);
    }
    list.add(new RequestDiagnosticItem());
    list.add(new PicassoDiagnosticModule());
    Diagnoser.Builder config = new Diagnoser.Builder();
    config.setServiceAdapter(new AppServiceAdapter(getApplicationContext()));
    // The activity is registered as codec through its own compress and encrypt methods.
    config.setPayloadCodec(this);
    config.setExecutor(JarvisExecutors.createNamedExecutor("Diagnostics"));
    config.setItemProvider(new ModuleProvider(list));
    config.setErrorListener(new EmptyDiagnosticListener());
    return config;
  }

  @Override
  public final byte[] compress(byte[] bytes) {
    // Gzips in memory; close() writes the gzip trailer, so the array is read only after the
    // finally block. If a write fails, whatever was written so far is returned.
    ByteArrayOutputStream bao = new ByteArrayOutputStream();
    GZIPOutputStream gzip = null;
    try {
      gzip = new GZIPOutputStream(bao);
      gzip.write(bytes);
    } catch (Exception e) {
      // ignore
    } finally {
      if (gzip != null) {
        try {
          gzip.close();
        } catch (IOException e) {
          //ignore
        }
      }
    }
    return bao.toByteArray();
  }

  public final byte[] readPublicKey() {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    BufferedInputStream input = null;
    try {
      // Copies the asset in reads of up to 1024 bytes until read returns -1; if opening or reading
      // fails, the partial or empty array is returned.
      input = new BufferedInputStream(getAssets().open("DiagnosticPublicKey"));
      byte[] data = new byte[1024];
      while (true) {
        int read = input.read(data);
        if (read != -1) {
          output.write(data, 0, read);
        } else {
          break;
        }
      }
    } catch (Exception e) {
      //ignore
    } finally {
      if (input != null) {
        try {
          input.close();
        } catch (IOException e) {
          //ignore
        }
      }
    }
    return output.toByteArray();
  }

  @Override
  public final byte[] encrypt(byte[] bytes) {
    byte[] encryptBytes = null;
    try {
      KeyFactory keyFactory = KeyFactory.getInstance("RSA");
      // Empty or malformed key bytes make generatePublic throw, and encrypt then returns null.
      PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(readPublicKey()));
      Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      cipher.init(Cipher.ENCRYPT_MODE, publicKey);
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      // RSA encrypts only a limited block per call, so the input is split into chunks
      int i = 0, len = bytes.length;
      while (len > i) {
        // Each chunk holds at most 117 bytes and is encrypted separately. For example, 300 bytes
        // become chunks of 117, 117 and 66, and their ciphertexts are joined in order. Empty input
        // skips the loop and yields an empty array.
        byte[] doFinal = cipher.doFinal(bytes, i, Math.min(117, len - i));
        output.write(doFinal);
        i += 117;
      }
      encryptBytes = output.toByteArray();
    } catch (Exception e) {
      //ignore
    }
    return encryptBytes;
  }

  public final void setNetworkTracing(final boolean enabled) {
    // Without this return, a second enable would overwrite originalClient with the traced client
    // and lose the value to restore.
    if (tracing == enabled) {
      return;
    }
    if (enabled) {
      originalClient = Picasso.Z(getApplicationContext()).z();
      // A value that is not an OkHttpClient is not wrapped; a fresh OkHttpClient is traced
      // instead, and the kept value is still what disabling restores.
      OkHttpClient client = originalClient instanceof OkHttpClient
          ? (OkHttpClient) originalClient : new OkHttpClient();
      Picasso.Z(getApplicationContext())
          .V(client.newBuilder().eventListener(PicassoDiagnosticModule.getTracer(0)).build());
    } else {
      Picasso.Z(getApplicationContext()).V(originalClient);
    }
    tracing = enabled;
  }

  @Override
  public final void finish() {
    // Restores the kept value before the activity finishes.
    setNetworkTracing(false);
    super.finish();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ImageLoaderRegistrar.initImageLoaders(getApplicationContext());
    setNetworkTracing(true);
  }
}
