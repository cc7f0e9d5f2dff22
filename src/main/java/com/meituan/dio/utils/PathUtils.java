package com.meituan.dio.utils;

import android.text.TextUtils;

import java.io.File;

public final class PathUtils {

    public static final String doubleSeparator = File.separator + File.separator;
    public static final String currentDirInfix = File.separator + '.' + File.separator;
    public static final String currentDirPrefix;
    public static final String currentDirSuffix = File.separator + '.';
    public static final String parentDirInfix = File.separator + ".." + File.separator;
    public static final String parentDirPrefix;
    public static final String parentDirSuffix;


    static {
        currentDirPrefix = '.' + File.separator;
        parentDirPrefix = ".." + File.separator;
        parentDirSuffix = File.separator + "";
    }

    public static String getParentPath(String path) {

        if (TextUtils.isEmpty(path)) {
            return null;
        }

        final char lastChar = androidx.compose.runtime.snapshots.a_2.a(1, path);
        final int cur;
        if (lastChar == File.separatorChar) {
            cur = path.length() - 2;
        } else {
            cur = path.length() - 1;
        }

        if (cur < 0) {
            return null;
        }

        final int start = path.lastIndexOf(File.separatorChar, cur);
        if (start < 0) {
            return null;
        }

        return path.substring(0, start);
    }

    public static String normalize(String path) {

        String canonicalPath = path;

        if (canonicalPath == null) {
            return null;
        }

        if (canonicalPath.isEmpty()) {
            return "";
        }

        canonicalPath = stripLeadingSeparators(canonicalPath);

        // Remove consecutive slashes inside a file name
        while (canonicalPath.contains(doubleSeparator)) {
            canonicalPath = canonicalPath.replace(doubleSeparator, File.separator);
        }

        final int strLen = canonicalPath.length();

        final int firstSeparator = canonicalPath.indexOf(File.separatorChar);

        if (firstSeparator < 0) {
            if (strLen == 1 && canonicalPath.charAt(0) == '.') {
                canonicalPath = "";
            }
            return canonicalPath;
        }

        // true while the path so far consists only of leading ".." segments
        boolean leadingDoubleParent =
                (firstSeparator == 2)
                        && (canonicalPath.charAt(0) == '.')
                        && (canonicalPath.charAt(1) == '.');

        boolean leadingSingleCur =
                (firstSeparator == 1)
                        && (canonicalPath.charAt(0) == '.');
        int indexPrefix = 0;
        if (leadingSingleCur) {
            indexPrefix = firstSeparator + 1;
        }
        int index = firstSeparator;

        boolean modified = false;


        while (true) {

            int nextIndex = canonicalPath.indexOf(File.separatorChar, index + 1);

            if (nextIndex < 0) {

                boolean removeSingleCur =
                        (index == strLen - 2)
                                && (canonicalPath.charAt(index + 1) == '.');

                boolean removeDoubleCur =
                        (index == strLen - 3)
                                && (canonicalPath.charAt(index + 1) == '.')
                                && (canonicalPath.charAt(index + 2) == '.');

                // a trailing ".." that still belongs to the leading parent dirs stays
                removeDoubleCur &= !leadingDoubleParent;
                if (removeDoubleCur) {
                    modified = true;
                }

                modified |= removeSingleCur | removeDoubleCur;

                break;

            } else { // check whether the next segment is "." or ".."

                char curChar = canonicalPath.charAt(index + 1);

                boolean removeSingleCur =
                        ((nextIndex - index) == 2) && (curChar == '.');

                boolean removeDoubleCur =
                        ((nextIndex - index) == 3)
                                && (curChar == '.')
                                && (canonicalPath.charAt(index + 2) == '.');

                if (!removeSingleCur && !removeDoubleCur) {
                    // an ordinary segment ends the run of leading parent dirs
                    leadingDoubleParent = false;
                }

                // ".." segments within the leading parent dirs stay
                removeDoubleCur &= !leadingDoubleParent;

                modified |= removeSingleCur | removeDoubleCur;
                if (modified) {
                    break;
                }

            }
            index = nextIndex;
        }

        if (!modified) {

            if (leadingSingleCur) {
                // "./abc-def" -> "abc-def"
                canonicalPath = canonicalPath.substring(indexPrefix);
            }

            return stripLeadingSeparators(canonicalPath);
        }

        if (leadingSingleCur) {
            canonicalPath = canonicalPath.substring(indexPrefix);
        }

        while (true) {

            if (canonicalPath.indexOf(currentDirInfix) < 0) {
                break;
            }

            canonicalPath = canonicalPath.substring(0, canonicalPath.indexOf(currentDirInfix)) +
                    canonicalPath.substring(canonicalPath.indexOf(currentDirInfix) + 2);

        }

        while (canonicalPath.startsWith(currentDirPrefix)) {
            canonicalPath = canonicalPath.substring(2);
        }

        while (canonicalPath.endsWith(currentDirSuffix)) {
            canonicalPath = androidx.core.content.a_2.a(1, 0, canonicalPath);
        }

        if ((canonicalPath.length() == 1) && (canonicalPath.charAt(0) == '.')) {
            return "";
        }

        int startIndex = 0;

        if (canonicalPath.startsWith(parentDirPrefix)) {
            startIndex = 3;
        }

        while (true) {

            int parentDir = canonicalPath.indexOf(parentDirInfix, startIndex);

            if (parentDir < 0) {
                break;
            }

            int toRemoveStart = canonicalPath.lastIndexOf(File.separatorChar, parentDir - 1);

            if (toRemoveStart < 0) {
                if (parentDir == 0) {
                    canonicalPath = canonicalPath.substring(parentDir + 3);
                    startIndex = 0;
                    continue;
                }
                if ((parentDir == 2) && (canonicalPath.charAt(parentDir - 1) == '.')
                        && (canonicalPath.charAt(index - 2) == '.')) {
                    startIndex = parentDir + 3;
                    continue;
                }
                canonicalPath = canonicalPath.substring(parentDir + 4);
                startIndex = 0;
                continue;
            } else if ((parentDir - toRemoveStart) == 3) {
                if ((canonicalPath.charAt(parentDir - 1) == '.')
                        && (canonicalPath.charAt(index - 2) == '.')) {
                    startIndex = parentDir + 3;
                    continue;
                }
            }

            canonicalPath = canonicalPath.substring(0, toRemoveStart) +
                    canonicalPath.substring(parentDir + 3);

            startIndex = toRemoveStart;
        }

        while (canonicalPath.endsWith(parentDirSuffix)) {

            int strLen1 = canonicalPath.length();

            if (strLen1 - 3 == 0) {
                return File.separator;
            }

            final int toRemoveStart = canonicalPath.lastIndexOf(File.separatorChar, strLen1 - 4);

            if (toRemoveStart < 0) {
                if (((strLen1 - 3) == 2)
                        && (canonicalPath.charAt(strLen1 - 4) == '.')
                        && (canonicalPath.charAt(index - 2) == '.')) {
                    continue;
                }
                canonicalPath = androidx.core.content.a_2.a(3, 0, canonicalPath);
                continue;
            } else if (((strLen1 - 3) - toRemoveStart) == 3) {
                if ((canonicalPath.charAt(strLen1 - 4) == '.')
                        && (canonicalPath.charAt(index - 2) == '.')) {
                    continue;
                }
            }

            canonicalPath = canonicalPath.substring(0, toRemoveStart) + canonicalPath.substring(strLen1);

        }

        return stripLeadingSeparators(canonicalPath);
    }

    public static String stripLeadingSeparators(String path) {

        if (path == null) {
            return null;
        }

        while ((path.length() > 0) && (path.charAt(0) == File.separatorChar)) {
            path = androidx.core.content.a_2.a(0, 1, path);
        }

        return path;
    }

    public static String resolvePath(String parent, String child) {

        // If the child path is empty, return the parent
        if (TextUtils.isEmpty(child)) {
            return stripLeadingSeparators(parent);
        } else if (!TextUtils.isEmpty(parent) && (child.charAt(0) != File.separatorChar)) {
            // If the parent path is not empty and the child path is relative,
            // append the child to the parent (after ensuring that the parent
            // directory path is terminated by a separator)
            if (!parent.endsWith(File.separator)) {
                parent += File.separator;
            }
            return parent + stripLeadingSeparators(child);
        } else {
            // Otherwise return the child
            return stripLeadingSeparators(child);
        }
    }
}
