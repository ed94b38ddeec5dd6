/*
 * Update and announcement response: only the announcement flag and url can be read here, while the
 * update content, new-version flag, version url and update type are only set.
 */
package com.pellaro.model;

/**
 * 更新及公告结果
 */
public class UpdateResult extends BaseResult {
	private boolean announcementStatus;
	private String announcementUrl;
	private String updateContent;
	private boolean newVersion;
	private String versionUrl;
	/**
	 * Kept as a string, so any check against an update type compares text.
	 */
	private String updateType;

	public boolean isAnnouncementStatus() {
		return announcementStatus;
	}

	public void setAnnouncementStatus(boolean announcementStatus) {
		this.announcementStatus = announcementStatus;
	}

	public String getAnnouncementUrl() {
		return announcementUrl;
	}

	public void setAnnouncementUrl(String announcementUrl) {
		this.announcementUrl = announcementUrl;
	}

	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}

	public void setNewVersion(boolean newVersion) {
		this.newVersion = newVersion;
	}

	public void setVersionUrl(String versionUrl) {
		this.versionUrl = versionUrl;
	}

	public void setUpdateType(String updateType) {
		this.updateType = updateType;
	}
}
