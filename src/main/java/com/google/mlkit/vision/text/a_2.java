/*
 * Holds a recognized-text result built from protos: a full text string and a list of blocks, where
 * each block holds lines and each line holds elements. Every level extends d, which keeps text, a
 * copied bounding box and a language string; c is a leaf built from a zzvj proto. The proto
 * constructors hand each child list to zzbu.zza with a converter object, and the line and element
 * converters are zza in d and c of this package. The second constructors take children that are
 * already built.
 */
package com.google.mlkit.vision.text;

import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.nvnetwork.CardStyleHelper;
import com.google.android.gms.internal.mlkit_vision_text_common.zzbk;
import com.google.android.gms.internal.mlkit_vision_text_common.zzbu;
import com.google.android.gms.internal.mlkit_vision_text_common.zzuz;
import com.google.android.gms.internal.mlkit_vision_text_common.zzvb;
import com.google.android.gms.internal.mlkit_vision_text_common.zzvd;
import com.google.android.gms.internal.mlkit_vision_text_common.zzvf;
import com.google.android.gms.internal.mlkit_vision_text_common.zzvj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class a_2 {

  public final String b;
  public final ArrayList a;

  public a_2(@NonNull zzvf textProto) {
    ArrayList blocks = new ArrayList();
    this.a = blocks;
    this.b = textProto.zza();
    // Blocks come from the proto's zzb() list, converted through zzbu.zza with a new
    // CardStyleHelper as the converter.
    blocks.addAll(zzbu.zza(textProto.zzb(), new CardStyleHelper()));
  }

  @NonNull
  public final String a() {
    return b;
  }

  @NonNull
  public final List<e> b() {
    // A read-only view of the same list: callers cannot add or remove blocks, but it is not a
    // copy.
    return Collections.unmodifiableList(a);
  }

  public a_2(@NonNull String text, @NonNull zzbk blocks) {
    ArrayList list = new ArrayList();
    this.a = list;
    // Copies the given blocks into a fresh list, so later changes to the zzbk argument do not
    // reach this object.
    list.addAll(blocks);
    this.b = text;
  }

  public static final class e extends d {

    @GuardedBy("this")
    public final List d;

    public e(@NonNull zzuz blockProto) {
      super(blockProto.zzc(), blockProto.zza(), blockProto.zzd(), blockProto.zzb());
      this.d = zzbu.zza(blockProto.zze(), new com.google.mlkit.vision.text.d());
    }

    /**
     * Keeps the caller's lines list itself, not a copy.
     */
    public e(@NonNull String text, @NonNull Rect boundingBox, @NonNull List cornerPoints, @NonNull String language, @NonNull List lines) {
      super(text, boundingBox, cornerPoints, language);
      this.d = lines;
    }
  }

  public static class d {

    public final String a;
    public final Rect b;

    public final String c;

    public d(String text, Rect rect, List list, String str) {
      this.a = text;
      // Stores a copy, so changes the caller makes to its Rect afterwards do not move this box.
      this.b = new Rect(rect);
      Point[] cornerPoints = new Point[list.size()];

      for (int i = 0; i < list.size(); i++) {
        cornerPoints[i] = new Point((Point) list.get(i));
      }

      this.c = str;
    }

    @Nullable
    public final Rect a() {
      return b;
    }

    @NonNull
    public final String b() {
      return c;
    }

    @NonNull
    public String c() {
      // Null text reads as an empty string here; the language returned by b() has no such
      // fallback.
      if (a != null) {
        return a;
      } else {
        return "";
      }
    }
  }

  public static final class c extends d {

    public c(@NonNull zzvj symbolProto) {
      // A symbol always gets an empty string as its language.
      super(symbolProto.zzd(), symbolProto.zzc(), symbolProto.zze(), "");
      symbolProto.zzb();
      symbolProto.zza();
    }
  }

  public static final class a_3 extends d {

    @GuardedBy("this")
    public List d;

    public a_3(@NonNull zzvb elementProto) {
      super(elementProto.zze(), elementProto.zzc(), elementProto.zzf(), elementProto.zzd());
      elementProto.zzb();
      elementProto.zza();
      List source = elementProto.zzg();
      // A null zzg() list becomes an empty list before conversion.
      if (source == null) {
        source = new ArrayList();
      }
      this.d = zzbu.zza(source, new com.facebook.messenger.a_2());
    }

    public a_3(@NonNull String text, @NonNull Rect boundingBox, @NonNull List cornerPoints, @NonNull String language, @NonNull zzbk symbols) {
      super(text, boundingBox, cornerPoints, language);
    }
  }

  public static final class b extends d {

    @GuardedBy("this")
    public final List d;

    public b(@NonNull zzvd lineProto) {
      super(lineProto.zze(), lineProto.zzc(), lineProto.zzf(), lineProto.zzd());
      // Elements come from the proto's zzg() list via c, whose zza turns each zzvb into an a_3.
      this.d = zzbu.zza(lineProto.zzg(), new com.google.mlkit.vision.text.c());
    }

    public b(@NonNull String text, @NonNull Rect boundingBox, @NonNull List cornerPoints, @NonNull String language, @NonNull List elements) {
      super(text, boundingBox, cornerPoints, language);
      this.d = elements;
    }
  }
}
