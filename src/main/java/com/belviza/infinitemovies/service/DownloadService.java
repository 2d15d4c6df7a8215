/*
 * Runs downloads in an Android started service. addEpisode packs an episode's identifiers into a
 * serializable DownloadEntity and sends it with ACTION_ADD_TO_DOWNLOAD. onStartCommand unpacks it
 * and hands it to startDownload, which builds a DownloadJob and starts it only if the shared
 * provider accepts it into its queue. Both start actions replace any running free-space timer with
 * a fresh one, whose SpaceCheckTask reads provider, sizeManager and timer from this service.
 * onCreate must run before any command because it obtains the provider, and onDestroy cancels the
 * timer so no check outlives the service.
 */
package com.belviza.infinitemovies.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.Episode;
import com.belviza.infinitemovies.bean.VideoInfo;
import com.belviza.infinitemovies.download.ContainSizeManager;
import com.belviza.infinitemovies.download.DownloadEntity;
import com.belviza.infinitemovies.download.DownloadHelper;
import com.belviza.infinitemovies.download.DownloadJob;
import com.belviza.infinitemovies.download.DownloadJobListener;
import com.belviza.infinitemovies.download.DownloadProvider;
import com.belviza.infinitemovies.utils.StringUtils;

import java.util.Timer;

@SuppressLint("NewApi")
public class DownloadService extends Service {

    /**
     * Intent action that carries a DownloadEntity under EXTRA_DOWNLOAD_ENTITY; it queues the
     * entity and restarts the space check.
     */
    public static final String ACTION_ADD_TO_DOWNLOAD = "add_to_download";

    public static final String EXTRA_DOWNLOAD_ENTITY = "download_entity";

    /**
     * Intent action that only restarts the free-space check, without queuing anything.
     */
    public static final String ACTION_CHECK_SDCARD_FREESIZE = "check_sdcard_freesize";
    /**
     * Queue of downloads, taken from the application's download manager in onCreate rather than
     * created here; SpaceCheckTask reads its queued downloads.
     */
    DownloadProvider provider;

    /**
     * Current free-space timer, replaced on every start command and cancelled by SpaceCheckTask or
     * onDestroy; package-private so SpaceCheckTask can reach it.
     */
    Timer timer;
    ContainSizeManager sizeManager;
    private Notification notification;
    NotificationManager notificationManager = null;

    private Handler handler = new DownloadHandler(this);

    private DownloadJobListener jobListener = new DownloadJobCallback(this);

    /**
     * Queues an episode of an album (albumId) in the given definition as download downloadId.
     */
    public static void addEpisode(Context context, VideoInfo album, String albumId, Episode episode,
            int episodeIndex, String source, int downloadId, String clarity, String displayName) {
        // The downloadId becomes the entity id as a string, so 7 becomes "7". The episode's mid
        // fills both mid fields, its play URL becomes the sniffer URL, and the type is fixed to
        // mp4.
        DownloadEntity entity = new DownloadEntity();
        entity.setId(String.valueOf(downloadId));
        entity.setMid(episode.getMid());
        entity.setLetvMid(episode.getMid());
        entity.setGlobaVid(episode.getGlobaVid());
        entity.setCloudId(episode.getCloudId());
        entity.setSite(source);
        entity.setSrc(album.getSrc());
        entity.setDisplayName(displayName);
        entity.setMediaId(albumId);
        entity.setMediaName(album.getName());
        entity.setPorder(episode.getPorder());
        entity.setIndex(episodeIndex);
        entity.setVt(album.getVt());
        entity.setCurrClarity(clarity);
        entity.setDownloadType("mp4");
        entity.setSnifferUrl(episode.getPlay_url());
        // The intent is explicit to this service, and the entity travels as a Serializable extra,
        // so DownloadEntity has to stay serializable.
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_ADD_TO_DOWNLOAD);
        intent.putExtra(EXTRA_DOWNLOAD_ENTITY, entity);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // The service is used only through start intents, and returning null means clients cannot
        // bind.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        provider = MoviesApplication.getInstance().getDownloadManager()
                .getProvider();
        sizeManager = new ContainSizeManager();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the service; nothing is queued or
        // scheduled then.
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals(ACTION_ADD_TO_DOWNLOAD)) {
                DownloadEntity entity = (DownloadEntity) intent
                        .getSerializableExtra(EXTRA_DOWNLOAD_ENTITY);
                startDownload(entity, startId);
                // The previous timer is cancelled before a new one is scheduled, so repeated
                // commands leave only one SpaceCheckTask running.
                if (timer != null) {
                    timer.cancel();
                }
                startFreeSpaceCheck();
            }

            if (action.equals(ACTION_CHECK_SDCARD_FREESIZE)) {
                if (timer != null) {
                    timer.cancel();
                }
                startFreeSpaceCheck();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void startDownload(DownloadEntity downloadEntity, int startId) {
        String path = null;
        // An entity without a stored path is written to the default download directory, and one
        // that carries a path keeps it.
        if (StringUtils.isEmpty(downloadEntity.getPath())) {
            path = DownloadHelper.getDownloadPath();
        } else {
            path = downloadEntity.getPath();
        }
        DownloadJob job = new DownloadJob(downloadEntity, path);

        job.setIndex(downloadEntity.getIndex());
        // The listener is set and the job started only when the provider accepts it; a rejected
        // job is discarded without starting.
        if (provider.queueDownload(job)) {
            job.setListener(jobListener);
            job.start();
        }

    }

    // Checks the free storage space every 10 seconds while downloads are queued.
    public void startFreeSpaceCheck() {
        // The first check runs after 10,000 ms and then every 10,000 ms. A cancelled Timer cannot
        // be reused, which is why a new Timer is created each time.
        timer = new Timer();
        timer.schedule(new SpaceCheckTask(this), 10000, 10000);
    }

    @Override
    public void onDestroy() {
        // This stops only the periodic checks; queued jobs are not touched here.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
