// Stands in for ZXing's Data Matrix EncoderContext under the minified name the app's merged
// encoders use (ZXing's own class is not public): it keeps the position in field f and hands
// every other call to ZXing's context (nothing compiled makes one).
package com.google.zxing.datamatrix.encoder;

public final class d {
    private EncoderContext context;

    /** Position of the next character of the message. */
    public int f;

    /** The capacity of the symbol size that the context has chosen. */
    public static final class Size {
        private final SymbolInfo info;

        Size(SymbolInfo info) {
            this.info = info;
        }

        public int a() {
            return info.getDataCapacity();
        }
    }

    private EncoderContext at() {
        context.pos = f;
        return context;
    }

    public String d() {
        return context.getMessage();
    }

    public char c() {
        return at().getCurrentChar();
    }

    public boolean h() {
        return at().hasMoreCharacters();
    }

    public int f() {
        return at().getRemainingCharacters();
    }

    public void q(char codeword) {
        context.writeCodeword(codeword);
    }

    public void r(String codewords) {
        context.writeCodewords(codewords);
    }

    public int a() {
        return context.getCodewordCount();
    }

    public void n(int encoding) {
        context.signalEncoderChange(encoding);
    }

    public void o() {
        context.updateSymbolInfo();
    }

    public void p(int length) {
        context.updateSymbolInfo(length);
    }

    public void j() {
        context.resetSymbolInfo();
    }

    public Size g() {
        return new Size(context.getSymbolInfo());
    }
}
