/*
 * Plays audio from a queue of tasks on its own worker thread. Callers post Task objects through
 * the static newTask overloads, and onCreate builds the shared static MediaPlayer and starts
 * run(). On each pass run() takes the head of allTask and hands it to doTask, which dispatches by
 * task ID to play, stop, pause or resume and then removes the task. The player, status and handler
 * set live in static fields, so callers can query state and register EventHandlers without
 * binding; onBind returns null. Two static helpers set the music stream volume.
 */
package com.solvevex.beehive.media;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SoundService extends Service implements Runnable {

    public static final int STATUS_STOP = 0;
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_PAUSE = 2;
    /**
     * Created in onCreate, then released and set to null in onDestroy; the play methods
     * dereference it directly, so they rely on onCreate having run.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Set by setStreamMute to the music stream's maximum volume.
     */
    public static int volume;
    /**
     * Last flag passed to setStreamMute, read back by isState; starts true.
     */
    private static boolean state = true;
    /**
     * Queue read by run(), which takes the first entry on each pass. Callers on other threads add
     * to it, so every access holds its lock.
     */
    public static List<Task> allTask = Collections.synchronizedList(new ArrayList<Task>());
    /**
     * A HashSet, so registering the same handler twice keeps one entry, and notification order is
     * not fixed.
     */
    public static Set<EventHandler> eventHandlers = new HashSet<EventHandler>();
    /**
     * One of the three STATUS_ constants, written by play, pause, resume, stop and the completion
     * listeners.
     */
    private static int status = STATUS_STOP;
    private static MediaPlayer.OnCompletionListener completionListener = null;
    private Context context;
    private int sourceVolume = 0;
    /**
     * Cleared by onDestroy to end the run loop.
     */
    public boolean isrun = true;


    /*******************************
     * 回调接口
     *****************************/
    public interface EventHandler {
        /**
         * Called for each registered handler when a track reaches its end, after status has been
         * set back to STOP.
         */
        public void onFinish();
    }

    public static void addHandler(EventHandler handler) {
        eventHandlers.add(handler);
    }

    public static void removeHandler(EventHandler handler) {
        eventHandlers.remove(handler);
    }

    // 是否在播放
    public static boolean isPlaying() {
        return STATUS_PLAYING == status;
    }

    // 是否暂停
    public static boolean isPause() {
        return STATUS_PAUSE == status;
    }

    // 是否停止
    public static boolean isStop() {
        return status == STATUS_STOP;
    }

    // 获取目前状态
    public static int getStatus() {
        return status;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Tasks run in the order they were added, one per loop pass.
     */
    public static void newTask(Task task) {
        allTask.add(task);
    }

    public static void newTask(int TaskID) {
        // Suits IDs 2 to 4, which read no parameters; ID 1 needs a map with a "uri" entry.
        allTask.add(new Task(TaskID, null));
    }

    public static void newTask(int TaskID, int id, Map param) {
        allTask.add(new Task(TaskID, param));
    }

    /**
     * Wraps one key and value in a new map, e.g. newTask(1, "uri", path) queues playback of path.
     */
    public static void newTask(int TaskID, String key, Object value) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put(key, value);
        allTask.add(new Task(TaskID, param));
    }

    // 任务类型：1 播放，2 停止，3 暂停，4 继续
    public void doTask(Task task) {
        switch (task.getTaskID()) {
            case 1: {
                // The uri must be a String; when it is null or empty nothing plays, yet the task
                // is still removed below.
                String url = (String) task.getTaskParam().get("uri");
                if (!TextUtils.isEmpty(url)) {
                    play(url);
                }
                break;
            }
            case 2: {
                stop();
                break;
            }
            case 3: {
                pause();
                break;
            }
            case 4: {
                resume();
                break;
            }

        }
        // Removal follows the action, so the task stays at the head while it runs. run() holds the
        // list's lock during doTask, and the synchronized list locks on itself, so a newTask call
        // from another thread waits until the task finishes.
        allTask.remove(task);
    }

    /**
     * prepare() is synchronous, so the worker thread blocks until the source is ready, and queued
     * tasks wait as well.
     */
    public void play(String url) {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        status = STATUS_STOP;
        try {
            // reset returns the player to its idle state, which setDataSource requires.
            mediaPlayer.reset();
            Uri uri = Uri.parse(url);
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // On completion the status becomes STOP and every registered EventHandler is notified.
            // The listener is replaced on each play.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    status = STATUS_STOP;
                    if (eventHandlers != null && eventHandlers.size() > 0) {
                        for (EventHandler eh : eventHandlers) {
                            eh.onFinish();
                        }
                    }
                }
            });
            // Status only becomes PLAYING if no exception was thrown. On failure it stays STOP,
            // as the earlier playback was stopped.
            status = STATUS_PLAYING;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same steps as play(String), but passes the string straight to setDataSource as a
     * path or URL and catches every exception.
     */
    public void play(String fileName, MediaPlayer.OnCompletionListener completionListener) {
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            status = STATUS_STOP;
            mediaPlayer.reset();// 把各项参数恢复到初始状态
            mediaPlayer.setDataSource(fileName);
            mediaPlayer.prepare(); // 进行缓冲
            mediaPlayer.start(); // 开始播放
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    status = STATUS_STOP;
                    if (eventHandlers != null && eventHandlers.size() > 0) {
                        for (EventHandler eh : eventHandlers) {
                            eh.onFinish();
                        }
                    }
                }
            });
            status = STATUS_PLAYING;
            System.out.println(status);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing unless the player is playing, so status only changes on a real transition.
     * resume acts only when paused, stop when playing or paused.
     */
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            status = STATUS_PAUSE;
        }
    }

    /**
     * Checks the tracked status instead of the player, because isPlaying is false both when paused
     * and when stopped.
     */
    public void resume() {
        if (mediaPlayer != null && status == STATUS_PAUSE) {
            mediaPlayer.start();
            status = STATUS_PLAYING;
        }
    }

    public void stop() {
        // The status check covers a paused player, which reports that it is not playing yet can
        // still be stopped.
        if (mediaPlayer != null && (mediaPlayer.isPlaying() || status == STATUS_PAUSE)) {
            mediaPlayer.stop();
            status = STATUS_STOP;
        }
    }

    @Override
    public void run() {
        while (isrun) {
            synchronized (allTask) {
                // isrun is checked again inside the lock because onDestroy may clear it while this
                // thread waits.
                if (isrun && allTask.size() > 0) {
                    Task firstTask = allTask.get(0);
                    doTask(firstTask);
                }
            }
            try {
                // Sleeping outside the lock lets newTask and onDestroy take it between passes; an
                // interrupt is ignored and the loop goes on.
                Thread.sleep(50);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The service itself serves as the Context that play uses to resolve URIs.
        context = this;
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        sourceVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        isrun = true;
        mediaPlayer = new MediaPlayer();
        Thread t = new Thread(this);
        t.start();
    }

    @Override
    public void onDestroy() {
        // The loop ends after its current pass; the player is released and the static reference
        // cleared once no task runs, under the queue's lock.
        isrun = false;
        super.onDestroy();
        synchronized (allTask) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    public static void setStreamMute(Context context,boolean flag) {
        state=flag;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//获得最大音量
        // A true flag sets the stream to this maximum, e.g. 15 when the max is 15, and a false
        // flag sets it to 0; FLAG_PLAY_SOUND plays a feedback tone on the change.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, state ? volume : 0, AudioManager.FLAG_PLAY_SOUND);
    }

    public static void openStreamMute(Context context){
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Only when the music volume reads 0, the stream is set to half its maximum, e.g. a max
        // of 15 gives 7 because of integer division.
        if (current == 0) {//设置默认音量
            current = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    public static boolean isState() {
        return state;
    }

}
