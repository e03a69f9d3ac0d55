/*
 * Runs on the main thread with the two decoded links. If both are empty, it hands the page HTML to
 * the manager's cloud parse. Otherwise it stores both links on the movie, sets isPlayNowUrlType to
 * 1 and plays the 720p link.
 */
package com.galbefen.movcy.downservice.movieservice;

class MovieDetailResultTask implements Runnable {
    final MovieDetailFetchTask task;
    final   String url720;
    final   String url360;
    final      String html;
    MovieDetailResultTask(MovieDetailFetchTask task,String url720,String url360,String html){
        this.task=task;
        this.url720=url720;
        this.url360=url360;
        this.html=html;
    }
    @Override
    public void run() {
        if (url720.isEmpty() && url360.isEmpty()) {

            task.manager.fetchCloudUrl(html,task.movie);
        } else {

           task.movie.isPlayv_720p = url720;
            task.movie.isPlayv_360p = url360;
            task.movie.isPlayNowUrlType = 1;
            task.manager.playUrl(url720, task.movie);

        }
    }
}
