/*
 * Bridges the device camera and image gallery to Unity, and turns content URIs into file paths.
 * setContext must supply the Activity first, since every entry point casts it to Activity.
 * openCamera or openGallery posts an intent on the UI thread, and the activity's result must reach
 * onActivityResult. That method checks or writes the image under the fixed name imagePicker.jpg in
 * the cache directory and sends that name, or an empty string, to Unity's GameMain object.
 * pendingImagePath and pendingImageName carry the camera target between the two calls.
 */
package com.telvotec.x3dgame.lib;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.unity3d.player.UnityPlayer;
import com.telvotec.x3dgame.X3DGameActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImagePicker
{
  private static final String TAG = ImagePicker.class.getName();
  private static Context appContext;
  /**
   * These are set when the camera intent starts and cleared at the start of each openCamera; a
   * capture is reported only when both are set.
   */
  private static String pendingImageName;
  private static String pendingImagePath;

  /**
   * Returns a filesystem path for the URI, or null when none can be derived. Document URIs are
   * decoded from their document id, other content URIs query the _data column, and file URIs give
   * their path directly.
   */
  public static String getPathFromUri(Context context, Uri uri)
  {
    boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    // Storage Access Framework documents are resolved per provider
    if (isKitKat && (DocumentsContract.isDocumentUri(context, uri)))
    {
      if (isExternalStorageDocument(uri))
      {
        // Example: id "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg" and yields the
        // external storage directory plus "/DCIM/a.jpg". Any other volume falls through to the
        // final null.
        String[] split = DocumentsContract.getDocumentId(uri).split(":");
        if ("primary".equalsIgnoreCase(split[0]))
        {
          return Environment.getExternalStorageDirectory() + "/" + split[1];
        }
      }
      else if (isDownloadsDocument(uri))
      {
        String documentId = DocumentsContract.getDocumentId(uri);
        // The id is parsed as a long; a non-numeric id, as newer Android gives, finds no path.
        try
        {
          return queryDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId)), null, null);
        }
        catch (NumberFormatException e)
        {
          return null;
        }
      }
      else if (isMediaDocument(uri))
      {
        // Example: id "image:42" selects the images table and queries the row whose _id is "42".
        String[] split = DocumentsContract.getDocumentId(uri).split(":");
        String type = split[0];
        Uri contentUri = null;
        if ("image".equals(type))
          contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        else if ("video".equals(type))
          contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        else if ("audio".equals(type))
          contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        return queryDataColumn(context, contentUri, "_id=?", new String[] { split[1] });
      }
    }
    else if ("content".equalsIgnoreCase(uri.getScheme()))
    {
      // For these URIs the last path segment is returned as the path, with no query.
      if (isGooglePhotosUri(uri))
        return uri.getLastPathSegment();
      return queryDataColumn(context, uri, null, null);
    }
    else if ("file".equalsIgnoreCase(uri.getScheme()))
    {
      return uri.getPath();
    }
    return null;
  }

  /**
   * Returns the _data column of the first matching row, or null when the provider gives no cursor
   * or no rows. The cursor is closed on every path, and a provider with no _data column makes
   * getColumnIndexOrThrow throw out of this method.
   */
  public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs)
  {
    String[] projection = { "_data" };
    Cursor cursor = null;
    try
    {
      cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
      if ((cursor == null) || (!cursor.moveToFirst()))
        return null;
      int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
      return cursor.getString(columnIndex);
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
  }

  /**
   * This must be an Activity, because onActivityResult, openCamera and openGallery cast it without
   * checking.
   */
  public static void setContext(Context context)
  {
    appContext = context;
  }

  public static boolean isDownloadsDocument(Uri uri)
  {
    return "com.android.providers.downloads.documents".equals(uri.getAuthority());
  }

  public static boolean isExternalStorageDocument(Uri uri)
  {
    return "com.android.externalstorage.documents".equals(uri.getAuthority());
  }

  public static boolean isGooglePhotosUri(Uri uri)
  {
    return "com.google.android.apps.photos.content".equals(uri.getAuthority());
  }

  public static boolean isIntentAvailable(Context context, String action)
  {
    // Only activities that accept implicit intents count.
    return context.getPackageManager().queryIntentActivities(new Intent(action), PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
  }

  public static boolean isMediaDocument(Uri uri)
  {
    return "com.android.providers.media.documents".equals(uri.getAuthority());
  }

  public static void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    String result = "";
    // Any result other than RESULT_OK sends an empty string.
    if (resultCode == Activity.RESULT_OK)
    {
      // The camera writes straight to the EXTRA_OUTPUT file, so success is judged only by that
      // file existing and not by the returned intent.
      if (requestCode == X3DGameActivity.INTENT_TAKE_PICTURE)
      {
        if ((pendingImagePath != null) && (pendingImageName != null))
        {
          File capturedFile = new File(pendingImagePath);
          if (capturedFile.exists())
          {
            result = pendingImageName;
          }
        }
      }
      else if (requestCode == X3DGameActivity.INTENT_GET_PHOTO)
      {
        Uri uri = data.getData();
        String path = getPathFromUri(appContext, uri);
        // The image is rotated by its EXIF tag, then saved as JPEG at quality 100 under a fixed
        // name, replacing the earlier file. A pick with no file path reports an empty string.
        Bitmap bitmap = path == null ? null : rotateBitmap(BitmapFactory.decodeFile(path), getImageOrientation(path));
        if (bitmap != null)
        {
          // The camera path uses the same file, so a gallery pick overwrites the last capture and
          // the reverse.
          String outputPath = DeviceInfo.getDefaultCachePath() + "imagePicker.jpg";
          File outputFile = new File(outputPath);
          try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile)))
          {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            result = "imagePicker.jpg";
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
    }
    final String wr_result = result;
    //running on MAIN
    ((Activity)appContext).runOnUiThread(new Runnable()
    {
      public void run()
      {
        UnityPlayer.UnitySendMessage("GameMain", "ImagePicker_OnPickFinish", wr_result);
      }
    });
  }

  /**
   * Returns false when the device has no camera or no activity handles image capture. True means
   * only that the intent was posted, and the outcome arrives later through onActivityResult.
   */
  public static boolean openCamera()
  {
    if (!appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
    	return false;
    
    // These are cleared before posting so that an earlier capture cannot be reported if this
    // launch never starts.
    pendingImagePath = null;
    pendingImageName = null;
    
    if ((appContext != null) && (isIntentAvailable(appContext, MediaStore.ACTION_IMAGE_CAPTURE)))
    {
        ((Activity)appContext).runOnUiThread(new Runnable()
        {
          public void run()
          {
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String tmp_file_path = DeviceInfo.getDefaultCachePath() + "imagePicker.jpg";

            Uri outputUri;
            
            // On API 23+, with a 23+ target, a FileProvider URI is used; its authority must be
            // "<package>.fileprovider".
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (X3DGameActivity.sdkVersion >= Build.VERSION_CODES.M))
            {
              i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
              outputUri = FileProvider.getUriForFile(appContext, appContext.getApplicationContext().getPackageName() + ".fileprovider", new File(tmp_file_path));
            }
            else
            {
              outputUri = Uri.fromFile(new File(tmp_file_path));
            }
            // These are set on the UI thread just before the intent starts, so onActivityResult
            // checks the file this launch used.
            pendingImagePath = tmp_file_path;
            pendingImageName = "imagePicker.jpg";
            
            i.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            ((Activity)appContext).startActivityForResult(i, X3DGameActivity.INTENT_TAKE_PICTURE);
          }
        });
        
        return true;      
    }
    else
    {
    	return false;
    }
  }

  /**
   * Always returns true, because it only posts the work. If storage permission is still missing on
   * API 23+, it requests the permission and the picker does not open on that call.
   */
  public static boolean openGallery()
  {
    ((Activity)appContext).runOnUiThread(new Runnable()
    {
      public void run()
      {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (X3DGameActivity.sdkVersion >= Build.VERSION_CODES.M) && (appContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && ((appContext instanceof Activity)))
        {
          ((Activity)appContext).requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, X3DGameActivity.REQUEST_STORAGE);
          return;
        }
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((Activity)appContext).startActivityForResult(intent, X3DGameActivity.INTENT_GET_PHOTO);
      }
    });
    

    return true;
  }
  /**
   * Maps the EXIF orientation tag to clockwise degrees. Flip and transpose values, a missing tag
   * and an unreadable file all give 0.
   */
  private static int getImageOrientation(String path)
  {
    try
    {
      ExifInterface exif = new ExifInterface(path);
      int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
      switch (orientation)
      {
      default:
        return 0;
      case ExifInterface.ORIENTATION_ROTATE_90:
        return 90;
      case ExifInterface.ORIENTATION_ROTATE_180:
        return 180;
      case ExifInterface.ORIENTATION_ROTATE_270:
        return 270;
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return 0;
    }
  }

  /**
   * Writes srcPath as JPEG to dstPath, shrunk to fit the limits with its aspect ratio kept. An
   * image already within both limits keeps its size and is never enlarged. Returns false when the
   * source can't be decoded or the write fails.
   */
  public static boolean scaleImage(String srcPath, String dstPath, int maxWidth, int maxHeight, int quality)
  {
    Bitmap srcBitmap = BitmapFactory.decodeFile(srcPath);
    if (srcBitmap == null)
      return false;
    int width = srcBitmap.getWidth();
    int height = srcBitmap.getHeight();

    if ((width <= maxWidth) && (height <= maxHeight))
    {
      maxWidth = width;
      maxHeight = height;
    }
    else if (width > height)
    {
      maxHeight = height * maxWidth / width;
    }
    else
    {
      maxWidth = width * maxHeight / height;
    }
    Bitmap scaledBitmap = Bitmap.createScaledBitmap(srcBitmap, maxWidth, maxHeight, false);
    if (scaledBitmap == null)
      return false;
    File dstFile = new File(dstPath);
    try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(dstFile)))
    {
      scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
      outputStream.flush();
      outputStream.close();
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Returns a new, filtered bitmap rotated by degrees, so for 90 or 270 the width and height swap.
   * A null input, as from a failed decode, returns null.
   */
  private static Bitmap rotateBitmap(Bitmap bitmap, int degrees)
  {
    if (bitmap == null)
      return null;
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    Matrix matrix = new Matrix();
    matrix.postRotate(degrees);
    return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
  }
}
