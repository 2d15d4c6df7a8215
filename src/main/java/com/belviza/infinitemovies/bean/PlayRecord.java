/*
 * Records one playback entry, and each constructor stamps time with the current epoch
 * milliseconds. The entry holds a name, album and video ids, a link, an episode label, a site, a
 * video type (vt), a category, a seek position, a request type and an upload flag. setEpisode
 * derives the episode label from an Episode and a video type. getDisplayName later combines that
 * label with name according to vt, so vt must be set before display names are built.
 */
package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

public class PlayRecord implements ApiResponse {

	public static final String TYPE_DETAIL = "detail";
	public static final String TYPE_WEBSITE = "website";
	private static final long serialVersionUID = 7798661047063447174L;
	private String name;
	private String aid;
	private String url;
	private String episode;
	private String site;
	private String porder;
	private String vt;
	private String categoryName;
	private long time;
	/**
	 * Seek position starts at 0 unless given to the constructor or setter.
	 */
	private long seekHistory = 0;
	private String requestType;
	/**
	 * Upload flag is a string defaulting to "0".
	 */
	private String isUpload = "0";
	private String vid;

	public PlayRecord()
	{
		// Creation time in milliseconds since the epoch; setTime can overwrite it.
		time = System.currentTimeMillis();
	}

	/**
	 * porder is not set by this constructor and stays null.
	 */
	public PlayRecord(String name, String url, String aid, String episode, String vt, String categoryName, long seekHistory, String TYPE, String site)
	{
		this.name = name;
		this.aid = aid;
		this.url = url;
		time = System.currentTimeMillis();
		this.episode = episode;
		// These setters only assign, so using them here has the same effect as direct assignment.
		setCategoryName(categoryName);
		setVt(vt);
		this.seekHistory = seekHistory;
		// The TYPE argument becomes requestType; the class offers TYPE_DETAIL and TYPE_WEBSITE as
		// string values.
		this.requestType = TYPE;
		this.site = site;
	}

	public String getName()
	{
		return name;
	}

	public void setName( String name )
	{
		this.name = name;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl( String url )
	{
		this.url = url;
	}

	/**
	 * Static accessor exposing the serialVersionUID constant.
	 */
	public static long getSerialversionuid()
	{
		return serialVersionUID;
	}

	public long getTime()
	{
		return time;
	}

	public void setTime( long time )
	{
		this.time = time;
	}

	public String getAid()
	{
		return aid;
	}

	public void setAid( String aid )
	{
		this.aid = aid;
	}

	public String getEpisode()
	{
		return episode;
	}

	/**
	 * For video type "1", "2" or "3" the label is just the porder; any other value, null included,
	 * gives porder + "-" + subName, e.g. porder "5" and subName "Finale" give "5-Finale". A null
	 * item throws NullPointerException.
	 */
	public void setEpisode( Episode item, String videoType )
	{
		String tmpEpisode;
		// This local shadows the porder field, which setEpisode leaves unchanged.
		String porder = item.getPorder();
		if ("2".equals(videoType) || "1".equals(videoType) || "3".equals(videoType))
		{
			tmpEpisode = porder;
		}
		else
		{
			tmpEpisode = item.getPorder() + "-" + item.getSubName();
		}
		episode = tmpEpisode;
	}

	public void setEpisodeName( String name )
	{
		episode = name;
	}

	/**
	 * Returns the plain name when episode is "". Otherwise vt "3" or "1" gives name-第N集 (name
	 * "Show", episode "12" gives "Show-第12集"), vt "4" gives "Show-12", and any other vt gives the
	 * name. A null episode skips the first branch, and vt.equals then throws if vt is null.
	 */
	public String getDisplayName()
	{
		String displayName;
		if ("".equals(episode))
		{
			displayName = name;
		}
		else if (vt.equals("3") || vt.equals("1"))
		{
			displayName = name + "-" + String.format("第%s集", episode);
		}
		else if (vt.equals("4"))
		{
			displayName = name + "-" + episode;
		}
		else
		{
			displayName = name;
		}
		return displayName;
	}

	public String getVt()
	{
		return vt;
	}

	public void setVt( String vt )
	{
		this.vt = vt;
	}

	public String getCategoryName()
	{
		return categoryName;
	}

	public void setCategoryName( String categoryName )
	{
		this.categoryName = categoryName;
	}

	public long getSeekHistory()
	{
		return seekHistory;
	}

	public void setSeekHistory( long seekHistory )
	{
		this.seekHistory = seekHistory;
	}

	public String getPorder()
	{
		return porder;
	}

	public void setPorder( String porder )
	{
		this.porder = porder;
	}

	public String getSite()
	{
		return site;
	}

	public void setSite( String site )
	{
		this.site = site;
	}

	public String getRequestType()
	{
		return requestType;
	}

	public void setRequestType( String requestType )
	{
		this.requestType = requestType;
	}

	public String getIsUpload()
	{
		return isUpload;
	}

	public String getVid()
	{
		return vid;
	}

	public void setVid( String vid )
	{
		this.vid = vid;
	}

	public void setIsUpload( String isUpload )
	{
		this.isUpload = isUpload;
	}

}
