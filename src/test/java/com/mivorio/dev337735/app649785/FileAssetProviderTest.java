/*
 * Reads photos through the app's content provider the way another app would. The path after the
 * authority is an asset path, and the provider answers the type, the descriptor length and
 * OpenableColumns queries.
 */
package com.mivorio.dev337735.app649785;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
  private static final String BASE =
      "content://com.mivorio.dev337735.app649785.provider.FileAssetProvider/";

  private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

  @Test
  public void anotherAppOpensAndQueriesASharedPhoto() throws Exception {
    Uri red = Uri.parse(BASE + GalleryTest.PHOTOS + "red.jpg");
    assertEquals("image/jpeg", resolver.getType(red));
    // 725 is the byte size of red.jpg in the assets; the descriptor length and the SIZE column
    // must agree.
    try (AssetFileDescriptor file = resolver.openAssetFileDescriptor(red, "r")) {
      assertEquals(725, file.getLength());
    }
    try (Cursor cursor = resolver.query(red, null, null, null, null)) {
      cursor.moveToFirst();
      assertEquals("red.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
      assertEquals(725, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
    }
  }

  @Test
  public void aMissingPhotoIsNotFound() throws Exception {
    Uri missing = Uri.parse(BASE + GalleryTest.PHOTOS + "missing.jpg");
    try (AssetFileDescriptor file = resolver.openAssetFileDescriptor(missing, "r")) {
      // fail throws AssertionError, not FileNotFoundException, so it escapes the catch and fails
      // the test if the open succeeds.
      fail("opened " + file);
    } catch (FileNotFoundException expected) {
      assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, missing),
          expected.getMessage());
    }
    // For a missing photo the query still returns a cursor, but one without a SIZE column, hence
    // the index of -1.
    try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
      assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
    }
  }
}
