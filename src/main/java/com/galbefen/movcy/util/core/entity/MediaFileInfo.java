/*
 * Serializable holder for one media file's path, name, size, flags, timestamps and category, with
 * every field public and mutable.
 */
package com.galbefen.movcy.util.core.entity;

import java.io.Serializable;

public class MediaFileInfo implements Serializable{
	
	/**
	 * The fixed serialVersionUID keeps serialized instances readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 401314654472890540L;

	public enum FileCategory implements Serializable {
		Music, Video, Picture, Doc, Apk, Other, Albums,PicBack
	}

	public int Count;

	public long dbId;
	public FileCategory fileType;
	public String folderPath = "";
	public String filePath = "";
	public String fileName = "";
	public long fileSize;
	public boolean isHidden;
	public boolean Selected;
	public long duration;
	public long ModifiedDate;
	public boolean canRead;
	public boolean canWrite;

}
