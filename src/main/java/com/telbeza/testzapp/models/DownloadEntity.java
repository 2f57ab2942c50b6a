/*
 * Pairs a Title with a download id and an int status code, and passes itself to
 * PrefUtils.setCurrentDownloadEntity whenever its status or id is changed through a setter.
 */
package com.telbeza.testzapp.models;

import com.telbeza.testzapp.repository.models.Title;
import com.telbeza.testzapp.util.PrefUtils;

/**
 * Model class of download entity.
 */

public class DownloadEntity {
  /**
   * Values for downloadStatus. The field is a plain int, so no setter or the constructor rejects a
   * code outside this set.
   */
  public static final int NOTDOWNLOADED = 0;
  public static final int DOWNLOADED = 1;
  public static final int INTERRUPTED = 2;
  public static final int EXTRACTING = 3;
  public static final int DOWNLOAD_INPROGRESS = 4;
  public static final int EXTRACT_COMPLETED = 5;
  private Title title;
  private int downloadStatus;
  private long downloadId;

  public DownloadEntity(long downloadId, Title title, int downloadStatus) {
    this.title = title;
    this.downloadStatus = downloadStatus;
    this.downloadId = downloadId;
  }

  public Title getTitle() {
    return title;
  }

  public void setTitle(Title title) {
    this.title = title;
  }

  public int getDownloadStatus() {
    return downloadStatus;
  }

  /**
   * Unlike the constructor and setTitle, this setter hands the whole entity to PrefUtils, and the
   * field is assigned first so PrefUtils receives the updated status.
   */
  public void setDownloadStatus(int downloadStatus) {
    this.downloadStatus = downloadStatus;
    PrefUtils.setCurrentDownloadEntity(this);
  }

  public long getDownloadId() {
    return downloadId;
  }

  /**
   * Same order as setDownloadStatus: assign the id, then pass this entity to PrefUtils.
   */
  public void setDownloadId(long downloadId) {
    this.downloadId = downloadId;
    PrefUtils.setCurrentDownloadEntity(this);
  }
}
