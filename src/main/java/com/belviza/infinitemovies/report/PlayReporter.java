/*
 * Tracks one playback session for the stats pipeline. The player gives the session an id through
 * onPlayStart2, genUuid or resetUuid, then its on* callbacks queue tasks that send through
 * StatsRequests on the stats thread. Play, time and error tasks retry up to 10 times by queuing a
 * fresh task and share retryCount, which successful init and named tasks also clear. The end task
 * counts its own attempts instead. execute and onStreamChange bump the uuid suffix, so an id must
 * exist before they are called.
 */
package com.belviza.infinitemovies.report;

import android.text.TextUtils;

import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.StringUtils;
import com.letv.http.model.ApiResult;

import java.util.UUID;

/**
 * Holds the fields of one playback session and posts init, play, time, named, end and error events
 * to the stats thread. Apart from duration and progress, which a task takes when it is made, and
 * the end event's uuid and retry count, tasks read these fields when they run, not when they are
 * posted, so a setter called in between changes the payload. The uuid ends in "_<digit>".
 */
public class PlayReporter {
    /**
     * appVersion starts as "162", and onStreamChange overwrites it with a stream type, so that
     * slot carries whichever value was set last.
     */
    private String eventName, contentId, seriesId, channelId, playerId, appVersion = "162", referer, categoryId,
            errorCode, nameAndSource, tag1, tag2, tag3, extraInfo;
    /**
     * onPlayStart2 sets startTime, and elapsedTime is measured from it. duration is in seconds.
     */
    private long startTime = 0, elapsedTime = 0, duration;
    /**
     * retryCount is shared by every task on this instance except EndEventTask.
     */
    private int retryCount = 0, playType, progress = 0, sourceType;
    private String uuid;
    private String errorMessage = "";//播放器返回的错误信息

    private boolean playing = false;
    /**
     * Limits onPlayError to one report between calls of onPlayStart2.
     */
    private boolean errorReported = false;

    public PlayReporter setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public PlayReporter setPlayType(int playType) {
        this.playType = playType;
        return this;
    }

    public PlayReporter setTag1(String tag1) {
        this.tag1 = tag1;
        return this;
    }

    public PlayReporter setTag2(String tag2) {
        this.tag2 = tag2;
        return this;
    }

    public PlayReporter setTag3(String tag3) {
        this.tag3 = tag3;
        return this;
    }

    public PlayReporter setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public PlayReporter setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public void onStreamChange(String streamType) {
        StatsLog.debug("play post streamType changed: " + streamType);
        setAppVersion(streamType);
        incrementUuid();
        StatsLog.debug("play post StreamChange and uuid changed: uuid is " + uuid);
    }

    // bumps the trailing digit of the uuid suffix
    private void incrementUuid() {
        // For example "…_3" becomes "…_4", and "_9" becomes "_10"; the next call then reads only
        // the final "0" and gives "_11". A null uuid throws here.
        int i = this.uuid.length() - 1;
        int j = 1 + Integer.valueOf(String.valueOf(uuid.charAt(i))).intValue();
        this.uuid = this.uuid.substring(0, i) + j;
    }

    public void execute() {
        incrementUuid();
        StatsLog.debug("play post onresume and uuid changed: uuid is " + uuid);
    }

    public PlayReporter setContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    public PlayReporter setNameAndSource(String key, String source) {
        StringBuilder builder = new StringBuilder();
        builder.append("name=").append(key).append("&").append("src=").append(source);
        nameAndSource = builder.toString();
        return this;
    }

    public PlayReporter setSeriesId(String seriesId) {
        this.seriesId = seriesId;
        return this;
    }

    public String getSeriesId() {
        return this.seriesId;
    }

    public PlayReporter setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public PlayReporter setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public PlayReporter setDuration(long milliseconds) {
        // Truncates to whole seconds: 90500 ms gives 90.
        duration = (milliseconds / 1000L);
        return this;
    }

    public void useDefaultDuration() {
        // Uses the same seconds unit as setDuration, so 6000 means 6000 seconds.
        duration = 6000L;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void updateProgress(int position, long total) {
        float f = position;
        // Float division, then scaling: position 30 of total 120 with duration 600 gives 150. A
        // total of 0 gives Integer.MAX_VALUE through the float-to-int cast, or 0 if position is
        // also 0.
        progress = (int) (f / total * duration);
    }

    public PlayReporter setPlayerId(String playerId) {
        this.playerId = playerId;
        return this;
    }

    public PlayReporter setReferer(String referer) {
        this.referer = referer;
        return this;
    }

    public PlayReporter setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public void onPlayStart2() {
	    // An existing uuid is kept, so a restart within a session sends under the same id.
	    if(TextUtils.isEmpty(uuid)){
			uuid = generateUuid() + "_0";
		    LogUtil.e("qzx","onPlayStart() uuid is null and genUUid and cur uuid " + uuid);
	    } else {
		    LogUtil.e("qzx","onPlayStart() uuid not null and uuid is " + uuid);
	    }

        // Re-arms onPlayError and sets the base for elapsedTime.
        errorReported = false;
        startTime = System.currentTimeMillis();
    }

    public void onPlayerInit() {
        StatsLog.debug("play post onPlayerInit");
        playing = false;
        BigDataStats.post(new InitEventTask());
    }

    public void onBufferEnd() {
        StatsLog.debug("play post onBufferEnd");
        playing = true;
        elapsedTime = (System.currentTimeMillis() - startTime);
        BigDataStats.post(new PlayEventTask());
    }

    public void onPlayTime() {
        StatsLog.debug("play post onPlayTime");
        playing = true;
        elapsedTime = (System.currentTimeMillis() - startTime);
        BigDataStats.post(new TimeEventTask());
    }

    public void onPlayProcess() {
        StatsLog.debug("play post onPlayProcess");
        playing = true;
        elapsedTime = (System.currentTimeMillis() - startTime);
        BigDataStats.post(new NamedEventTask());
    }

    public void onPlayEnd2() {
	    LogUtil.e("qzx","onPlayEnd() end called and cur uuid " + uuid);
	    // Makes sure a uuid exists before the end task captures it. The uuid is not renewed here,
	    // so a new session needs resetUuid.
	    genUuid();
        StatsLog.debug("play post onPlayEnd");
        // Built before resetState, so it captures the current duration and progress rather than
        // zeros.
        EndEventTask task = new EndEventTask();
        resetState();
        BigDataStats.post(task);
    }

    /**
     * Runs when the end event is posted, after it has captured its duration and progress. It
     * clears counters that every task on this instance shares.
     */
    private void resetState() {
        retryCount = 0;
        progress = 0;
        duration = 0L;
    }

    public void onPlayError(boolean usePlayPath, String msg) {
        if (!errorReported) {
            errorReported = true;
            if (usePlayPath) {
                // The error code is either StatsConfig.PLAY_PATH or "", and the message is sent
                // prefixed with StatsConfig.ALT_PATH.
                errorCode = StatsConfig.PLAY_PATH;
            } else {
                errorCode = "";
            }
            this.errorMessage = msg;

            StatsLog.debug("play post onPlayError");
            BigDataStats.post(new ErrorEventTask());
            playing = false;
        }
    }

	public void genUuid() {
		if(StringUtils.isEmpty(uuid)) {
			uuid = generateUuid() + "_0";
			LogUtil.e("qzx","genUUID() uuid is null and genUUid and new uuid " + uuid);
		} else{
			LogUtil.e("qzx","genUUID() uuid not null and genUUid and cur uuid " + uuid);
		}
	}

	public void resetUuid() {
		uuid =  generateUuid() + "_0";
		LogUtil.e("qzx","reset uuid and new uuid is " + uuid);
	}

	private String generateUuid() {
		return UUID.randomUUID().toString();
	}

	/**
	 * Retries by posting itself again, up to 10 times. It carries the session's uuid and its own
	 * attempt count, which is also sent in the event.
	 */
	private class EndEventTask extends SessionEvent {
        /**
         * Field initializers run when the task is built, so this stays the uuid from onPlayEnd2
         * even if resetUuid runs later.
         */
        private final String endUuid = uuid;
        private int attempt;

        @Override
        public boolean execute() {
            ApiResult requestResult = StatsRequests.postPlay(null, "end", playType, "", endUuid, contentId, channelId,
                    seriesId, postedDuration, attempt, playerId, appVersion, referer, categoryId, nameAndSource, postedProgress, tag1, tag2, tag3, "",
                    System.currentTimeMillis(), sourceType, extraInfo);
            // attempt goes from 0 to 10, so there are at most 11 sends. The same object is
            // requeued and keeps its captured values.
            if (requestResult.getDataType() != 262 && attempt < 10) {
                attempt++;
                BigDataStats.post(this);
            } else {
                // Runs on success or after the last attempt.
                errorMessage = "";
            }
            return false;
        }
    }

    /**
     * Duration and progress as they were when the task was made, so the resetState of onPlayEnd2
     * does not reach tasks already queued.
     */
    private abstract class SessionEvent extends BaseStatsEvent {
        final long postedDuration = duration;
        final int postedProgress = progress;
    }

    private class ErrorEventTask extends BaseStatsEvent {
        @Override
        public boolean execute() {
            // Reads the uuid and error fields when it runs, so they are whatever is current at
            // that time.
            ApiResult requestResult = StatsRequests.postError(null, errorCode, StatsConfig.ALT_PATH + errorMessage, tag3, getUuid());
            // Each retry is a new task. retryCount is not cleared here on success, so it carries
            // into later play and time retries.
            if (requestResult.getDataType() != 262) {
                if (retryCount < 10) {
                    retryCount++;
                    BigDataStats.post(new ErrorEventTask());
                }
            }
            return false;
        }
    }

    private class TimeEventTask extends SessionEvent {
        @Override
        public boolean execute() {
            boolean finished = false;
            ApiResult requestResult = StatsRequests.postPlay(null, "time", playType, "", getUuid(), contentId, channelId,
                    seriesId, postedDuration, retryCount, playerId, appVersion, referer, categoryId, nameAndSource, postedProgress, tag1, tag2, tag3, "",
                    System.currentTimeMillis(), sourceType, extraInfo);
            // retryCount is sent as the attempt number: two failures and then a success send 0, 1
            // and 2, then reset it to 0. A retry is a new task, so it captures duration and
            // progress afresh.
            if (requestResult.getDataType() != 262 && retryCount < 10) {
                retryCount++;
                BigDataStats.post(new TimeEventTask());
            } else {
                retryCount = 0;
                finished = true;
            }
            return finished;
        }
    }

    private class PlayEventTask extends SessionEvent {
        @Override
        public boolean execute() {
            boolean finished = false;
            ApiResult requestResult = StatsRequests.postPlay(null, "play", playType, "", getUuid(), contentId, channelId,
                    seriesId, postedDuration, retryCount, playerId, appVersion, referer, categoryId, nameAndSource, postedProgress, tag1, tag2, tag3, "",
                    System.currentTimeMillis(), sourceType, extraInfo);
            // Same retry scheme as TimeEventTask.
            if (requestResult.getDataType() != 262 && retryCount < 10) {
                retryCount++;
                BigDataStats.post(new PlayEventTask());
            } else {
                retryCount = 0;
                finished = true;
            }
            return finished;
        }
    }

    private class InitEventTask extends SessionEvent {
        @Override
        public boolean execute() {
            boolean finished = false;
            // Unlike the other tasks, this one sends StatsConfig.SCREEN_WIDTH in the slot they
            // fill with "".
            ApiResult requestResult = StatsRequests.postPlay(null, "init", playType, "", getUuid(), contentId, channelId,
                    seriesId, postedDuration, 0, playerId, appVersion, referer, categoryId, nameAndSource, postedProgress, tag1, tag2, tag3,
                    StatsConfig.SCREEN_WIDTH, System.currentTimeMillis(), sourceType, extraInfo);
            // There is no retry: a failure returns false and leaves retryCount as it is, while a
            // success clears it.
            if (requestResult.getDataType() == 262) {
                retryCount = 0;
                finished = true;
            }
            return finished;
        }
    }

    private class NamedEventTask extends SessionEvent {
        @Override
        public boolean execute() {
            boolean finished = false;
            // The event name is read from setEventName at run time, and a null name is passed as
            // it is.
            ApiResult requestResult = StatsRequests.postPlay(null, eventName, playType, "", getUuid(), contentId, channelId,
                    seriesId, postedDuration, 0, playerId, appVersion, referer, categoryId, nameAndSource, postedProgress, tag1, tag2, tag3, "",
                    System.currentTimeMillis(), sourceType, extraInfo);
            // As with init, there is no retry, and a success also clears the shared retryCount.
            if (requestResult.getDataType() == 262) {
                retryCount = 0;
                finished = true;
            }
            return finished;
        }
    }
}
