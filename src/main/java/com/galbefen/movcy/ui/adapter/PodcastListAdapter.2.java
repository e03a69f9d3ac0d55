package com.galbefen.movcy.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.PodcastSub;
import com.galbefen.movcy.data.bean.RedPointBean;
import com.galbefen.movcy.data.event.PodcastSubUpdatedEvent;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.StringResources;
import com.shapps.mintubeapp.event.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * List of subscribed podcasts with a cover, a red-point indicator and a popup menu for deletion.
 */
public class PodcastListAdapter extends BaseAdapter {
    private final Context context;
    private LayoutInflater inflater;
    private List<PodcastSub> podcasts = new ArrayList<PodcastSub>();
    /**
     * Kept as a field so both dialog buttons can dismiss the dialog they belong to.
     */
    Dialog dialog;

    public PodcastListAdapter(Context containerActivity, List<PodcastSub> podcasts) {
        // The caller's list is used directly, so addItem also modifies it.
        this.podcasts = podcasts;
        context = containerActivity;
        inflater = LayoutInflater.from(containerActivity);
    }

    public void addItem(PodcastSub podcast) {
        this.podcasts.add(podcast);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the backing list reference instead of copying into it.
     */
    public void setPodcasts(List<PodcastSub> podcasts) {
        this.podcasts = podcasts;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return podcasts.size();
    }

    @Override
    public Object getItem(int i) {
        return podcasts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PodcastViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.f8delay_handler, viewGroup, false);
            holder = new PodcastViewHolder();
            holder.title = (TextView) view.findViewById(R.id.igzh);
            holder.subtitle = (TextView) view.findViewById(R.id.iecj);
            holder.menuButton = (ImageView) view.findViewById(R.id.inhr);
            holder.cover = (ImageView) view.findViewById(R.id.iqns);
            holder.redPoint = (TextView) view.findViewById(R.id.ilor);

            // The holder is cached on the view so recycled rows skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (PodcastViewHolder) view.getTag();
        }

        holder.title.setText(this.podcasts.get(position).name);
        holder.subtitle.setVisibility(View.GONE);
        // Ids and names are string-concatenated, so a null value becomes the text "null".
        updateRedPoint(""+podcasts.get(position).id,
                ""+podcasts.get(position).name, holder.redPoint);

        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(context, v, Gravity.BOTTOM | Gravity.END);

                // Entries with an id get one menu and entries without get the other; only the item
                // with id iiua triggers deletion.
                if(podcasts.get(position).id != null){
                    popupMenu.inflate(R.menu.j17response_storage);
                }
                else{
                    popupMenu.inflate(R.menu.a8foresee_available);
                }


                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The podcast is looked up at click time by the captured position, so it
                        // must still be valid in the list.
                        if(item.getItemId() == R.id.iiua){
                            PodcastSub podcast = podcasts.get(position);
                            showDeleteDialog(podcast);
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        ImageLoader.loadImage(context,holder.cover, this.podcasts.get(position).cover);

        return view;

    }

    private void updateRedPoint(String playlistId, String playlistName, TextView redPoint) {

        RedPointBean request = new RedPointBean();
        request.setPlaylistId(playlistId);
        request.setPointName(playlistName);
        // Asks for the locally stored red-point state rather than a network lookup.
        request.setNet(false);

        AppRepository.getInstance().selectRedPoint(request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // Errors are ignored, leaving the red point in whatever state the recycled row
                // had.
                if(redPoint != null)
                    redPoint.setVisibility(  aBoolean ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Confirm dialog; on confirm it deletes the subscription in the background and dismisses at
     * once, without waiting for the result.
     */
    private void showDeleteDialog(final PodcastSub podcast) {
        dialog = DialogHelper.showConfirmDialog(context,
                StringResources.getInstance().getString(442),
                StringResources.getInstance().getString(589),
                StringResources.getInstance().getString(597),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppRepository.getInstance().deletePodcastSub(podcast)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<PodcastSub>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(PodcastSub deletedPodcast) {
                                        // Other screens learn of the removal through the bus
                                        // event, and the cached favourite flag for that id is
                                        // cleared.
                                        RxBus.getDefault().post(
                                                new PodcastSubUpdatedEvent(deletedPodcast));
                                        CacheUtils.putCache(context, "PODCAST_FAVORITE_ALBUM" +
                                                deletedPodcast.id, Boolean.FALSE);
                                    }

                                    @Override
                                    public void onStart() {

                                    }
                                });
                        // Dismissed before the deletion finishes; deletion errors are silently
                        // dropped.
                        dialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
    }

    public final class PodcastViewHolder {
        public TextView title;
        public TextView subtitle;
        public ImageView menuButton;
        public ImageView cover;
        public TextView redPoint;
    }
}
