/*
 * Turns an item's vt, isend, nowepisodes and rating values into a short label, either as plain
 * text or as a SpannableString with an absolute text size in dp; a subclass supplies those values
 * through four abstract getters. Both builders branch on vt in the same way. "2" and any unlisted
 * value give the rating, "1" and "3" give an episode-progress phrase built from string resources,
 * and "4" gives nowepisodes unchanged. The one-argument overload fixes the sizes at 13 for ratings
 * and 10 for episode text.
 */
package com.belviza.infinitemovies.bean;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.bravitro.vrdq.R;

public abstract class EpisodeInfo {
    /**
     * Returns null when vt is null or empty, so callers must handle a missing label.
     */
    public String getEpisodeInfoInString(Context context) {
        if (this == null || TextUtils.isEmpty(getVt())) {
            return null;
        }

        String vtNumber = getVt();
        if ("2".equals(vtNumber)) {
            return getRating();
        } else if ("3".equals(vtNumber) || "1".equals(vtNumber)) {
            // Both isend and nowepisodes must be non-empty here; otherwise the label is null
            // rather than a partial phrase.
            if (TextUtils.isEmpty(getIsend()) || TextUtils.isEmpty(getNowepisodes())) {
                return null;
            } else {
                StringBuffer sb = new StringBuffer();
                String isp = getIsend();
                // With isend "0" the phrase is updateto, then the count, then episode, so
                // nowepisodes "12" sits between those two resource texts; with "1" it is the count
                // followed by episode_total. Any other isend leaves the buffer empty, so an empty
                // string is returned, not null.
                if ("0".equals(isp)) {
                    sb.append(context.getString(R.string.updateto));
                    sb.append(getNowepisodes());
                    sb.append(context.getString(R.string.episode));
                } else if ("1".equals(isp)) {
                    sb.append(getNowepisodes());
                    sb.append(context.getString(R.string.episode_total));
                }
                return sb.toString();
            }
        } else if ("4".equals(vtNumber)) {
            // No emptiness check here: a null nowepisodes is returned as it is.
            return getNowepisodes();
        } else {
            return getRating();
        }
    }

    /**
     * Mirrors getEpisodeInfoInString but wraps the text in an AbsoluteSizeSpan covering the whole
     * string; the true flag makes both sizes dp values. Rating branches use ratingSize and episode
     * branches use episodeInfoSize.
     */
    public SpannableString getEpisodeInfoInSpannableString(Context context, int ratingSize, int episodeInfoSize) {
        if (this == null || TextUtils.isEmpty(getVt())) {
            return null;
        }

        SpannableString spannableString;
        String vtNumber = getVt();
        if ("2".equals(vtNumber)) {
            spannableString = new SpannableString(getRating());
            spannableString.setSpan(new AbsoluteSizeSpan(ratingSize, true), 0, spannableString.length(),
                    0);
            return spannableString;
        } else if ("3".equals(vtNumber) || "1".equals(vtNumber)) {
            if (TextUtils.isEmpty(getIsend()) || TextUtils.isEmpty(getNowepisodes())) {
                return null;
            } else {
                StringBuffer sb = new StringBuffer();
                String isp = getIsend();
                if ("0".equals(isp)) {
                    sb.append(context.getString(R.string.updateto));
                    sb.append(getNowepisodes());
                    sb.append(context.getString(R.string.episode));
                } else if ("1".equals(isp)) {
                    sb.append(getNowepisodes());
                    sb.append(context.getString(R.string.episode_total));
                }
                spannableString = new SpannableString(sb.toString());
                spannableString.setSpan(new AbsoluteSizeSpan(episodeInfoSize, true), 0, spannableString.length(),
                        0);
                return spannableString;
            }
        } else if ("4".equals(vtNumber)) {
            // Unlike the plain-text version, a null nowepisodes returns null before any
            // SpannableString is built; an empty one still yields an empty spanned string.
            if (getNowepisodes() == null) {
                return null;
            }
            spannableString = new SpannableString(getNowepisodes());
            spannableString.setSpan(new AbsoluteSizeSpan(episodeInfoSize, true), 0, spannableString.length(), 0);
            return spannableString;
        } else {
            // This fallback rating branch sizes the rating with ratingSize.
            spannableString = new SpannableString(getRating());
            spannableString.setSpan(new AbsoluteSizeSpan(
                    ratingSize, true), 0,
                    spannableString.length(),
                    0);
            return spannableString;
        }
    }

    /**
     * vt selects the branch in both builders; only "1" to "4" get their own branches.
     */
    public abstract String getVt();

    public abstract String getNowepisodes();

    public abstract String getRating();

    /**
     * Compared only against "0" and "1" when the episode phrase is built.
     */
    public abstract String getIsend();

    public SpannableString getEpisodeInfoInSpannableString(Context context) {
        // 13 and 10 are passed as ratingSize and episodeInfoSize, so ratings render larger than
        // episode text.
        return getEpisodeInfoInSpannableString(context, 13, 10);
    }
}
