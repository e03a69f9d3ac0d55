/*
 * Passes the fetched page HTML and the fetch task's movie to that task's manager's fetchCloudUrl
 * when run.
 */
package com.galbefen.movcy.downservice.movieservice;

class CloudFetchResultTask implements Runnable {
    final CloudFetchTask fetchTask;
    final String html;
    CloudFetchResultTask(CloudFetchTask fetchTask,String html){
        this.fetchTask=fetchTask;
        this.html=html;
    }

        @Override
    public void run() {

        fetchTask.manager.fetchCloudUrl(html,fetchTask.movie);

    }
}
