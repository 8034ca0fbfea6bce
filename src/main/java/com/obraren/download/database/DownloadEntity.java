package com.obraren.download.database;

/** Resume record of one download chunk: bytes [start, end] of the file at url, of which downloaded are on disk. */
public class DownloadEntity {
    public String url;
    public int chunkId;
    public long start;
    public long end;
    public long downloaded;
    /** Length of the whole file when the record was made; a resume needs the same length. */
    public long total;

    public DownloadEntity(String url, int chunkId, long start, long end, long downloaded, long total) {
        this.url = url;
        this.chunkId = chunkId;
        this.start = start;
        this.end = end;
        this.downloaded = downloaded;
        this.total = total;
    }
}
