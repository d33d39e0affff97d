/*
 * Runnable snapshot of one progress report: the file name, bytes done and total bytes. When run,
 * it passes them through the callback's owner to onUploadProgress.
 */
package com.hn.client.main;

class UploadProgressTask
  implements Runnable {
 final UploadProgressCallback owner;
  final String fileName;
  final long bytesDone;
  final long bytesTotal;

  UploadProgressTask( UploadProgressCallback UploadProgressCallback, String fileName2, long ldoneSize, long lTotalSize ) {
  super();
    this.owner  =UploadProgressCallback;
    this.fileName = fileName2;
    this.bytesDone = ldoneSize;
    this.bytesTotal = lTotalSize;
  }

  @Override
  public void run() {
    this.owner.owner.onUploadProgress( this.fileName, this.bytesDone, this.bytesTotal );
  }
}
