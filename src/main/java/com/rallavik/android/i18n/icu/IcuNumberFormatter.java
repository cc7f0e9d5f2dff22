/*
 * Wraps an ICU LocalizedNumberFormatter and builds one from optional settings. A FormatterBuilder
 * is created for an MLocale, and its setters fill optional fields. build starts from the formatter
 * for that locale and applies each setting that is not null, so any option left unset keeps ICU's
 * default. The resulting IcuNumberFormatter only turns a Number into text.
 */
package com.rallavik.android.i18n.icu;

import com.ibm.icu.number.IntegerWidth;
import com.ibm.icu.number.LocalizedNumberFormatter;
import com.ibm.icu.number.NumberFormatter;
import com.ibm.icu.number.Precision;
import com.ibm.icu.util.MeasureUnit;
import com.rallavik.android.i18n.MLocale;

import java.math.RoundingMode;

public final class IcuNumberFormatter {
    public final LocalizedNumberFormatter formatter;

    public IcuNumberFormatter(LocalizedNumberFormatter formatter) {
        this.formatter = formatter;
    }

    public final String format(Number number) {
        // ICU returns a FormattedNumber, and toString gives its text; for example, with two-digit
        // fraction precision under an English locale, 3.14159 becomes "3.14".
        return formatter.format(number).toString();
    }

    public static final class FormatterBuilder {

        /**
         * These fields are public and stay set after build, so the same builder can be adjusted
         * and built again.
         */
        public IntegerWidth integerWidth;
        public NumberFormatter.SignDisplay signDisplay;
        public Precision precision;

        public RoundingMode roundingMode;
        public MeasureUnit unit;
        public NumberFormatter.UnitWidth unitWidth;

        public final MLocale source;

        public FormatterBuilder(MLocale source) {
            this.source = source;
        }

        public final void setIntegerWidth(IntegerWidth integerWidth) {
            this.integerWidth = integerWidth;
        }

        public final void setPrecision(Precision precision) {
            this.precision = precision;
        }

        public final void setRoundingMode(RoundingMode roundingMode) {
            this.roundingMode = roundingMode;
        }

        public final void setSignDisplay(NumberFormatter.SignDisplay signDisplay) {
            this.signDisplay = signDisplay;
        }

        public final void setUnit(MeasureUnit unit) {
            this.unit = unit;
        }

        public final void setUnitWidth(NumberFormatter.UnitWidth unitWidth) {
            this.unitWidth = unitWidth;
        }


        public final IcuNumberFormatter build() {
            LocalizedNumberFormatter formatter;
            formatter = NumberFormatter.withLocale(source.getLocale());
            if (null != unit)
                formatter = formatter.unit(unit);
            if (null != precision) {
                formatter = formatter.precision(precision);
            }
            if (null != roundingMode) {
                formatter = formatter.roundingMode(roundingMode);
            }
            if (null != integerWidth) {
                formatter = formatter.integerWidth(integerWidth);
            }
            if (null != unitWidth) {
                formatter = formatter.unitWidth(unitWidth);
            }
            if (null != signDisplay) {
                formatter = formatter.sign(signDisplay);
            }
            return new IcuNumberFormatter(formatter);
        }
    }
}
