/*
 * Implements the AIDL LitePlayService interface that LiteService returns from onBind, so its
 * methods are called through the binder by clients. requestPlayUrl hands the caller's callback to
 * the service and starts resolution asynchronously; the URL arrives later through the callback,
 * not through the return value. savePlayRecord builds a PlayRecord and either starts a server sync
 * or writes it to the local database, depending on whether a login token is stored.
 */
package com.belviza.infinitemovies.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import com.belviza.infinitemovies.bean.PlayRecord;
import com.belviza.infinitemovies.database.PlayRecordDao;
import com.belviza.infinitemovies.login.HistorySyncTask;
import com.lite.aidl.LitePlayService;
import com.lite.aidl.PlayUrlCallback;

import java.util.ArrayList;
import java.util.List;

class PlayerBinder extends LitePlayService.Stub {
    final LiteService service;

    PlayerBinder(LiteService service) {
        this.service = service;
    }

    @Override
    public int getPid() throws RemoteException {
        // Returns the pid of the process hosting this binder.
        return Process.myPid();
    }

    @Override
    public void basicTypes(int year, long minute, boolean day, float month, double length, String url) throws RemoteException {
        System.out.println("Thread: " + Thread.currentThread().getName());

    }

    @Override
    public String requestPlayUrl(String couldId, PlayUrlCallback callback) throws RemoteException {
        System.out.println("通过云盘id获取播放的数据:::couldId: "+couldId);

        // The callback is stored on the service, and a later request replaces it, so only the most
        // recent caller is notified.
        service.callback = callback;
        // Flag "1" marks the first attempt; LiteService retries with "0" when no URLs come back.
        service.startPlay(couldId, "1");
        // The return value is constant; the resolved URL reaches the caller only through
        // callback.onPlayUrl, and failure through onFailed.
        return "http://doplay";
    }

    @Override
    public void savePlayRecord(String aid, String name, String site, String vid,
                     long seekHistory, String porder,String vt) throws RemoteException {
        // A null album id ends the call without saving anything.
        if (null == aid) {
            return;
        }

        PlayRecord playRecord = new PlayRecord();
        playRecord.setAid(aid);
        playRecord.setName(name);
        playRecord.setSite(site);
        playRecord.setVid(vid);
        playRecord.setSeekHistory(seekHistory);
        playRecord.setTime(System.currentTimeMillis());
        // porder fills both the episode name and the order.
        playRecord.setEpisodeName(porder);
        playRecord.setPorder(porder);
        playRecord.setVt(vt);

        // Logged-in users sync the record to the server, others keep it locally
        SharedPreferences sp = service.getSharedPreferences(
                "login_info", Context.MODE_PRIVATE);
        // A synced record is not also written to the local database here.
        if (sp != null
                && !TextUtils.isEmpty(sp.getString("token", ""))) {
            List<PlayRecord> mPlayRecordList = new ArrayList<PlayRecord>();
            mPlayRecordList.add(playRecord);
            new HistorySyncTask(service, mPlayRecordList, "add").start();
        } else {
            new PlayRecordDao(service).save(playRecord);
        }
    }
}
