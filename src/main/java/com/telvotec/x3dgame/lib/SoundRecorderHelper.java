/*
 * Records microphone audio to AMR files, plays audio files back and reports recording progress to
 * Unity's GameMain object. init must supply the Activity first, because every public method except
 * getRecordDuration and setStoragePath posts its work to that Activity's UI thread. startRecording
 * creates the file under storagePath/record/local, notes the start second and begins volume
 * polling, which reposts itself every updateIntervalMs while a recorder exists and sends each
 * change of level. stopRecording releases the recorder, notes the end second and sends
 * "fileName@seconds". All state is static and shared: one player, one recorder, a file counter and
 * the two timestamps.
 */
package com.telvotec.x3dgame.lib;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.Calendar;

public class SoundRecorderHelper {
    private static MediaPlayer player;
    private static MediaRecorder pendingRecorder;
    private static MediaRecorder recorder;
    private static File outputFile;
    /**
     * Kept only in memory and incremented on every startRecording, so file names start again at
     * record_android_0.amr in a new process; init does not reset it.
     */
    private static int recordCounter = 0;
    private static String storagePath = "";
    private static String cacheDir;
    private static String dataDir;
    private static Activity activity;
    private static String fileName = "";
    /**
     * startTime and endTime are whole seconds since the epoch, so durations are truncated: a start
     * at 1000.9 s and a stop at 1002.1 s give 1002 - 1000 = 2.
     */
    private static int startTime;
    private static int endTime;
    private static final String tag = SoundRecorderHelper.class.getName();
    private static final int MAX_VOLUME_LEVEL = 8;
    /**
     * The no-argument Handler binds to the Looper of the thread that first initializes this class
     * and throws if that thread has none; volumeUpdater runs on that Looper.
     */
    private static final Handler handler = new Handler();
    private static Runnable volumeUpdater = new Runnable() {
        public void run() {
            SoundRecorderHelper.updateVolume();
        }
    };
    private static int amplitudeDivisor = 600;
    private static int updateIntervalMs = 200;
    /**
     * The last level sent to Unity; it is not reset between recordings, so a new recording whose
     * first level equals the previous last level sends nothing at first.
     */
    private static int currentVolume = 0;

    /**
     * The player is only stopped here, not released; it is released when the next playAudio or
     * playAudioFile builds a replacement. Before any playback, player is null and the exception is
     * caught and printed.
     */
    public static void stopPlayback() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (SoundRecorderHelper.player.isPlaying()) {
                        SoundRecorderHelper.player.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Same steps as stopPlayback.
     */
    public static void stopPlaybackSafe() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (SoundRecorderHelper.player.isPlaying()) {
                        SoundRecorderHelper.player.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Meaningful only after stopRecording's posted block has run; a call made right after
     * stopRecording may still see the previous endTime.
     */
    public static int getRecordDuration() {
        return endTime - startTime;
    }

    /**
     * Clears fileName but keeps recordCounter and storagePath.
     */
    public static void init(Activity aty) {
        activity = aty;
        fileName = "";
    }

    /**
     * Each call releases the previous player and builds a new one; prepare runs synchronously on
     * the UI thread.
     */
    public static void playAudio(String fileName, String dirPath) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (SoundRecorderHelper.player != null) {
                        SoundRecorderHelper.player.release();
                    }
                    SoundRecorderHelper.player = new MediaPlayer();
                    // With dirPath "/sdcard/game" and fileName "a.amr", the path is
                    // "/sdcard/game/a.amr".
                    String path = dirPath + File.separator + fileName;
                    SoundRecorderHelper.player.setDataSource(path);
                    SoundRecorderHelper.player.prepare();
                    SoundRecorderHelper.player.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Same steps as playAudio.
     */
    public static void playAudioFile(String fileName, String dirPath) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (SoundRecorderHelper.player != null) {
                        SoundRecorderHelper.player.release();
                    }
                    SoundRecorderHelper.player = new MediaPlayer();
                    String path = dirPath + File.separator + fileName;
                    SoundRecorderHelper.player.setDataSource(path);
                    SoundRecorderHelper.player.prepare();
                    SoundRecorderHelper.player.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public static void setStoragePath(String path) {
        storagePath = path;
    }

    public static boolean startRecording(String dirPath) {
        // A null dirPath keeps the earlier storagePath, which starts as an empty string.
        if (dirPath != null) {
            storagePath = dirPath;
        }

        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // A recording still running is dropped, so the microphone is freed.
                    if (SoundRecorderHelper.recorder != null) {
                        SoundRecorderHelper.recorder.release();
                    }
                    SoundRecorderHelper.recorder = new MediaRecorder();
                    // With the counter at 0 this names the file record_android_0.amr and leaves
                    // the counter at 1; the counter advances even if the setup below fails.
                    SoundRecorderHelper.fileName = String.format("record_android_%s.amr", SoundRecorderHelper.recordCounter++);
                    File recordDir = new File(SoundRecorderHelper.storagePath + File.separator + "record" + File.separator + "local");
                    // If the folder is missing and cannot be created, recorder is nulled so that
                    // polling and stopRecording do nothing.
                    if (!recordDir.exists() && !recordDir.mkdirs()) {
                        SoundRecorderHelper.recorder.release();
                        SoundRecorderHelper.recorder = null;
                        return;
                    }
                    SoundRecorderHelper.outputFile = new File(SoundRecorderHelper.storagePath + File.separator + "record" + File.separator + "local" + File.separator + SoundRecorderHelper.fileName);

                    // MediaRecorder requires this order: source, then format, then encoder, then
                    // output file, then prepare, then start.
                    SoundRecorderHelper.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    SoundRecorderHelper.recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                    SoundRecorderHelper.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                    SoundRecorderHelper.recorder.setOutputFile(SoundRecorderHelper.outputFile.getAbsolutePath());
                    SoundRecorderHelper.recorder.prepare();
                    SoundRecorderHelper.recorder.start();
                    Calendar c = Calendar.getInstance();
                    SoundRecorderHelper.startTime = (int)(c.getTimeInMillis() / 1000);
                    // The first poll runs here on the UI thread, and each poll then reposts itself
                    // through handler.
                    SoundRecorderHelper.updateVolume();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Nulling recorder on failure means a later stopRecording sends no finish
                    // message for this attempt.
                    if (SoundRecorderHelper.recorder != null) {
                        SoundRecorderHelper.recorder.release();
                        SoundRecorderHelper.recorder = null;
                    }
                }

            }
        });
        // Returned before the posted block runs, so true does not mean recording actually started.
        return true;
    }

    public static void stopRecording() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (SoundRecorderHelper.recorder != null) {
                        // stop throws when too little was recorded; the recorder is freed anyway.
                        try {
                            SoundRecorderHelper.recorder.stop();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        SoundRecorderHelper.recorder.release();
                        SoundRecorderHelper.recorder = null;
                        Calendar now = Calendar.getInstance();
                        SoundRecorderHelper.endTime = (int)(now.getTimeInMillis() / 1000);
                        // Sends something like "record_android_0.amr@3", the name and the duration
                        // in whole seconds.
                        UnityPlayer.UnitySendMessage("GameMain", "SoundRecorderHelper_OnRecordFinish", SoundRecorderHelper.fileName + "@" + (SoundRecorderHelper.endTime - SoundRecorderHelper.startTime));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Same steps as stopRecording.
     */
    public static void stopRecordingNow() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (SoundRecorderHelper.recorder != null) {
                        // stop throws when too little was recorded; the recorder is freed anyway.
                        try {
                            SoundRecorderHelper.recorder.stop();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        SoundRecorderHelper.recorder.release();
                        SoundRecorderHelper.recorder = null;
                        Calendar now = Calendar.getInstance();
                        SoundRecorderHelper.endTime = (int)(now.getTimeInMillis() / 1000);
                        UnityPlayer.UnitySendMessage("GameMain", "SoundRecorderHelper_OnRecordFinish", SoundRecorderHelper.fileName + "@" + (SoundRecorderHelper.endTime - SoundRecorderHelper.startTime));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    // Maps the recorder amplitude to a volume level 0..7 and re-polls while recording
    private static void updateVolume() {
        // The polling loop ends once recorder is null, because no new post is made.
        if (recorder != null) {
            try {
                int amplitude = recorder.getMaxAmplitude();
                int db = 0;
                // getMaxAmplitude returns the peak since the previous call; for example 6000/600 =
                // 10, 20·log10(10) = 20, and 20/4 = level 5. 60000 gives 100, 40, 10 and is
                // clamped to 7. Amplitudes below 1200 give a ratio of at most 1 and level 0.
                int ratio = amplitude / amplitudeDivisor;
                if (ratio > 1) {
                    db = (int)(20.0D * Math.log10(ratio));
                }

                db /= 4;
                if (db < 0) {
                    db = 0;
                } else if (db >= MAX_VOLUME_LEVEL) {
                    db = MAX_VOLUME_LEVEL - 1;
                }

                if (currentVolume != db) {
                    currentVolume = db;
                    UnityPlayer.UnitySendMessage("GameMain", "SoundRecorderHelper_VolumeChanged", String.valueOf(db));
                }

                // Reposts the poll every updateIntervalMs, which is 200 ms, while recording lasts.
                handler.postDelayed(volumeUpdater, updateIntervalMs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private static native void nativeOnRecordFinish(boolean success, String fileName, int duration);
}
