/*
 * Declares an empty final class with no members.
 */
package com.talvebex.vertex.sorting.download;

public final class DownloadHelper {
}
