/*
 * Stand-in for the native FFmpeg decoder player, which can't be had. It plays through the platform
 * MediaPlayer it extends (Robolectric's host plays it), keeps the last URL it was given, and tells
 * the display listener about the first frame when playback first starts after a prepare. The other
 * decoder callbacks (hard/soft decode result, stalls, ad count, render mode) come only from the
 * native decoder, so they are kept and never fired here.
 */
package com.media.ffmpeg;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class FFMpegPlayer extends MediaPlayer {
    private static final String VERSION = "stand-in";

    public interface DecodeDisplayListener {
        void onDisplay(FFMpegPlayer mp);
    }

    public interface OnHardDecodeErrorListener {
        void onError(FFMpegPlayer mp, int what, int extra);
    }

    public interface OnHardDecodeSuccessListener {
        void onHardDecodeSuccess();
    }

    public interface OnSuccessListener {
        void onSuccess();
    }

    public interface OnPlayerInfoListener {
        void onInfo(FFMpegPlayer mp, int what);
    }

    public interface OnBlockListener {
        void onBlock(FFMpegPlayer mp, int what);
    }

    public interface OnStallListener {
        void onStall(FFMpegPlayer mp, int what);
    }

    public interface OnAdNumberListener {
        void onAdNumber(FFMpegPlayer mp, int number);
    }

    public interface RenderModeChangedListener {
        void onRenderContinuously();

        void onRenderWhenDirty();
    }

    private String mLastUrl;
    private boolean mDisplayed;
    private DecodeDisplayListener mDisplayListener;
    private OnHardDecodeErrorListener mHardDecodeErrorListener;
    private OnHardDecodeSuccessListener mHardDecodeSuccessListener;
    private OnSuccessListener mSuccessListener;
    private OnPlayerInfoListener mPlayerInfoListener;
    private OnBlockListener mBlockListener;
    private OnStallListener mStallListener;
    private OnAdNumberListener mAdNumberListener;
    private RenderModeChangedListener mRenderModeChangedListener;

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        mLastUrl = uri.toString();
        super.setDataSource(context, uri);
    }

    @Override
    public void prepareAsync() {
        mDisplayed = false;
        super.prepareAsync();
    }

    @Override
    public void start() {
        super.start();
        if (!mDisplayed) {
            mDisplayed = true;
            if (mDisplayListener != null) {
                mDisplayListener.onDisplay(this);
            }
        }
    }

    public String getLastUrl() {
        return mLastUrl;
    }

    public String getVersion() {
        return VERSION;
    }

    public void setDecodeDisplayListener(DecodeDisplayListener l) {
        mDisplayListener = l;
    }

    public void setOnHardDecodeErrorListener(OnHardDecodeErrorListener l) {
        mHardDecodeErrorListener = l;
    }

    public void setOnHardDecodeSuccessListener(OnHardDecodeSuccessListener l) {
        mHardDecodeSuccessListener = l;
    }

    public void setOnSuccessListener(OnSuccessListener l) {
        mSuccessListener = l;
    }

    public void setOnPlayerInfoListener(OnPlayerInfoListener l) {
        mPlayerInfoListener = l;
    }

    public void setOnBlockListener(OnBlockListener l) {
        mBlockListener = l;
    }

    public void setOnStallListener(OnStallListener l) {
        mStallListener = l;
    }

    public void setOnAdNumberListener(OnAdNumberListener l) {
        mAdNumberListener = l;
    }

    public void setRenderModeChangedListener(RenderModeChangedListener l) {
        mRenderModeChangedListener = l;
    }
}
