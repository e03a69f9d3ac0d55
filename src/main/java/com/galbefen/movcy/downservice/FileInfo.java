package com.galbefen.movcy.downservice;

/**
 * One file task of the audio/video download service. Only what DataHolder needs so far: a blank
 * entry that marks a task id as being downloaded.
 */
public class FileInfo {
}
