package com.belviza.infinitemovies.download;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.LocalPlayEpisode;
import com.belviza.infinitemovies.bean.PlayRecord;
import com.belviza.infinitemovies.bean.VideoPlayInfo;
import com.belviza.infinitemovies.database.DownloadPlayRecordDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's downloads: runs the queued jobs one at a time, tells the observers of every change and
 * plays what was downloaded.
 */
public class DownloadManager {

    /**
     * 1 while a job holds the download slot, else 0.
     */
    public int DOWNLOADING_NUM = 0;

    private static final int MAX_DOWNLOAD_NUM = 1;
    private static final String SETTING_PREFS = "setting_relative_sharepreference";
    private static final String DOWNLOAD_3G_KEY = "is_downloadcan_3g";

    private final MoviesApplication application;
    private final DownloadProvider provider;
    private final List<DownloadObserver> observers = new CopyOnWriteArrayList<DownloadObserver>();

    public DownloadManager(MoviesApplication application) {
        this.application = application;
        provider = new DownloadProvider(this, application);
        registerReceiver();
    }

    /**
     * The app's own broadcasts (storage full, player running, the 3G setting) and the storage
     * events reach DownloadBroadcastReceiver through here.
     */
    private void registerReceiver() {
        DownloadBroadcastReceiver receiver = new DownloadBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadBroadcastReceiver.SPEED_ACTION);
        filter.addAction(DownloadBroadcastReceiver.SDCARD_NOSPACE_ACTION);
        filter.addAction("com.funshion.video.DOWNLOADCAN3G");
        application.registerReceiver(receiver, filter);
        IntentFilter mediaFilter = new IntentFilter();
        mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        mediaFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        mediaFilter.addDataScheme("file");
        application.registerReceiver(receiver, mediaFilter);
    }

    public DownloadProvider getProvider() {
        return provider;
    }

    public int getMaxDownloadNum() {
        return MAX_DOWNLOAD_NUM;
    }

    public boolean IsDownloadcan3g() {
        return application.getSharedPreferences(SETTING_PREFS, Context.MODE_PRIVATE)
                .getBoolean(DOWNLOAD_3G_KEY, false);
    }

    public void registerDownloadObserver(DownloadObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void deregisterDownloadObserver(DownloadObserver observer) {
        observers.remove(observer);
    }

    public void notifyObservers() {
        for (DownloadObserver observer : observers) {
            observer.onDownloadChanged(this);
        }
    }

    void notifyDownloadEnd() {
        for (DownloadObserver observer : observers) {
            observer.onDownloadEnd(this);
        }
    }

    public void setStatus(DownloadEntity entity, int status) {
        entity.setStatus(status);
        provider.updateEntity(entity);
        notifyObservers();
    }

    public void setIfWatch(DownloadEntity entity, String ifWatch) {
        DownloadJob job = provider.findJob(entity.getId());
        if (job != null) {
            job.getEntity().setIfWatch(ifWatch);
            provider.updateEntity(job.getEntity());
            notifyObservers();
        }
    }

    /**
     * Starts the first waiting job while the slot is free.
     */
    public void startNextTask() {
        if (DOWNLOADING_NUM >= getMaxDownloadNum()) {
            return;
        }
        for (DownloadJob job : provider.getQueuedDownloads()) {
            if (job.getStatus() == DownloadJob.WAITING) {
                job.start();
                return;
            }
        }
    }

    public ArrayList<DownloadJob> getQueuedDownloads() {
        return provider.getQueuedDownloads();
    }

    public ArrayList<DownloadJob> getCompletedDownloads() {
        return provider.getCompletedDownloads();
    }

    public ArrayList<DownloadJob> getAllDownloads() {
        return provider.getAllDownloads();
    }

    /**
     * The number of album folders the download list shows.
     */
    public int getRemainNum() {
        return provider.getFolderJobs().size();
    }

    /**
     * Whether a download of the episode with this id is queued or done already.
     */
    public boolean selectDownloadJobByMid(String mid) {
        if (TextUtils.isEmpty(mid)) {
            return false;
        }
        for (DownloadJob job : provider.getAllDownloads()) {
            if (mid.equals(job.getEntity().getMid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops the job if it runs, then drops it with its file.
     */
    public void deleteDownload(DownloadJob job) {
        if (job.getStatus() == DownloadJob.DOWNLOADING) {
            job.allPause();
        }
        job.setStatus(DownloadJob.DELETE);
        provider.removeDownload(job);
    }

    /**
     * Plays the job's file in the player, with the album's other finished episodes as the episode
     * list, from where it was last left.
     */
    public void playVideo(DownloadJob downloadJob) {
        DownloadEntity entity = downloadJob.getEntity();
        ArrayList<LocalPlayEpisode> episodes = new ArrayList<LocalPlayEpisode>();
        for (DownloadJob job : provider.getCompletedDownloads()) {
            if (job == downloadJob || (!TextUtils.isEmpty(entity.getMediaId())
                    && entity.getMediaId().equals(job.getEntity().getMediaId()))) {
                episodes.add(toLocalEpisode(job.getEntity()));
            }
        }
        if (episodes.isEmpty()) {
            episodes.add(toLocalEpisode(entity));
        }
        PlayRecord record = DownloadPlayRecordDao.getInstance(application)
                .getByAidAndPorder(entity.getMediaId(), entity.getPorder());
        if (record == null) {
            record = new PlayRecord();
            record.setAid(entity.getMediaId());
            record.setPorder(entity.getPorder());
            record.setName(entity.getMediaName());
            record.setVt(entity.getVt());
            record.setSite(entity.getSite());
        }
        VideoPlayInfo playInfo = new VideoPlayInfo();
        playInfo.setIsLocalVideo(true);
        playInfo.setmLocalDataLists(episodes);
        playInfo.setmPlayRecord(record);
        playInfo.setPorder(entity.getPorder());
        playInfo.setAid(entity.getMediaId());
        playInfo.setmViewName(entity.getMediaName());
        playInfo.setVt(entity.getVt());
        playInfo.setSite(entity.getSite());
        playInfo.setFrom("download");
        Intent intent = new Intent();
        intent.setClassName(application, MoviesApplication.playActivityClassName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putSerializable("play_data", playInfo);
        intent.putExtras(bundle);
        application.startActivity(intent);
    }

    private LocalPlayEpisode toLocalEpisode(DownloadEntity entity) {
        LocalPlayEpisode episode = new LocalPlayEpisode();
        episode.setId(entity.getId());
        episode.setAid(entity.getMediaId());
        episode.setName(entity.getDisplayName());
        episode.setPorder(entity.getPorder());
        episode.setVt(entity.getVt());
        episode.setSite(entity.getSite());
        episode.setDownType(entity.getDownloadType());
        episode.setMid(entity.getMid());
        episode.setLetvMid(entity.getLetvMid());
        episode.setCloudId(entity.getCloudId());
        episode.setGlobaVid(entity.getGlobaVid());
        ArrayList<String> playUrl = new ArrayList<String>();
        playUrl.add(DownloadHelper.getAbsolutePath(entity, entity.getPath()));
        episode.setPlay_url(playUrl);
        return episode;
    }
}
