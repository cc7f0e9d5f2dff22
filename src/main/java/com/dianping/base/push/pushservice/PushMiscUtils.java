/*
 * Gathers unrelated static helpers. Four penalty scorers rate a ByteMatrix of 0/1 modules, and
 * shouldApplyMask decides which cells a given mask pattern flips, so lower combined scores mean a
 * more even grid. Two flags read Recce offline checks from remote config, and several passthroughs
 * forward to the passport SDK, the XmLog logger under the tag "imcoredata", and the i18n provider.
 * dispatchTouchEvent converts a React Native TouchEvent into the touches and changed-indices
 * arrays that RCTEventEmitter.receiveTouches expects. The helpers share no state, so they can be
 * called in any order.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.uimanager.events.TouchEvent;
import com.facebook.react.uimanager.events.TouchEventType;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.meituan.android.recce.utils.RecceConfigUtils;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.sankuai.kmp.i18n.I18nProvider;
import com.sankuai.kmp.i18n.WaimaiI18n;
import com.sankuai.xm.log.XmLog;

import java.util.HashMap;

public final class PushMiscUtils {
    /**
     * Adds the row-wise score and the column-wise score, so each same-colour run counts once in
     * each direction it lies in.
     */
    public static int calculateMatrixPenalty(ByteMatrix bitMatrix) {
        return calculatePenaltyRuns(bitMatrix, true) + calculatePenaltyRuns(bitMatrix, false);
    }

    /**
     * When isHorizontal is true, the outer loop walks rows and reads grid[i][j]; when false, it
     * walks columns and reads grid[j][i], so one loop handles both directions.
     */
    public static int calculatePenaltyRuns(ByteMatrix bitMatrix, boolean isHorizontal) {
        int numCols;
        int color;
        int numRows = isHorizontal ? bitMatrix.getHeight() : bitMatrix.getWidth();
        if (isHorizontal) {
            numCols = bitMatrix.getWidth();
        } else {
            numCols = bitMatrix.getHeight();
        }
        int penalty = 0;
        byte[][] grid = bitMatrix.getArray();
        for (int i = 0; i < numRows; i++) {
            // The value -1 never equals a module value, so the first cell of every line always
            // starts a new run.
            int lastVal = -1;
            int repCount = 0;
            for (int j = 0; j < numCols; j++) {
                if (isHorizontal) {
                    color = grid[i][j];
                } else {
                    color = grid[j][i];
                }
                if (color == lastVal) {
                    repCount++;
                } else {
                    // A run of five or more scores its length minus 2, so a run of 5 adds 3 and a
                    // run of 7 adds 5; shorter runs add nothing.
                    if (repCount >= 5) {
                        penalty += repCount - 2;
                    }
                    lastVal = color;
                    repCount = 1;
                }
            }
            // This flushes the run that reaches the end of the line, which the colour-change
            // branch never sees.
            if (repCount >= 5) {
                penalty += repCount - 2;
            }
        }
        return penalty;
    }

    /**
     * Counts every 2x2 square whose four cells match, with overlaps allowed, and scores each one
     * as 3. A 3x3 grid of one colour holds four such squares and scores 12. The loops stop one
     * short of each edge so that i + 1 and j + 1 stay in bounds.
     */
    public static int calculatePenaltyBlocks(ByteMatrix bitMatrix) {
        int penalty = 0;
        byte[][] grid = bitMatrix.getArray();
        int w = bitMatrix.getWidth();
        int h = bitMatrix.getHeight();
        int i = 0;
        while (i < h - 1) {
            byte[] currRow = grid[i];
            int j = 0;
            while (j < w - 1) {
                byte currVal = currRow[j];
                if (currVal == currRow[j + 1]) {
                    byte[] gridPlusOne = grid[i + 1];
                    if (currVal == gridPlusOne[j] && currVal == gridPlusOne[j + 1]) {
                        penalty++;
                    }
                }
                j++;
            }
            i++;
        }
        return penalty * 3;
    }

    /**
     * Looks for the 1,0,1,1,1,0,1 sequence, first along row i starting at column j and then down
     * column j starting at row i. A match counts when the four cells before it or the four after
     * it hold no 1. Each counted match scores 40.
     */
    public static int calculatePenaltyFinderPatterns(ByteMatrix bitMatrix) {
        int penalty = 0;
        byte[][] grid = bitMatrix.getArray();
        int w = bitMatrix.getWidth();
        int h = bitMatrix.getHeight();
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                byte[] pattern1 = grid[i];
                // The j + 6 < w test comes first, so the seven-cell comparison never reads past
                // the row.
                if (j + 6 < w && pattern1[j] == (byte) 1 && pattern1[j + 1] == (byte) 0 && pattern1[j + 2] == (byte) 1 && pattern1[j + 3] == (byte) 1 && pattern1[j + 4] == (byte) 1 && pattern1[j + 5] == (byte) 0 && pattern1[j + 6] == (byte) 1) {
                    int k;
                    boolean whiteBefore = true;
                    // The side windows are clipped to the grid. A match at column 0 has an empty
                    // before-window, so its loop never runs and whiteBefore stays true.
                    int start = Math.max(j - 4, 0);
                    int end = Math.min(j, pattern1.length);
                    for (k = start; k < end; k++) {
                        if (pattern1[k] == (byte) 1) {
                            whiteBefore = false;
                            break;
                        }
                    }
                    boolean whiteAfter = true;
                    start = Math.max(j + 7, 0);
                    end = Math.min(j + 11, pattern1.length);
                    for (k = start; k < end; k++) {
                        if (pattern1[k] == (byte) 1) {
                            whiteAfter = false;
                            break;
                        }
                    }
                    // the pattern counts once if either side is free of dark modules
                    if (whiteBefore || whiteAfter) {
                        penalty++;
                    }
                }
                // This is the vertical twin of the row check above, using i for the position along
                // the column and grid.length for the clip.
                if (i + 6 < h && grid[i][j] == (byte) 1 && grid[i + 1][j] == (byte) 0 && grid[i + 2][j] == (byte) 1 && grid[i + 3][j] == (byte) 1 && grid[i + 4][j] == (byte) 1 && grid[i + 5][j] == (byte) 0 && grid[i + 6][j] == (byte) 1) {
                    int k;
                    boolean whiteBefore = true;
                    int start = Math.max(i - 4, 0);
                    int end = Math.min(i, grid.length);
                    for (k = start; k < end; k++) {
                        if (grid[k][j] == (byte) 1) {
                            whiteBefore = false;
                            break;
                        }
                    }
                    boolean whiteAfter = true;
                    start = Math.max(i + 7, 0);
                    end = Math.min(i + 11, grid.length);
                    for (k = start; k < end; k++) {
                        if (grid[k][j] == (byte) 1) {
                            whiteAfter = false;
                            break;
                        }
                    }
                    if (whiteBefore || whiteAfter) {
                        penalty++;
                    }
                }
            }
        }
        return penalty * 40;
    }

    /**
     * Scores how far the share of 1 cells is from half, in steps of 10 with integer division. For
     * 100 cells with 70 ones, |140 - 100| * 10 / 100 = 4, and 4 * 10 = 40. A grid of exactly half
     * ones scores 0.
     */
    public static int calculatePenaltyBalance(ByteMatrix bitMatrix) {
        int ones = 0;
        byte[][] grid = bitMatrix.getArray();
        int w = bitMatrix.getWidth();
        int h = bitMatrix.getHeight();
        for (int i = 0; i < h; i++) {
            byte[] row = grid[i];
            for (int j = 0; j < w; j++) {
                if (row[j] == (byte) 1) {
                    ones++;
                }
            }
        }
        int sum = ones;
        int total = bitMatrix.getHeight() * bitMatrix.getWidth();
        // The product is zero for a grid with no cells, so the division then throws
        // ArithmeticException.
        return Math.abs((sum << 1) - total) * 10 / total * 10;
    }

    /**
     * Returns false for a null context and true when the config key is absent or empty. Otherwise
     * it returns true only when the value is exactly "1".
     */
    public static boolean isRecceOfflineCompatible(Context context) {
        if (context == null) {
            return false;
        }
        String value = RecceConfigUtils.getString(context, "key_check_recce_offline_compatible");
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        return TextUtils.equals("1", value);
    }

    /**
     * Follows the same rules as isRecceOfflineCompatible, but reads the hash-check key.
     */
    public static boolean isRecceOfflineHash(Context context) {
        if (context == null) {
            return false;
        }
        String value = RecceConfigUtils.getString(context, "key_check_recce_offline_hash");
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        return TextUtils.equals("1", value);
    }

    /**
     * Returns whether the cell at (x, y) is flipped by mask 0 to 7. For example, mask 5 at x = 2,
     * y = 3 gives a product of 6, and 6 & 1 plus 6 % 3 is 0, so the cell is flipped. Mask 6 at x =
     * 2, y = 2 gives 4, (1 + 0) & 1 is 1, so that cell is not flipped.
     */
    public static boolean shouldApplyMask(int maskPattern, int x, int y) {
        boolean z = false;
        switch (maskPattern) {
            case 0:
                if (((y + x) & 1) == 0) {
                    z = true;
                }
                return z;
            case 1:
                if ((y & 1) == 0) {
                    z = true;
                }
                return z;
            case 2:
                if (x % 3 == 0) {
                    z = true;
                }
                return z;
            case 3:
                int i = y + x;
                if ((i % 3) == 0) {
                    z = true;
                }
                return z;
            case 4:
                if (((x / 3 + y / 2) & 1) == 0) {
                    z = true;
                }
                return z;
            case 5:
                int temp = y * x;
                if (((temp & 1) + (temp % 3)) == 0) {
                    z = true;
                }
                return z;
            case 6:
                int temp2 = y * x;
                if ((((temp2 % 3) + (temp2 & 1)) & 1) == 0) {
                    z = true;
                }
                return z;
            case 7:
                int temp3 = y * x;
                if (((temp3 % 3 + ((y + x) & 1)) & 1) == 0) {
                    z = true;
                }
                return z;
            default:
                // Any pattern outside 0 to 7 throws IllegalArgumentException.
                throw new IllegalArgumentException(android.support.v4.media.a_2.b(maskPattern, "Invalid mask pattern: "));
        }
    }

    /**
     * The description is ignored; every report only resets the passport session.
     */
    public static void reportPassportError(String desc) {
        triggerPassportUpdate();
    }

    public static void reportPassportThrowable(Throwable t) {
        triggerPassportUpdate();
    }

    /**
     * Always returns false after resetting the session.
     */
    public static boolean triggerPassportUpdate() {
        PassportSdkManager.getInstance().resetSession();
        return false;
    }

    public static HashMap newHashMap() {
        return new HashMap();
    }

    public static void logOfflineResponse(Object... args) {
        XmLog.getInstance().debug("imcoredata", "DataOfflineController::OfflineJsonCallback, Res = 0", args);
    }

    public static void logVerbose(String format, Object... args) {
        XmLog.getInstance().verbose("imcoredata", format, args);
    }

    public static void logInfo(String format, Object... args) {
        XmLog.getInstance().info("imcoredata", format, args);
    }

    public static void logWarning(String format, Object... args) {
        XmLog.getInstance().warn("imcoredata", format, args);
    }

    public static void logException(Exception e, Object... args) {
        XmLog.getInstance().error("imcoredata", e, "DataMessageProcessor::onData", args);
    }

    /**
     * getClass() on a null reference throws NullPointerException, so each of these four calls only
     * checks that PushConfig.settings has been set.
     */
    public static void requireGlobalsInit() {
        PushConfig.settings.getClass();
    }

    public static void requireGlobalsCheck() {
        PushConfig.settings.getClass();
    }

    public static void requireGlobalsSync() {
        PushConfig.settings.getClass();
    }

    public static void requireGlobalsReset() {
        PushConfig.settings.getClass();
    }

    public static void initI18n() {
        I18nProvider.INSTANCE.register(WaimaiI18n.INSTANCE);
    }

    /**
     * The match is exact and case-sensitive, and a null name returns false.
     */
    public static boolean isTranslationProperty(String propertyName) {
        return "translationX".equals(propertyName) || "translationY".equals(propertyName) || "translationZ".equals(propertyName);
    }

    /**
     * Builds one touch map per pointer and converts pixels to DIP. viewX and viewY are the offset
     * from the event's coordinate space to the target view, so subtracting them gives
     * view-relative locations. With a first-pointer x of 300 and a view x of 50, the offset is
     * 250, and a second pointer at 400 gets locationX 150 px before conversion.
     */
    public static void dispatchTouchEvent(RCTEventEmitter eventEmitter, TouchEventType eventType, int reactTag, TouchEvent event) {
        int index;
        WritableArray touches = Arguments.createArray();
        MotionEvent motionEvent = event.getMotionEvent();
        float viewX = motionEvent.getX() - event.getViewX();
        float viewY = motionEvent.getY() - event.getViewY();
        for (index = 0; index < motionEvent.getPointerCount(); index++) {
            WritableMap touch = Arguments.createMap();
            touch.putDouble("pageX", (double) PixelUtil.toDIPFromPixel(motionEvent.getX(index)));
            touch.putDouble("pageY", (double) PixelUtil.toDIPFromPixel(motionEvent.getY(index)));
            float childX = motionEvent.getX(index) - viewX;
            float childY = motionEvent.getY(index) - viewY;
            touch.putDouble("locationX", (double) PixelUtil.toDIPFromPixel(childX));
            touch.putDouble("locationY", (double) PixelUtil.toDIPFromPixel(childY));
            touch.putInt("target", reactTag);
            touch.putDouble("timestamp", (double) event.getTimestampMs());
            touch.putDouble("identifier", (double) motionEvent.getPointerId(index));
            touches.pushMap(touch);
        }
        MotionEvent motionEvent2 = event.getMotionEvent();
        WritableArray indices = Arguments.createArray();
        int i;
        // MOVE and CANCEL mark every pointer as changed, while START and END mark only the pointer
        // at the action index. Any other type throws before anything is emitted.
        if (eventType == TouchEventType.MOVE || eventType == TouchEventType.CANCEL) {
            for (i = 0; i < motionEvent2.getPointerCount(); i++) {
                indices.pushInt(i);
            }
        } else if (eventType == TouchEventType.START || eventType == TouchEventType.END) {
            indices.pushInt(motionEvent2.getActionIndex());
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Unknown touch type: ");
            stringBuilder.append(eventType);
            throw new RuntimeException(stringBuilder.toString());
        }
        eventEmitter.receiveTouches(TouchEventType.getJSEventName(eventType), touches, indices);
    }
}
