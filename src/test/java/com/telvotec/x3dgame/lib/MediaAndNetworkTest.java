/*
 * Drives the network, browser, location, recording and photo calls of X3DGameActivity through the
 * template MainActivity, and reads each result the way Unity receives it. unity() collects the
 * "Unity" log lines for one GameMain method, with the "GameMain.<method> " prefix removed.
 * LoudRecorder stands in for MediaRecorder's shadow in the recording test; its static fields carry
 * the chosen loudness, the failing-stop flag and the last instance between the test and the
 * shadow. jpeg() writes blank JPEGs of a given size, and assertSize() decodes a file to check its
 * dimensions.
 */
package com.telvotec.x3dgame.lib;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.IntentFilter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.obsalio.x3dgame.template.MainActivity;
import com.sun.net.httpserver.HttpServer;
import com.telvotec.x3dgame.ResourceIds;
import com.telvotec.x3dgame.X3DGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Network, browser, location, voice and photo calls on the game activity, as Unity makes them.
 * Bitmaps use the default (legacy) graphics mode: the native one has no Linux Arm library here.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaAndNetworkTest {
  private X3DGameActivity activity;

  /** A recorder whose loudness the test sets, and whose stop fails as on too short a recording. */
  @Implements(MediaRecorder.class)
  public static class LoudRecorder extends ShadowMediaRecorder {
    /**
     * Static because Robolectric creates the shadow instances; the test sets this value before
     * recording starts.
     */
    static int amplitude;
    static boolean tooShort;
    /**
     * The recorder that was last polled for loudness, used to read its output path and state.
     */
    static LoudRecorder last;

    @Implementation
    protected int getMaxAmplitude() {
      // Set on every poll, so last always points at the recorder the activity is currently
      // sampling.
      last = this;
      return amplitude;
    }

    @Implementation
    @Override
    protected void stop() {
      // Throws before super.stop, so the shadow never reaches the stopped state; the activity must
      // recover from this.
      if (tooShort)
        throw new RuntimeException("stop failed.");
      super.stop();
    }
  }

  @Before
  public void setUp() {
    ShadowLog.reset();
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    idle();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static List<String> unity(String method) {
    List<String> got = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
      if (item.msg.startsWith("GameMain." + method + " "))
        got.add(item.msg.substring(method.length() + 10));
    return got;
  }

  private static String jpeg(String path, int width, int height) throws Exception {
    try (FileOutputStream out = new FileOutputStream(path)) {
      // A blank ARGB_8888 bitmap saved at quality 90; only the size matters to the tests.
      Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    return path;
  }

  private static void assertSize(int width, int height, String path) {
    Bitmap bitmap = BitmapFactory.decodeFile(path);
    // Comparing "WxH" strings makes a failure show both dimensions at once.
    assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
  }

  @Test
  public void getRequestSendsTheBodyToUnity() throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      byte[] body = "line1\nline2".getBytes("UTF-8");
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      // close ends the exchange after the fixed-length body has been written.
      exchange.close();
    });
    server.start();
    try {
      activity.DoGetRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/news");
      // The reply reaches Unity asynchronously, so the test polls up to 100 times at 50 ms (5 s)
      // instead of idling the looper.
      for (int i = 0; i < 100 && unity("HttpGetResponse").isEmpty(); i++)
        Thread.sleep(50);
    } finally {
      server.stop(0);
    }
    // The lines arrive joined with no separator: "line1\nline2" becomes "line1line2".
    assertEquals(Arrays.asList("line1line2"), unity("HttpGetResponse"));
  }

  @Test
  public void browserShowsTheUrlAndBackClosesIt() {
    activity.OpenBowser("http://127.0.0.1/notice");
    Intent intent = shadowOf(activity).getNextStartedActivity();
    // OpenBowser starts WebViewHelper; building it from that intent must load the URL into its web
    // view.
    WebViewHelper web = Robolectric.buildActivity(WebViewHelper.class, intent).setup().get();
    WebView view = web.findViewById(ResourceIds.ViewIds.webView);
    assertEquals("http://127.0.0.1/notice", shadowOf(view).getLastLoadedUrl());
    // Back is consumed and finishes the helper.
    assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    assertTrue(web.isFinishing());

    activity.openLink("http://127.0.0.1/shop");
    intent = shadowOf(activity).getNextStartedActivity();
    // openLink hands the URL to an ACTION_VIEW intent instead of the helper.
    assertEquals(Intent.ACTION_VIEW + " http://127.0.0.1/shop", intent.getAction() + " " + intent.getDataString());
  }

  @Test
  public void locationFollowsFixesAndThePendingFlag() {
    // The fine-location grant must be in place before startUpdatingLocation for updates to be
    // requested.
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    LocationManager manager = activity.getSystemService(LocationManager.class);
    activity.startUpdatingLocation();
    idle();
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(31.5);
    fix.setLongitude(121.25);
    // simulateLocation delivers the fix to the registered listeners; idling lets the activity
    // store it.
    shadowOf(manager).simulateLocation(fix);
    idle();
    assertEquals(31.5, activity.getLatitude(), 0);
    assertEquals(121.25, activity.getLongitude(), 0);
    // The pending flag is a plain get and set, unaffected by the fix.
    activity.setPendingUpdate(false);
    assertFalse(activity.isPendingUpdate());
    activity.setPendingUpdate(true);
    assertTrue(activity.isPendingUpdate());
    // One degree of longitude on the equator, in metres.
    assertEquals(111319, activity.calcGPSDistance(0, 0, 0, 1), 1);

    activity.stopUpdatingLocation();
    idle();
    // Stopping must unregister every listener and reset the stored latitude to 0.
    assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    assertEquals(0, activity.getLatitude(), 0);
  }

  @Test
  @Config(shadows = LoudRecorder.class)
  public void recordingReportsItsFileAndLevelsThenPlays() {
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    File dir = new File(activity.getCacheDir(), "record/local");
    // Set before recording starts, so the first reported level comes from 6000.
    LoudRecorder.amplitude = 6000;
    activity.startRecord(activity.getCacheDir().getPath());
    idle();
    // Amplitude / 600 as 20*log10 dB, four dB a level, at most 7.
    for (int amplitude : new int[] {1200, 60000, 1199}) {
      LoudRecorder.amplitude = amplitude;
      // Advancing the clock 200 ms gives exactly one reported level per amplitude.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
    // The amplitude is divided by 600 in integers first. So 6000 → 10 → 20 dB → level 5; 1200 → 2
    // → about 6 dB → level 1; 60000 → 100 → 40 dB → 10, capped at 7; 1199 → 1 → 0 dB → level 0.
    assertEquals(Arrays.asList("5", "1", "7", "0"), unity("SoundRecorderHelper_VolumeChanged"));
    activity.stopRecord();
    idle();
    String done = unity("SoundRecorderHelper_OnRecordFinish").get(0);
    // The finish message is "record_android_<digits>.amr@<digits>"; the part before "@" is the
    // file name.
    assertTrue(done, done.matches("record_android_\\d+\\.amr@\\d+"));
    String name = done.split("@")[0];
    // The reported file must be the exact path the recorder wrote, under record/local in the given
    // directory.
    assertEquals(new File(dir, name).getPath(), LoudRecorder.last.getOutputPath());
    // Registers a 1000 ms clip at that path so the shadow player can prepare and play it.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(dir + "/" + name), new ShadowMediaPlayer.MediaInfo(1000, 0));
    MediaPlayer[] player = new MediaPlayer[1];
    ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
    activity.playRecord(name, dir.getPath());
    idle();
    assertTrue(player[0].isPlaying());
    // endRecord stops playback.
    activity.endRecord();
    idle();
    assertFalse(player[0].isPlaying());
    MediaPlayer first = player[0];
    // Playing again must release the earlier player (state END) and start a new one.
    activity.playRecord(name, dir.getPath());
    idle();
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    assertTrue(player[0].isPlaying());

    // With a failing stop, the recorder must still be released and a second finish message sent.
    LoudRecorder.tooShort = true;
    activity.startRecord(activity.getCacheDir().getPath());
    idle();
    activity.stopRecord();
    idle();
    // Reset right after stopRecord and before any assertion, since this static would otherwise
    // carry over into later tests.
    LoudRecorder.tooShort = false;
    assertEquals(ShadowMediaRecorder.STATE_RELEASED, LoudRecorder.last.getState());
    assertEquals(2, unity("SoundRecorderHelper_OnRecordFinish").size());
  }

  @Test
  public void pickedPhotoIsTurnedByItsExifTagAndReported() throws Exception {
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE);
    String src = jpeg(activity.getCacheDir() + "/pick.jpg", 40, 20);
    ExifInterface exif = new ExifInterface(src);
    // EXIF orientation 6 means the image must be turned 90° clockwise, so the 40×20 source must
    // come out 20×40.
    exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
    exif.saveAttributes();
    activity.openPhotoLibrary();
    idle();
    ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
    // The picker's result carries a file URI; the processed copy is saved as imagePicker.jpg in
    // the default cache path.
    shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(src))));
    idle();
    assertEquals(Arrays.asList("imagePicker.jpg"), unity("ImagePicker_OnPickFinish"));
    assertSize(20, 40, DeviceInfo.getDefaultCachePath() + "imagePicker.jpg");

    // A provider that gives no file path, and a Downloads document whose id is not a number.
    ProviderInfo downloads = new ProviderInfo();
    // Registering a provider for this authority with the DocumentsContract interface filter lets
    // the second URI count as a document URI.
    downloads.authority = "com.android.providers.downloads.documents";
    downloads.packageName = "com.android.providers.downloads";
    downloads.name = "DownloadStorageProvider";
    shadowOf(activity.getPackageManager()).addOrUpdateProvider(downloads);
    shadowOf(activity.getPackageManager()).addIntentFilterForProvider(
        new ComponentName(downloads.packageName, downloads.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
    // Neither URI resolves to a file path, so each pick must report an empty string instead of
    // failing.
    for (Uri picked : new Uri[] {Uri.parse("content://cloud.photos/picture/7"),
        DocumentsContract.buildDocumentUri(downloads.authority, "msf:31")}) {
      activity.openPhotoLibrary();
      idle();
      pick = shadowOf(activity).getNextStartedActivityForResult();
      shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
      idle();
    }
    assertEquals(Arrays.asList("imagePicker.jpg", "", ""), unity("ImagePicker_OnPickFinish"));
  }

  @Test
  public void cameraGetsAFileProviderUriAndItsShotIsReported() throws Exception {
    PackageManager pm = activity.getPackageManager();
    // A camera feature and an activity that resolves ACTION_IMAGE_CAPTURE are both needed for
    // openCamera to start the capture.
    shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    ResolveInfo camera = new ResolveInfo();
    camera.activityInfo = new ActivityInfo();
    camera.activityInfo.packageName = "camera";
    camera.activityInfo.name = "camera.Shoot";
    shadowOf(pm).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    activity.openCamera();
    idle();
    ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(X3DGameActivity.INTENT_TAKE_PICTURE, shot.requestCode);
    // The output URI comes from the FileProvider authority, the package id plus ".fileprovider",
    // and points at imagePicker.jpg under external_files.
    assertEquals("content://com.yhmjjs.mi.fileprovider/external_files/imagePicker.jpg",
        shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString());
    // The file is created as a camera would create it; the result intent is null, so the activity
    // must use the file it named itself.
    new File(DeviceInfo.getDefaultCachePath() + "imagePicker.jpg").createNewFile();
    shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
    idle();
    assertEquals(Arrays.asList("imagePicker.jpg"), unity("ImagePicker_OnPickFinish"));
  }

  @Test
  public void updatePhotoSavesToTheGalleryAndSaysSo() throws Exception {
    String photo = jpeg(activity.getCacheDir() + "/shot.jpg", 8, 8);
    ByteArrayOutputStream gallery = new ByteArrayOutputStream();
    // The gallery insert is expected to get id 1, so the picture's bytes are captured in this
    // stream.
    shadowOf(activity.getContentResolver()).registerOutputStream(
        ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery);
    activity.updatePhoto(photo);
    idle();
    // After copying into the gallery, the source file is deleted, a media scan is broadcast for
    // the new content URI, and a toast is shown.
    assertFalse(new File(photo).exists());
    assertTrue(gallery.size() > 0);
    List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
    Intent scan = sent.get(sent.size() - 1);
    assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", scan.getDataString());
    assertEquals(activity.getString(ResourceIds.StringIds.photoSavedToAlbum), ShadowToast.getTextOfLatestToast());

    // A gallery that cannot take the picture, e.g. a full storage: nothing is said.
    shadowOf(activity.getContentResolver()).setNextDatabaseIdForInserts(7);
    // This stream throws on the first write, so the copy into the gallery entry with id 7 fails.
    shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(
        ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7), () -> new OutputStream() {
          @Override
          public void write(int b) throws IOException {
            throw new IOException("No space left on device");
          }
        });
    activity.updatePhoto(jpeg(activity.getCacheDir() + "/full.jpg", 8, 8));
    idle();
    // The count stays at the first toast, meaning the failed save shows none.
    assertEquals(1, ShadowToast.shownToastCount());
  }

  @Test
  public void resizeKeepsTheAspectAndFailsWhenItCannotWrite() throws Exception {
    String dir = activity.getCacheDir() + "/";
    jpeg(dir + "wide.jpg", 41, 30);
    jpeg(dir + "tall.jpg", 30, 41);
    assertTrue(activity.resizeJpegImage(dir + "wide.jpg", dir + "w.jpg", 16, 16, 80));
    // 41×30 into 16×16 scales by 16/41, so the height becomes 30 × 16 / 41 = 11.7, truncated to
    // 11; the tall image mirrors this.
    assertSize(16, 11, dir + "w.jpg");
    assertTrue(activity.resizeJpegImage(dir + "tall.jpg", dir + "t.jpg", 16, 16, 80));
    assertSize(11, 16, dir + "t.jpg");
    assertTrue(activity.resizeJpegImage(dir + "wide.jpg", dir + "s.jpg", 64, 64, 80));
    // Bounds larger than the image leave it at 41×30, with no enlarging.
    assertSize(41, 30, dir + "s.jpg");
    // A target in a directory that does not exist makes the call return false instead of throwing.
    assertFalse(activity.resizeJpegImage(dir + "wide.jpg", dir + "none/x.jpg", 16, 16, 80));
  }
}
