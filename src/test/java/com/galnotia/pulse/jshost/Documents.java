package com.galnotia.pulse.jshost;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;

/**
 * The start command's documents provider: a device's pickers answer with a content URI whose provider
 * gives the document's display name and size, its type, and opens it. Here each document is a file,
 * its id the file's path.
 */
public class Documents extends ContentProvider {
  public static final String AUTHORITY = "com.android.externalstorage.documents";

  /** The content URI of the file at path. */
  public static Uri uri(String path) {
    return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(AUTHORITY)
        .appendPath("document").appendPath(new File(path).getAbsolutePath()).build();
  }

  private static File file(Uri uri) {
    return new File(uri.getLastPathSegment());
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
    cursor.addRow(new Object[] {file(uri).getName(), file(uri).length()});
    return cursor;
  }

  @Override
  public String getType(Uri uri) {
    return URLConnection.guessContentTypeFromName(file(uri).getName());
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException();
  }
}
