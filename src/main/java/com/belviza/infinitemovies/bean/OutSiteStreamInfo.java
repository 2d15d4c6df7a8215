/*
 * Pairs a list of StreamEntity objects with a retry flag. The flag defaults to false, and the list
 * stays null until set.
 */
package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.List;

public class OutSiteStreamInfo implements ApiResponse
{
	private boolean isRetry;

	private List<StreamEntity> streamEntityQueue;

	public List<StreamEntity> getStreamEntityQueue()
	{
		return streamEntityQueue;
	}

	public void setStreamEntityQueue( List<StreamEntity> streamEntityQueue )
	{
		this.streamEntityQueue = streamEntityQueue;
	}

	public boolean isRetry()
	{
		return isRetry;
	}

	/**
	 * The setter is named setIsRetry while the getter is isRetry.
	 */
	public void setIsRetry( boolean isRetry )
	{
		this.isRetry = isRetry;
	}

	@Override
	public String toString()
	{
		// The list is printed through its own toString.
		return "OutSiteStreamInfo{" +
				"isRetry=" + isRetry +
				", streamEntityQueue=" + streamEntityQueue +
				'}';
	}
}
